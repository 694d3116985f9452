/*
 * Shows a paged pull-to-refresh list of recommendation records from
 * ApiManager.myRecommendPosition, filtered by the c_type argument given to create; tapping a row
 * opens job details for its id. initLayoutRes registers for events, initData reads the argument
 * and resets state, initView wires the refresh layout and builds the adapter, and loadData
 * requests the first page. The first load, pull-to-refresh, load-more, the error row and the
 * reload event all call getData. getData moves the shared counter p before each request and
 * restores it on error. Each response decides which of the error, no-data and item delegates in
 * the one adapter holds data.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MyRecommendPositionListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class MyTuiJianPositionFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * onSuccess and onError both finish with notifyDataSetChanged on this adapter, which is how
     * delegate changes reach the list.
     */
    private BaseAdapter baseAdapter;
    /**
     * Passed first to every request. initData overwrites the default of 1 with the c_type
     * argument, or with -1 if the bundle lacks that key.
     */
    private int status = 1;
    /**
     * Stays true from initData until a request first succeeds. The error row is shown only while
     * it is true.
     */
    private boolean isFrist;
    /**
     * getData sets p to 1 for a refresh or adds 1 for load-more before sending it together with
     * the fixed rows count.
     */
    private int p = 1, rows = 20;
    /**
     * A non-empty refresh points this at the response's own list, and later pages are appended to
     * it in place.
     */
    private List<MyRecommendPositionListBean.ListBean> itemList;
    private CreateHolderDelegate<MyRecommendPositionListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;


    /**
     * c_type travels in the arguments bundle, which is restored when the fragment is recreated,
     * and initData reads it from there.
     */
    public static MyTuiJianPositionFragment create(int c_type) {
        MyTuiJianPositionFragment fragment = new MyTuiJianPositionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        getData(true);
    }

    @Override
    protected int initLayoutRes() {
        // Registered here and unregistered in onDestroyView; both calls must stay in step.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            status = getArguments().getInt("c_type", -1);
        }
        isFrist = true;
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more is disabled until a response brings back a non-empty list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh header is closed as soon as the request has been started; onFinished
                // ends only load-more.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // A tap on the error row shows the loading dialog and calls autoRefresh, which runs
        // onRefresh and therefore getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据...");
        itemDel = new CreateHolderDelegate<MyRecommendPositionListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_collection;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<MyRecommendPositionListBean.ListBean>(v) {
                    @Override
                    protected void bindView(MyRecommendPositionListBean.ListBean bean) {
                        TextView tv_name1 = (TextView) itemView.findViewById(R.id.tv_name1);
                        TextView tv_name2 = (TextView) itemView.findViewById(R.id.tv_name2);
                        TextView tv_company1 = (TextView) itemView.findViewById(R.id.tv_company1);
                        TextView tv_company2 = (TextView) itemView.findViewById(R.id.tv_company2);
                        ImageView iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
                        ImageView iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
                        ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                        // The c_ fields fill the first image and text views, and head, my_name and
                        // position fill the second ones. Concatenating with an empty string shows
                        // a null getter result as the word null.
                        GlideLoad.GlideLoadCircle(bean.getC_head(), iv_img1);
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_img2);
                        tv_name1.setText("" + bean.getC_position());
                        tv_name2.setText("" + bean.getMy_name());
                        tv_company1.setText("" + bean.getC_name());
                        tv_company2.setText("" + bean.getPosition());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Every row opens job details with only its id; the user type is
                                // not checked here.
                                IntentManager.startJobDetailsActivity(getActivity(), bean.getId());
                            }
                        });
                    }
                };
            }
        };
        // All three delegates share this adapter, and getData fills or empties each one to choose
        // the visible rows.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData(boolean isRefresh) {
        // lastP holds the value from before the change so that onError can put it back. Example: p
        // is 4, load-more sends 5, the request fails, and p is 4 again.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.myRecommendPosition(status, p, rows, new OnRequestSubscribe<BaseBean<MyRecommendPositionListBean>>() {
            @Override
            public void onSuccess(BaseBean<MyRecommendPositionListBean> data) {
                isFrist = false;
                // Every success clears both placeholders first, so only the rows for the new
                // result can remain.
                erroDel.clearAll();
                nodata.clearAll();
                List<MyRecommendPositionListBean.ListBean> listBeans = data.getData().getList();
                // A null list turns load-more off; on refresh it also clears the items and shows
                // no-data.
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The refresh result replaces the list. Example: 20 records give 20
                            // rows, and load-more turns on so that p = 2 can follow.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            //数据为空
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // New records are appended and the whole list is handed to the
                            // delegate again. Example: 20 rows plus 5 returned gives 25, and
                            // load-more stays on because only an empty list disables it.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page after the first only turns load-more off and keeps the
                            // rows already shown.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    //数据为空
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
                // A failed request restores p, so the next attempt requests the same page.
                p = lastP;
                // The error row appears only before any success; later failures keep the rows
                // already on screen.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only load-more is finished here, since onRefresh already closed its own header.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                // REFRESHINVITE triggers a reload from the first page and other codes are ignored.
                // Exceptions raised while handling the event are caught and discarded.
                switch (entity.getCode()){
                    // 重新加载列表
                    case EventCode.REFRESHINVITE:
                        getData(true);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

}
