/*
 * Lists the recruitment posts that the current user published, for one status given at creation,
 * in a pull-to-refresh RecyclerView backed by three holder delegates: an error row, an empty-data
 * row and the job items. Refresh, load-more, the error row's retry and two event-bus codes all
 * funnel into getData. It requests a page from ApiManager and, on success, replaces or extends
 * itemList and pushes it into the item delegate before notifying the adapter. Fields p,
 * isLoadingMore and isFrist are state shared by these callbacks: the current page, a guard against
 * overlapping load-more requests, and whether any load has succeeded yet.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.MineWorkListBean;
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
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 我发布的招聘
 */

public class MyPostPositionFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays true until the first successful response; while true, a failed request shows the error
     * row instead of only a toast.
     */
    private boolean isFrist;

    //1已发布，2已关闭
    private int status = 1;
    /**
     * Current page number, starting at 1; rows is the page size sent with each request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Set when a load-more request starts and cleared in onFinished, so repeated pull-ups while a
     * page is in flight don't advance p twice.
     */
    private boolean isLoadingMore;

    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<MineWorkListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> nodata;

    /**
     * Accumulates every page loaded since the last successful refresh; a refresh replaces it with
     * the returned list itself.
     */
    private List<MineWorkListBean.ListBean> itemList;

    /**
     * @param c_type 1已发布，2已关闭
     */
    public static MyPostPositionFragment create(int c_type) {
        // The status travels in the arguments bundle rather than a constructor so it survives the
        // system recreating the fragment; initData reads it back.
        MyPostPositionFragment fragment = new MyPostPositionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void loadData() {
        // The first lazy load is a refresh, so it starts at page 1.
        getData(true);
    }

    @Override
    protected int initLayoutRes() {
        // Registers for event-bus delivery here; onDestroyView unregisters.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // If arguments exist but lack c_type, status becomes -1 rather than keeping its
            // default of 1; any status other than 1 opens the closed-job detail on item tap.
            status = getArguments().getInt("c_type", -1);
        }

        isFrist = true;
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns at least one item, so an empty or
        // not-yet-loaded list can't request page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right away, not when the response arrives, so the pull-down
                // indicator closes while the request is still pending.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If a load-more is already in flight, the pull-up only closes its indicator.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    getData(false);
                }
                refreshLayout.finishLoadMore();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // Retry from the error row shows the load dialog and calls autoRefresh, which runs the
        // refresh listener above and so getData(true); onFinished later calls
        // LoadDialog.checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Empty-state row shown when a refresh returns no items.
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据...");
        itemDel = new CreateHolderDelegate<MineWorkListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_collection_work;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineWorkListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final MineWorkListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_compnay_name = itemView.findViewById(R.id.tv_compnay_name);
                        TextView tv_people_name = itemView.findViewById(R.id.tv_people_name);
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
                        ImageView iv_tag2 = itemView.findViewById(R.id.iv_tag2);
                        LinearLayout ll_tag = itemView.findViewById(R.id.ll_tag);
                        GlideLoad.GlideLoadCircle(bean.getLead_url(), iv_head);
                        tv_name.setText("" + bean.getRecruit_position());
                        tv_price.setText("" + bean.getRecruit_price());
                        tv_compnay_name.setText("" + bean.getCompany_name());
                        tv_people_name.setText("" + bean.getLead_name());
                        // iv_tag is hidden for posts with status 1 and shown for any other status;
                        // iv_tag2 is always hidden here.
                        iv_tag.setVisibility(bean.getStatus() == 1 ? View.GONE : View.VISIBLE);
                        iv_tag2.setVisibility(View.GONE);

                        // Clearing first matters because bindView can run again on the same
                        // itemView; without it, tag chips from an earlier bean would pile up.
                        ll_tag.removeAllViews();
                        // Each of the three optional fields (workplace, work age, education)
                        // becomes a gray rounded chip only when SafeUtil.isStrSafe accepts it, so
                        // a bean with only education set shows a single chip.
                        if (SafeUtil.isStrSafe(bean.getWorkplace())) {
                            TextView textView = new TextView(getActivity());
                            textView.setText("" + bean.getWorkplace());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5)
                                    , ScreenUtil.dp2px(getActivity(), 2)
                                    , ScreenUtil.dp2px(getActivity(), 5)
                                    , ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            // -2 is WRAP_CONTENT for both width and height; the 10dp right margin
                            // spaces the chips apart.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getRecruit_work_age())) {
                            TextView textView = new TextView(getActivity());
                            textView.setText("" + bean.getRecruit_work_age());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5)
                                    , ScreenUtil.dp2px(getActivity(), 2)
                                    , ScreenUtil.dp2px(getActivity(), 5)
                                    , ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getEducation())) {
                            TextView textView = new TextView(getActivity());
                            textView.setText("" + bean.getEducation());
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5)
                                    , ScreenUtil.dp2px(getActivity(), 2)
                                    , ScreenUtil.dp2px(getActivity(), 5)
                                    , ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Chooses the detail screen by the fragment's status, not the
                                // bean's own status.
                                if (status == 1){
                                    IntentManager.startJobDetailsActivityBying(getActivity(), bean.getId());
                                }else{
                                    IntentManager.startJobDetailsActivityByClose(getActivity(), bean.getId());
                                }
                            }
                        });
                    }
                };
            }
        };

        // The three delegates share one adapter; getData switches rows by clearing or filling each
        // delegate and then calling notifyDataSetChanged.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData(final boolean isRefresh) {
        // A refresh restarts at page 1, while load-more advances before the request. onError
        // restores the page held before the request.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            // Example: after pages 1 and 2 are shown, p is 2, so load-more requests page 3; if
            // that fails, onError puts p back to 2.
            p++;
        }
        // The request carries status, page and page size; only the callbacks below change the
        // list, so the old items stay on screen until a response arrives.
        ApiManager.getMinePostPosition(status, p, rows, new OnRequestSubscribe<BaseBean<MineWorkListBean>>() {
            @Override
            public void onSuccess(BaseBean<MineWorkListBean> data) {
                isFrist = false;
                // Any success removes the error and empty rows before deciding what to show.
                erroDel.clearAll();
                nodata.clearAll();
                List<MineWorkListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList takes the returned list itself, so later load-more pages
                            // are appended to that same list object.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The whole accumulated list is handed to the delegate again, not just
                            // the new page.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page means the end was reached: load-more is turned off,
                            // but the items already shown stay.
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
                // Runs on every success branch so the adapter picks up the delegate changes.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Restoring p makes the next load-more continue from the items still shown.
                p = lastP;
                // After any earlier success the error row is not shown; the toast appears and the
                // current items remain.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only a load-more clears the guard, since refreshes never set it.
                if (!isRefresh) {
                    isLoadingMore = false;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initLayoutRes, so events stop reaching this fragment once
        // its view is gone.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(final Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                // Both REFRESHINVITE and REFRESHWORK reload from page 1; other codes are ignored,
                // and any exception while handling is caught and dropped.
                switch (code) {
                    case EventCode.REFRESHINVITE:
                        getData(true);
                        break;
                    case EventCode.REFRESHWORK:
                        getData(true);
                        break;
                }
            } catch (Exception e) {
            }
        }
    }
}
