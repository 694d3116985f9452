/*
 * Shows a paged list of candidate entries for one type, taken from the "c_type" argument, inside a
 * pull-to-refresh layout. initView wires the pull and load-more listeners, and initAdapter builds
 * the adapter and sends the first request. getData is the single path to the server: a refresh
 * loads page 1, while load-more fetches the next page of 20 rows. Each response shows exactly one
 * state by clearing the error, no-info and empty placeholder delegates and then filling one of
 * them or the item delegate. The parent CompanyInviteFragment is also told whether to show its
 * work panel. An EventBus REFRESH event and the public refresh method reload page 1 as well.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.invite;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.CompanyInviteFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class CompanyRecommendFragment extends LazyLoadFragment {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * True until the first successful response. While it is true, any failed request, even a
     * load-more, replaces the list with the error placeholder.
     */
    private boolean isFrist;
    /**
     * Sent as the type filter of getResumeList. initData overwrites it with the "c_type" argument,
     * or with -1 when arguments exist but lack that key.
     */
    private int status = 1;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<String> noInfoDel;
    private CreateHolderDelegate<ResumeListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;
    private List<ResumeListBean.ListBean> itemList;
    /**
     * Current 1-based page. A refresh resets it to 1 and a load-more raises it before the request.
     * A failed load-more lowers it back, so with pages 1 and 2 shown, a load-more asks for page 3
     * and a failure returns p to 2.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;

    /**
     * Keeps the type in the argument bundle so it survives fragment recreation; initData reads it
     * back.
     */
    public static CompanyRecommendFragment create(int c_type) {
        CompanyRecommendFragment fragment = new CompanyRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void loadData() {

    }

    /**
     * Registers for EventBus here, paired with the unregister in onDestroyView; receiveEvent needs
     * this registration to get REFRESH events.
     */
    @Override
    protected int initLayoutRes() {
        EventBusUtil.register(this);//注册
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            status = getArguments().getInt("c_type", -1);
        }
        isFrist = true;
        // Accumulates rows across load-more pages; a refresh replaces it.
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a request returns a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after the request is sent, not when it returns, so the
                // pull spinner closes before the data arrives. The load-more footer instead stays
                // open until the request's onFinished closes it.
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
        // Tapping the error placeholder shows the load dialog and starts autoRefresh, which
        // reaches getData(true) through the refresh listener; onFinished then closes the dialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Placeholder shown when the server's error message asks the user to pick a position
        // first. Its button opens the job intention screen (mode 2) for user_type 3 and the
        // change-work screen for everyone else.
        noInfoDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_not_work_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String o) {
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                    IntentManager.startFindJobIntensionActivity(getActivity(),2);
                                } else {
                                    IntentManager.startChangeWorkActivity(getActivity());
                                }
                            }
                        });
                        tv_btn.setText("发布职位");
                    }
                };
            }
        };
        // Empty placeholder, shown when a refresh returns a null or empty list.
        nodata = CustomNullDataDel.crate(1, -1, "暂无招聘...");
        itemDel = new CreateHolderDelegate<ResumeListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_invite_company;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ResumeListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(ResumeListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_edu = itemView.findViewById(R.id.tv_edu);
                        TextView tv_exp = itemView.findViewById(R.id.tv_exp);
                        TextView tv_status = itemView.findViewById(R.id.tv_status);

                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);

                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        tv_name.setText("" + bean.getMy_name());
                        tv_work.setText("应聘岗位：" + bean.getPosition());
                        tv_price.setText(bean.getSalary());
                        tv_content.setText(bean.getJob_description());
                        tv_address.setText("工作城市：" + bean.getWorkplace());
                        tv_edu.setText("" + bean.getEducation());
                        tv_exp.setText("" + bean.getRecruit_work_age());
                        tv_status.setText("" + bean.getJob_status());

                        tv_edu.setVisibility(SafeUtil.isStrSafe(bean.getEducation()) ? View.VISIBLE : View.GONE);
                        tv_exp.setVisibility(SafeUtil.isStrSafe(bean.getRecruit_work_age()) ? View.VISIBLE : View.GONE);
                        tv_status.setVisibility(SafeUtil.isStrSafe(bean.getJob_status()) ? View.VISIBLE : View.GONE);
                        tv_price.setVisibility(SafeUtil.isStrSafe(bean.getSalary()) ? View.VISIBLE : View.GONE);


                        // Opens the resume details for this row's id, passing mode 2 for user_type
                        // 3 and 1 otherwise.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                //弹出详情页面
                                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                    IntentManager.startResumeDetailsActivity(getActivity(), bean.getId(), 2);
                                } else {
                                    IntentManager.startResumeDetailsActivity(getActivity(), bean.getId(), 1);
                                }

                            }
                        });
                    }
                };
            }
        };

        // Each delegate holds its own rows. getData switches the visible state by clearing some
        // delegates and filling another, and then notifies the adapter once.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(noInfoDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // The first load goes through as a refresh as soon as the adapter is attached.
        getData(true);
    }


    /**
     * Both callbacks cast getParentFragment() to CompanyInviteFragment, so this fragment must be
     * hosted by one or the cast throws ClassCastException.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getResumeList(p, rows, status, new OnRequestSubscribe<BaseBean<ResumeListBean>>() {
            @Override
            public void onSuccess(BaseBean<ResumeListBean> data) {
                ((CompanyInviteFragment) getParentFragment()).setRlWork(View.VISIBLE);
                ((CompanyInviteFragment) getParentFragment()).setRlWork(data.getData().getJobIntention().getIntentionStr());


                // After the first success a failed load-more keeps the shown rows, and a failed
                // refresh shows the error placeholder.
                isFrist = false;
                // Clears every placeholder first so that only the state chosen below is visible.
                erroDel.clearAll();
                nodata.clearAll();
                noInfoDel.clearAll();
                List<ResumeListBean.ListBean> listBeans = data.getData().getList();
                // A null list turns load-more off; on refresh it also shows the empty placeholder.
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Keeps the returned list object itself, so later load-more pages are
                            // appended to it.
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
                            // Appends the new page and resets the item delegate with the whole
                            // list; two full pages give 20 + 20 = 40 rows.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty load-more page turns load-more off and leaves the shown
                            // rows in place.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    // A null list turns load-more off for both kinds of request.
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Clears the error and empty placeholders and hides the parent's work panel before
                // choosing what to show.
                erroDel.clearAll();
                nodata.clearAll();
                ((CompanyInviteFragment) getParentFragment()).setRlWork(View.GONE);
                // A message containing the select-a-position prompt swaps the list for the no-info
                // placeholder, whatever the request kind.
                if (ex.getMessage() != null && ex.getMessage().contains("请先选择一个岗位")) {
                    itemDel.clearAll();
                    noInfoDel.cleanAfterAddData("");
                } else {
                    // Any other error replaces the rows with the error placeholder on a refresh,
                    // or before the first success. A failed load-more after that keeps the current
                    // rows.
                    if (isFrist || isRefresh) {
                        itemDel.clearAll();
                        erroDel.cleanAfterAddData("");
                    }
                }
                // Undoes the increment so that the next load-more asks for the same page again.
                if(!isRefresh){
                    p--;
                }

                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Runs after both success and error. It closes the dialog opened from the error
                // placeholder and ends the load-more footer; the refresh spinner was already
                // finished in onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Scrolls to the top and triggers autoRefresh, which reloads page 1 through the refresh
     * listener with the spinner shown.
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus, matching the registration in initLayoutRes.
        EventBusUtil.unregister(this);//销毁
    }


    /**
     * Runs on the main thread. Only REFRESH is handled: it reloads page 1 without the pull
     * spinner. Other codes are ignored, and any exception from the reload is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {

                    case EventCode.REFRESH:

                        getData(true);

                        break;
                }
            } catch (Exception e) {

            }
        }
    }

}
