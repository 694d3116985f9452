/*
 * Shows a user's job listings as a paged, pull-to-refresh list. create puts the user code into the
 * arguments, initData reads it into id, and initView wires the refresh and load-more listeners
 * before building one adapter with error, empty-state and item delegates. Each fetch goes through
 * getData, which moves the page counter p, calls ApiManager.callUserHomeInfo, and in its callbacks
 * decides which delegate holds content before notifying the adapter. The counter p, the
 * accumulated itemList and the isFrist flag are shared across requests.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewUserHomeBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

/**
 *
 * 用户个人主页招聘信息Fragment
 */

public class JobListFragment extends LazyLoadFragment{

    /**
     * User code taken from the arguments in initData and sent as the first argument of every
     * request.
     */
    private String id;

    /**
     * Empty-state delegate, filled only when a refresh returns a null or empty list.
     */
    private CreateHolderDelegate<String> nodata;
    /**
     * Error delegate, filled only when a request fails before any request has succeeded.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<NewUserHomeBean.JobListingsBean> itemDel;
    private BaseAdapter baseAdapter;

    /**
     * Chooses which detail screen a tap opens; this class assigns it only here.
     */
    private int status = 1;
    /**
     * One-based page number: reset to 1 on refresh, raised by one on load more, restored in
     * onError.
     */
    private int p = 1;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;

    /**
     * Listings shown so far: replaced by the response on refresh, extended on load more.
     */
    private List<NewUserHomeBean.JobListingsBean> itemList;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    //是否尚未请求成功过

    private boolean isFrist = true;

    /**
     * The "usercode" key must match the one initData reads.
     */
    public static JobListFragment create(String usercode) {
        JobListFragment fragment = new JobListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("usercode",usercode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first load uses refresh semantics, so it starts at page 1.
     */
    @Override
    protected void loadData() {
        getData(true);
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        // Without arguments id stays null and is passed to the request as it is.
        if (getArguments()!=null)
            id = getArguments().getString("usercode");

    }

    @Override
    protected void initView() {

        showView.setVisibility(View.GONE);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());

        //设置不能上拉加载
        refreshLayout.setEnableLoadMore(false);

        // finishRefresh runs right after the request starts, so the header closes before the
        // response arrives; load more is finished in onFinished instead.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more advances p by one inside getData.
                getData(false);
            }
        });

        // Runs after the listeners are set; it needs the bound recycle view.
        initAdapter();
    }

    private void initAdapter() {

        // A tap shows a loading dialog and starts an automatic refresh, which reaches onRefresh
        // and getData(true); onFinished then calls LoadDialog.checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        nodata = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关内容哦~");

        // Builds each listing row from item_mine_post_work.
        itemDel = new CreateHolderDelegate<NewUserHomeBean.JobListingsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_post_work;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewUserHomeBean.JobListingsBean>(itemView) {
                    @Override
                    protected void bindView(NewUserHomeBean.JobListingsBean bean) {

                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);

                        LinearLayout ll_tag = itemView.findViewById(R.id.ll_tag);

                        // Concatenating with "" turns the value into text; a null value shows as
                        // "null".
                        tv_name.setText(""+bean.getTitle());
                        tv_price.setText(""+bean.getRecruit_price());

                        // Holders are reused, so tags from a previously bound listing are removed
                        // before new ones are added.
                        ll_tag.removeAllViews();
                        // Up to three tags are added, for workplace, work age and education, each
                        // only when SafeUtil.isStrSafe accepts it; each is 12sp gray text with 5dp
                        // by 2dp padding and a 10dp right margin.
                        if (SafeUtil.isStrSafe(bean.getWorkplace())){
                            TextView textView = new TextView(getActivity());
                            textView.setText(""+bean.getWorkplace());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2),ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(getActivity(),10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }

                        // Work-age tag, styled like the workplace tag.
                        if (SafeUtil.isStrSafe(bean.getRecruit_work_age())){
                            TextView textView = new TextView(getActivity());
                            textView.setText(""+bean.getRecruit_work_age());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2),ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(getActivity(),10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }

                        // Education tag, styled like the other two.
                        if (SafeUtil.isStrSafe(bean.getEducation())){
                            TextView textView = new TextView(getActivity());
                            textView.setText(""+bean.getEducation());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2),ScreenUtil.dp2px(getActivity(),5),ScreenUtil.dp2px(getActivity(),2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,ScreenUtil.dp2px(getActivity(),10),0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }

                        // The listener is replaced on every bind, so a tap uses the listing
                        // currently bound to this row.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (status==1){
                                    IntentManager.startJobDetailsActivityBying(getActivity(),bean.getId());
                                }else{
                                    IntentManager.startJobDetailsActivityByClose(getActivity(),bean.getId());
                                }
                            }
                        });
                    }
                };
            }
        };

        // All three delegates share one adapter; getData fills or clears each before a single
        // notify.
        baseAdapter = BaseAdapter.createBaseAdapter();

        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);

        baseAdapter.injectHolderDelegate(itemDel);

        // The layout manager is applied to recycle before the adapter is attached.
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * 请求接口拿数据
     */
    private void getData(boolean isRefresh) {
        // Kept so onError can roll the page back.
        final int lastP = p;
        // For example, with p at 2 a refresh requests page 1 and load more requests page 3.
        if (isRefresh){
            p = 1;
        }else{
            p++;
        }
        // Requests page p with rows items per page for the user in id.
        ApiManager.callUserHomeInfo(id, p,rows, 2, new OnRequestSubscribe<BaseBean<NewUserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<NewUserHomeBean> data) {
                // After the first success, later failures only toast and keep the current list.
                isFrist = false;
                // Error and empty views are cleared before the result decides what to show.
                erroDel.clearAll();
                nodata.clearAll();
                List<NewUserHomeBean.JobListingsBean> listBeans = data.getData().getJobListings();
                // Four outcomes: refresh with items replaces the list; refresh with a null or
                // empty list clears items and shows the empty view; load more with items appends;
                // load more with nothing only stops further loading.
                if (listBeans != null){
                    if (isRefresh){
                        if (listBeans != null&&listBeans.size()>0){
                            // A non-empty page allows another load more.
                            refreshLayout.setEnableLoadMore(true);
                            itemList = listBeans;
                            // The whole list is handed over, replacing what itemDel held.
                            itemDel.cleanAfterAddAllData(itemList);
                        }else{
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    }else{
                        if (listBeans != null&&listBeans.size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            // For example, 20 listings plus a second page of 20 gives 40, all
                            // passed to itemDel again.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        }else{
                            // An empty page ends paging; the listings already shown stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                }else if (!isRefresh){
                    refreshLayout.setEnableLoadMore(false);
                }else{
                    // A null list on refresh shows the empty view, as an empty one does.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    nodata.cleanAfterAddData("");
                }
                // One notify after all delegate changes updates every section together.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // NToast.parsingException handles how the failure is reported to the user.
                NToast.parsingException(ex);
                // The error view appears only if no request has succeeded yet, so a failed load
                // more keeps existing listings.
                if (isFrist){
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Restores p from before the request, so the next load-more retries the same
                // page. For example, p goes from 3 back to 2.
                p = lastP;
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only load more is finished here; refresh was already finished in onRefresh.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
