/*
 * Shows a paged list of collected job postings in a RecyclerView wrapped by a pull-to-refresh
 * layout, fetched 20 at a time through ApiManager.getMineCollectionWork. initView sets up the
 * title bar and both listeners, builds the adapter in initAdapter and asks for the first page.
 * Pulling down calls getData(true) and pulling up calls getData(false). getData keeps page,
 * itemList and isFrist in step with each response and fills one of three holder delegates that
 * share one adapter: job rows, a no-data row or a retry row. Tapping a job row opens that job's
 * details by its id.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JobListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

public class MineCollectionWork extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Retry row shown after a failed request while no request has yet succeeded; tapping it starts
     * a fresh refresh.
     */
    private CreateHolderDelegate<String> erroDel;
    /**
     * Renders one job per row from itemList.
     */
    private CreateHolderDelegate<JobListBean.ListBean> itemDel;
    /**
     * Holds the no-data row shown when a refresh returns no jobs.
     */
    private CreateHolderDelegate<String> nodata;
    private BaseAdapter baseAdapter;
    /**
     * Page index of the last request, starting at 1. Refresh resets it to 1 and restores the previous
     * value if the request fails. Load-more advances it before the request and steps it back if the
     * request fails.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    /**
     * All rows loaded so far. A refresh replaces it with the response's list, and each load-more
     * page is appended to that same list.
     */
    private List<JobListBean.ListBean> itemList;
    /**
     * True from initView until the first successful response; onError shows the retry row only
     * while it is set.
     */
    private boolean isFrist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The progress indicator stays up until the first request's onFinished calls
        // dismissProgress.
        showProgress();
    }

    @Override
    protected void initView() {
        isFrist = true;
        itemList = new ArrayList<>();
        setBack();
        setTitle("我收藏的岗位");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a request returns a non-empty page, so an empty list cannot be
        // pulled up.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs as soon as the request is sent, so the header closes without
                // waiting for the response; onFinished only closes the footer.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // The adapter must exist before the first getData, since the request callbacks fill the
        // delegates and notify baseAdapter.
        initAdapter();
        getData(true);
    }

    private void initAdapter() {
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                //点击重新加载
                showProgress();
                // autoRefresh drives the refresh listener set in initView, which calls
                // getData(true) and so goes back to page 1.
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");

        itemDel = new CreateHolderDelegate<JobListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_collection_work;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JobListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final JobListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_compnay_name = itemView.findViewById(R.id.tv_compnay_name);
                        TextView tv_people_name = itemView.findViewById(R.id.tv_people_name);

                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                        LinearLayout ll_tag = itemView.findViewById(R.id.ll_tag);
                        // The tag icon is hidden only when status is 1 and is shown for every
                        // other status.
                        iv_tag.setVisibility(bean.getStatus()==1?View.GONE:View.VISIBLE);
                        GlideLoad.GlideLoadCircle(bean.getLead_url(), iv_head);
                        // String concatenation lets setText take these values whatever their
                        // declared types.
                        tv_name.setText("" + bean.getRecruit_position());
                        tv_price.setText("" + bean.getRecruit_price());
                        tv_compnay_name.setText("" + bean.getCompany_name());
                        tv_people_name.setText("" + bean.getLead_name());
                        // Holders are reused for other rows, so chips added for a previous bean
                        // are removed before this bean's chips are added.
                        ll_tag.removeAllViews();

                        if (SafeUtil.isStrSafe(bean.getAuth_icon())) {

                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_yirz);
                            // setCompoundDrawables draws with the drawable's current bounds, so
                            // the bounds are set to its minimum size first; without this they stay
                            // empty and the icon would not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                            tv_people_name.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            // Clearing matters because a reused holder may still carry the icon
                            // from an earlier bean whose auth_icon was accepted.
                            tv_people_name.setCompoundDrawables(null, null, null, null);
                        }

                        // Each of workplace, work age and education that passes SafeUtil.isStrSafe
                        // becomes its own chip in ll_tag, in that order. Each chip has 12sp gray
                        // text, 5dp horizontal and 2dp vertical padding, and a 10dp right margin
                        // that spaces it from the next chip. For example, a bean with a workplace
                        // and an education but no accepted work age gets two chips.
                        if (SafeUtil.isStrSafe(bean.getWorkplace())) {
                            TextView textView = new TextView(MineCollectionWork.this);
                            textView.setText("" + bean.getWorkplace());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(MineCollectionWork.this, 5), ScreenUtil.dp2px(MineCollectionWork.this, 2),
                                    ScreenUtil.dp2px(MineCollectionWork.this, 5), ScreenUtil.dp2px(MineCollectionWork.this, 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(MineCollectionWork.this, 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getRecruit_work_age())) {
                            TextView textView = new TextView(MineCollectionWork.this);
                            textView.setText("" + bean.getRecruit_work_age());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(MineCollectionWork.this, 5), ScreenUtil.dp2px(MineCollectionWork.this, 2),
                                    ScreenUtil.dp2px(MineCollectionWork.this, 5), ScreenUtil.dp2px(MineCollectionWork.this, 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(MineCollectionWork.this, 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getEducation())) {
                            TextView textView = new TextView(MineCollectionWork.this);
                            textView.setText("" + bean.getEducation());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(MineCollectionWork.this, 5), ScreenUtil.dp2px(MineCollectionWork.this, 2),
                                    ScreenUtil.dp2px(MineCollectionWork.this, 5), ScreenUtil.dp2px(MineCollectionWork.this, 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(MineCollectionWork.this, 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }

                        // bean is final so the listener can read its id when tapped; the new
                        // listener replaces the one from the row this holder showed before.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startJobDetailsActivity(MineCollectionWork.this, bean.getId());
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Moves page first, then requests that page with rows items; the callbacks decide what the
     * list shows and step page back on failure. Example: after pages 1 and 2 have loaded, page is
     * 2. A load-more sets it to 3 and a failure returns it to 2. A refresh sets it to 1, and a
     * failure restores 2 from lastPage.
     */
    private void getData(final boolean isRefresh) {
        // Saved so a failed refresh can return to the page that was current before it.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }
        ApiManager.getMineCollectionWork(page, rows, new OnRequestSubscribe<BaseBean<JobListBean>>() {
            @Override
            public void onSuccess(BaseBean<JobListBean> data) {
                // Any success ends first-load mode, so later failures only show a toast and leave
                // the list as it is.
                isFrist = false;
                // Both placeholder rows are emptied before deciding what to show, so a retry or
                // no-data row from an earlier response does not linger.
                erroDel.clearAll();
                nodata.clearAll();
                // For a refresh, a null list and an empty list end the same way: no-data row shown
                // and load-more off. For a load-more, either one only turns load-more off.
                List<JobListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The response list becomes itemList, so later load-more pages are
                            // added into this same object.
                            itemList = listBeans;
                            // On a refresh the previous rows are dropped and replaced by this
                            // first page.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            // Empty first page: the rows are cleared and the no-data row is shown
                            // alone.
                            nodata.cleanAfterAddData("");
                        }
                    } else {//加载下一页
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The new page is appended to the accumulated rows and the whole list
                            // is handed to itemDel again; for example, 20 plus 20 gives 40 rows.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page keeps the rows already shown and turns load-more
                            // off, which marks the end of the list.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With a null list, only a refresh clears the rows and shows the no-data row;
                    // a load-more keeps what is shown.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One notifyDataSetChanged covers changes in all three delegates.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The retry row appears only before any success. After that, a failed refresh or
                // load-more keeps the current rows and only shows the toast.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    page -= 1;
                } else {
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // The refresh listener already closed the header, so only a load-more needs its
                // footer finished here.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
