/*
 * Shows a paged list of job positions, loaded through ApiManager.imPositionList, in a
 * pull-to-refresh RecyclerView and hands the chosen position's id back to the caller.
 * onActivityCreate binds the views and shows progress. initView then sets up the title bar and
 * refresh listeners, builds the adapter with initAdapter and loads page one. getData keeps the
 * page counter, itemList and the three holder delegates in step: on success it swaps in item rows
 * or an empty row, and on failure it rolls the page back and may show an error row. Tapping a row
 * opens that position's details, while tapping its send label ends the activity with RESULT_OK and
 * the id.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class MsgPositionListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One adapter holds the error, empty-data and position delegates; each delegate keeps its own
     * rows, and the adapter is notified after they change.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<JobListBean.ListBean> itemDel;
    private List<JobListBean.ListBean> itemList;
    /**
     * Stays true until the first successful response; while it is true, a failed request also
     * shows the error row.
     */
    private boolean isFrist = true;
    /**
     * The 1-based page that was last requested; getData resets or increments it before each
     * request and restores it on failure.
     */
    private int page=1;
    private int rows=20;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_general);
        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout; the bound fields are null before this call.
        ButterKnife.bind(this);
        // Dismissed in getData's onFinished once the first request ends.
        showProgress();
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("推荐岗位");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
       RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,MsgPositionListActivity.this);
        // Load more stays off until a response returns at least one item, so an empty list cannot
        // trigger onLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh indicator is closed as soon as the request is sent; the result
                // arrives later through getData's callback.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passing false makes getData increment the page and append; the load-more
                // indicator is closed in onFinished.
                getData(false);
            }
        });
        // initAdapter has to run before getData, since the response callback writes to the
        // delegates and the adapter it creates.
        initAdapter();
        getData(true);
    }

    private void initAdapter() {
        // The retry action shows progress again and calls autoRefresh, which fires the refresh
        // listener and so getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        // The empty-data row is added only when a refresh returns no items.
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");
        itemDel = new CreateHolderDelegate<JobListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_invite;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JobListBean.ListBean>(itemView) {

                    @Override
                    protected void bindView(final JobListBean.ListBean bean) {
                        TextView tv_name = (TextView) this.itemView.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) this.itemView.findViewById(R.id.tv_price);
                        TextView tv_compnay_name = (TextView) this.itemView.findViewById(R.id.tv_compnay_name);
                        TextView tv_people_name = (TextView) this.itemView.findViewById(R.id.tv_people_name);
                        TextView tv_send = (TextView) this.itemView.findViewById(R.id.tv_send);
                        ImageView iv_head = (ImageView) this.itemView.findViewById(R.id.iv_head);
                        LinearLayout ll_tag=(LinearLayout)this.itemView.findViewById(R.id.ll_tag);
                        // Made visible on every bind, so every row in this screen offers the send
                        // action.
                        tv_send.setVisibility(View.VISIBLE);
                        GlideLoad.GlideLoadCircle(bean.getLead_url(),iv_head);
                        // Concatenating with an empty string turns any getter result into a
                        // String; a null value becomes the text "null".
                        tv_name.setText(""+bean.getRecruit_position());
                        tv_price.setText(""+bean.getRecruit_price());
                        tv_compnay_name.setText(""+bean.getCompany_name());
                        tv_people_name.setText(""+bean.getLead_name());
                        // Row views are recycled, so the previous bean's tags must be removed
                        // first, or tags would pile up across binds.
                        ll_tag.removeAllViews();
                        //这里添加标签
                        //工作地点  工作年限  学历 公司福利
                        if (SafeUtil.isStrSafe(bean.getWorkplace())){
                            TextView textView=new TextView(MsgPositionListActivity.this);
                            textView.setText(""+bean.getWorkplace());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            // The padding is 5 dp left and right and 2 dp top and bottom,
                            // converted to pixels for the screen density.
                            textView.setPadding(ScreenUtil.dp2px(MsgPositionListActivity.this,5),ScreenUtil.dp2px(MsgPositionListActivity.this,2),ScreenUtil.dp2px(MsgPositionListActivity.this,5),ScreenUtil.dp2px(MsgPositionListActivity.this,2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            // A 10 dp right margin separates neighbouring chips; the last chip
                            // keeps this margin too.
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(MsgPositionListActivity.this,10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getRecruit_work_age())){
                            TextView textView=new TextView(MsgPositionListActivity.this);
                            textView.setText(""+bean.getRecruit_work_age());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(MsgPositionListActivity.this,5),ScreenUtil.dp2px(MsgPositionListActivity.this,2),ScreenUtil.dp2px(MsgPositionListActivity.this,5),ScreenUtil.dp2px(MsgPositionListActivity.this,2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(MsgPositionListActivity.this,10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getEducation())){
                            TextView textView=new TextView(MsgPositionListActivity.this);
                            textView.setText(""+bean.getEducation());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(MsgPositionListActivity.this,5),ScreenUtil.dp2px(MsgPositionListActivity.this,2),ScreenUtil.dp2px(MsgPositionListActivity.this,5),ScreenUtil.dp2px(MsgPositionListActivity.this,2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(MsgPositionListActivity.this,10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getWelfareLabel())){
                            TextView textView=new TextView(MsgPositionListActivity.this);
                            textView.setText(""+bean.getWelfareLabel());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(MsgPositionListActivity.this,5),ScreenUtil.dp2px(MsgPositionListActivity.this,2),ScreenUtil.dp2px(MsgPositionListActivity.this,5),ScreenUtil.dp2px(MsgPositionListActivity.this,2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(MsgPositionListActivity.this,10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        //岗位详情
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                //跳转岗位详情
                                IntentManager.startJobDetailsActivity(MsgPositionListActivity.this,bean.getId());
                            }
                        });


                        // Returns the bean's id under the extra key "id" with RESULT_OK and closes
                        // the screen, so the caller only receives it if it started this activity
                        // for a result.
                        tv_send.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                //点击发送按钮 直接关闭页面传递岗位id
                                    Intent intent=new Intent();
                                    intent.putExtra("id",bean.getId());
                                    MsgPositionListActivity.this.setResult(RESULT_OK,intent);
                                    MsgPositionListActivity.this.finish();

                            }
                        });
                    }
                };
            }
        };
        // The adapter is created once and reused for every page; the delegates are injected in the
        // order error, empty, items.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        // The layout manager is applied to the RecyclerView before the adapter is attached to it.
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData(final boolean isRefresh) {
        // Remembers the page from before this call so that a failed request can restore it.
        // Example: with pages 1 to 3 loaded, page is 3. A load more sets it to 4, and a failure
        // puts it back to 3. A refresh sets it to 1, and a failure restores 3.
        final int lastPage = page;
        if (isRefresh){
            page=1;
        }else {
            page++;
        }
        // Every request asks for rows items, 20 per page.
        ApiManager.imPositionList(page, rows, new OnRequestSubscribe<BaseBean<JobListBean>>() {
            @Override
            public void onSuccess(BaseBean<JobListBean> data) {
                // After any success, later failures no longer show the error row.
                MsgPositionListActivity.this.isFrist=false;
                // The error and empty rows are cleared on each success, so that at most one kind
                // of placeholder is shown.
                erroDel.clearAll();//清除异常通知  空提示
                nodata.clearAll();
                List<JobListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                                // A non-empty refresh makes itemList the response's own list, and
                                // later pages are appended to it.
                                itemList = listBeans;
                                // The delegate receives the whole accumulated list each time, not
                                // just the new page.
                                itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            //页面重置
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            // Example: with 20 items shown, a second page of 20 makes itemList 40
                            // long, and all 40 are passed to the delegate.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            //卡住下拉加载
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list stops load more; on refresh it also clears the items and shows
                    // the empty row.
                    if (isRefresh) {
                        itemDel.clearAll();
                        //页面数据空提示
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // A single notification after all delegate changes redraws the list once per
                // response.
                baseAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Exception ex) {
                // Every failure is reported through NToast, whether the request was a refresh or a
                // load more.
                NToast.parsingException(ex);
                // The error row appears only before any success, so a later failure leaves the
                // current list on screen.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh){
                    // A failed load more undoes the increment, so the next attempt asks for the
                    // same page again.
                    page--;
                } else {
                    // A failed refresh restores the page from before the call instead of leaving
                    // it at 1.
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                // Hides the progress shown by onActivityCreate or by the retry row. On load more
                // it also closes the indicator; a refresh indicator was already closed in its
                // listener.
                dismissProgress();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

}
