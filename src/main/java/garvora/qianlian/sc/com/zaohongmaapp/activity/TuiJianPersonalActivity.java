/*
 * Shows a paged, pull-to-refresh list of recommended people and lets the user recommend one of
 * them for a position. initView sets up the title bar and refresh layout, builds the adapter
 * through initAdapter, then requests page one through getData. getData shares the page counter and
 * itemList between refresh and load-more callbacks. Each response decides whether the item,
 * no-data or error delegate holds rows before the adapter is notified. tuijian posts a
 * recommendation and, on success, flags matching items in itemList so their button hides on the
 * next bind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.TuiJianPersonalListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

public class TuiJianPersonalActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    /**
     * page is the last page requested, counted from 1; rows is the page size sent with every
     * request.
     */
    private int page = 1, rows = 20;
    private CreateHolderDelegate<TuiJianPersonalListBean.ListBean> itemDel;
    private List<TuiJianPersonalListBean.ListBean> itemList;
    private CreateHolderDelegate<String> nodata;
    /**
     * True until the first successful response. While it is true, a failed request shows the error
     * row.
     */
    private boolean isFrist;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);

    }

    @Override
    protected void initView() {
        isFrist = true;
        itemList = new ArrayList<>();
        setBack();
        setTitle("推荐人才");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        iv_right_sec.setImageResource(R.mipmap.icon_search);

        iv_right_sec.setVisibility(View.VISIBLE);
        iv_right_sec.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManager.startSearchActivity(TuiJianPersonalActivity.this, 5, getIntent().getIntExtra("position_id", -1));
            }
        });
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a non-empty page arrives, so the footer cannot ask for page 2
        // before page 1 has loaded.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed right after the request is issued, without waiting for the
                // response.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is closed in the request's onFinished, not here.
                getData(false);
            }
        });
        initAdapter();
        getData(true);
    }

    private void initAdapter() {
        // Tapping the error row shows progress and calls autoRefresh, which runs the refresh
        // listener and so getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");
        // Item delegate that renders one ListBean per row. It looks up the row's child views on
        // every bind.
        itemDel = new CreateHolderDelegate<TuiJianPersonalListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_tuijian_personal;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<TuiJianPersonalListBean.ListBean>(view) {

                    @Override
                    protected void bindView(final TuiJianPersonalListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_edu = (TextView) itemView.findViewById(R.id.tv_edu);
                        TextView tv_exp = (TextView) itemView.findViewById(R.id.tv_exp);
                        TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                        TextView tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        tv_name.setText("" + bean.getMy_name());
                        tv_work.setText("应聘岗位：" + bean.getPosition());
                        tv_price.setText("期望薪资：" + bean.getSalary());
                        tv_edu.setText("" + bean.getEducation());
                        tv_exp.setText("" + bean.getJob_experience());
                        tv_status.setText("" + bean.getJob_status());
                        // Each optional label is hidden when SafeUtil.isStrSafe rejects its text,
                        // so an empty value leaves no blank chip.
                        tv_edu.setVisibility(SafeUtil.isStrSafe(bean.getEducation()) ? View.VISIBLE : View.GONE);
                        tv_exp.setVisibility(SafeUtil.isStrSafe(bean.getJob_experience()) ? View.VISIBLE : View.GONE);
                        tv_status.setVisibility(SafeUtil.isStrSafe(bean.getJob_status()) ? View.VISIBLE : View.GONE);
                        // The recommend button disappears once the bean is flagged, which tuijian
                        // does after a successful call.
                        tv_btn.setVisibility(bean.isTuiJian() ? View.GONE : View.VISIBLE);
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                tuijian(bean.getId());
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // user_type 3 opens resume details with mode 2; any other stored
                                // type uses mode 1.
                                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                    IntentManager.startResumeDetailsActivity(TuiJianPersonalActivity.this, bean.getId(), 2);
                                } else {
                                    IntentManager.startResumeDetailsActivity(TuiJianPersonalActivity.this, bean.getId(), 1);
                                }
                            }
                        });
                    }
                };
            }
        };
        // The error, no-data and item delegates each hold their own rows. The response handlers
        // clear the ones not wanted before filling one.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * A refresh resets page to 1 and a load-more advances it before the request, so the request
     * carries the new value. onError rolls it back.
     */
    private void getData(final boolean isRefresh) {
        // Saved so a failed refresh can restore the page reached earlier. For example, page 4
        // refreshes to 1, the request fails, and page returns to 4.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // The search filter is read from the launching intent's search_str extra on every request.
        ApiManager.headbunterRecommendPersonnel(page, rows, getIntent().getStringExtra("search_str"), new OnRequestSubscribe<BaseBean<TuiJianPersonalListBean>>() {
            @Override
            public void onSuccess(BaseBean<TuiJianPersonalListBean> data) {
                // Any success clears the error and no-data rows before the list decides which rows
                // to show.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<TuiJianPersonalListBean.ListBean> tuiJianPositionListBean = data.getData().getList();
                if (tuiJianPositionListBean != null) {
                    if (isRefresh) {
                        if (tuiJianPositionListBean != null && tuiJianPositionListBean.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh replaces itemList with the returned list, so later
                            // load-mores and tuijian work on this new list.
                            itemList = tuiJianPositionListBean;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (tuiJianPositionListBean != null && tuiJianPositionListBean.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends to itemList and rebinds the whole accumulated
                            // list. For example, two pages of 20 give 40 rows.
                            itemList.addAll(tuiJianPositionListBean);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page is treated as the end of the data. Load-more turns off
                            // and the existing rows stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list stops load-more; on refresh it also clears the items and shows
                    // the no-data row.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Only before the first success does an error show the error row. Later errors
                // only show the toast and keep the current rows.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the increment from a failed load-more so the next attempt asks for the
                // same page. For example, page 3 fails, page goes back to 2, and the next
                // load-more requests 3 again. A failed refresh restores the page reached before it.
                if (!isRefresh) {
                    page--;
                } else {
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // Only load-more needs closing here, since the refresh listener has already called
                // finishRefresh.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Recommends person id for the intent's position_id extra, which defaults to -1 when absent.
     * Progress shows until onFinished.
     */
    private void tuijian(final int id) {
        showProgress();
        ApiManager.recommendPersonnelOrPostion(getIntent().getIntExtra("position_id", -1), id, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Every item in itemList with this id is flagged, then the adapter is notified to
                // redraw.
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getId() == id) {
                        itemList.get(i).setTuiJian(true);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
}
