/*
 * Shows one page-by-page list of resumes from ApiManager.getResumeList in a RecyclerView wrapped
 * in a SmartRefreshLayout, for the status passed to create. initData reads that status, initView
 * wires pull-to-refresh and load-more to getData, and initAdapter registers four row delegates on
 * one adapter and starts the first load. Each response clears the placeholder rows, fills either
 * the resume delegate or one placeholder, updates the parent's work bar and notifies the adapter;
 * the page counter p, itemList and isFrist carry state between calls. The fragment registers with
 * EventBus in initLayoutRes and unregisters in onDestroyView, and an EventCode.REFRESH event
 * reloads page 1.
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

public class CompnayNewFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the resume rows that are on screen; getData refills it from itemList after each
     * non-empty page.
     */
    private CreateHolderDelegate<ResumeListBean.ListBean> itemDel;
    /**
     * Rows gathered over all loaded pages; a refresh replaces it with the response list and
     * load-more appends the new page to it.
     */
    private List<ResumeListBean.ListBean> itemList;
    private BaseAdapter baseAdapter;
    /**
     * Placeholder rows: erroDel is the retry row, noInfoDel the row asking the user to pick a
     * position, nodata the empty-list row. Each is filled with an empty string when shown and
     * cleared at the start of response handling.
     */
    private CreateHolderDelegate<String> erroDel, noInfoDel, nodata;

    private boolean isFrist;

    /**
     * The c_type value is stored in the arguments so initData can copy it into status, which is
     * sent with every getResumeList request.
     */
    public static CompnayNewFragment create(int c_type) {
        CompnayNewFragment fragment = new CompnayNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty; the first request is started at the end of initAdapter instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Default 1 applies only without arguments; with arguments but no c_type key it becomes -1.
     */
    private int status = 1;
    /**
     * One-based page number. A refresh resets it to 1, load-more increments it before the request
     * and onError decrements it again, so after pages 1 and 2 a failed load-more goes 2 → 3 → 2
     * and the next attempt asks for page 3 again.
     */
    private int p = 1;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;

    @Override
    protected int initLayoutRes() {
        // Registration happens when the layout is requested, paired with the unregister in
        // onDestroyView.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Overwrites the default status with the value from create, or -1 if the key is
            // absent.
            status = getArguments().getInt("c_type", -1);
        }

        // Stays true until the first successful response. While it is true, and after a failed
        // refresh, onError shows the retry row.
        isFrist = true;
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more starts off and is only turned on by a successful, non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);

                // The header is closed right after getData returns, not in a response callback;
                // the load-more footer is instead closed in onFinished.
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
        // Clicking the retry row shows the loading dialog and calls autoRefresh, which runs
        // onRefresh and so getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Row shown when the request fails with the message about choosing a position; its button
        // sends the user to the screen where that can be set.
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

                        TextView tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // User type 3 opens the intention screen with argument 2; any
                                // other type opens the change-work screen.
                                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {//跳转到招聘意向界面
                                    IntentManager.startFindJobIntensionActivity(getActivity(),
                                            2);
                                } else {
                                    IntentManager.startChangeWorkActivity(getActivity());
                                }
                            }
                        });
                        // The button label is set on every bind, overriding whatever the layout
                        // holds.
                        tv_btn.setText("发布职位");
                    }
                };
            }
        };
        // Row shown when a refresh returns no resumes.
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
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_edu = (TextView) itemView.findViewById(R.id.tv_edu);
                        TextView tv_exp = (TextView) itemView.findViewById(R.id.tv_exp);
                        TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                        // Each bind looks the child views up again with findViewById and loads the
                        // head image as a circle.
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);

                        tv_name.setText(bean.getMy_name() + "");
                        tv_work.setText("应聘岗位：" + bean.getPosition());
                        tv_price.setText(bean.getSalary());
                        tv_content.setText(bean.getJob_description());
                        tv_address.setText("工作城市：" + bean.getWorkplace());

                        // Appending "" turns a null into the text "null"; the visibility lines
                        // below hide these views when SafeUtil.isStrSafe rejects the value.
                        tv_edu.setText(bean.getEducation() + "");
                        tv_exp.setText(bean.getRecruit_work_age() + "");
                        tv_status.setText(bean.getJob_status() + "");

                        tv_edu.setVisibility(SafeUtil.isStrSafe(bean.getEducation()) ? View.VISIBLE : View.GONE);
                        tv_exp.setVisibility(SafeUtil.isStrSafe(bean.getRecruit_work_age()) ? View.VISIBLE : View.GONE);
                        tv_status.setVisibility(SafeUtil.isStrSafe(bean.getJob_status()) ? View.VISIBLE : View.GONE);
                        tv_price.setVisibility(SafeUtil.isStrSafe(bean.getSalary()) ? View.VISIBLE : View.GONE);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The details screen gets mode 2 for user type 3 and 1 otherwise,
                                // together with the resume id.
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

        // All four delegates share this one adapter; getData decides which of them hold data at
        // any moment.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(noInfoDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // First load of page 1, made once the adapter is attached to the list.
        getData(true);
    }

    /**
     * A refresh (true) asks for page 1 and replaces the rows; false asks for the next page and
     * appends to itemList. Results reach the adapter only through the callbacks below.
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
                // After the first success, a failed load-more no longer replaces the rows with the
                // retry row.
                isFrist = false;
                // Placeholders are cleared first so only the outcome of this response is shown.
                erroDel.clearAll();
                nodata.clearAll();
                noInfoDel.clearAll();
                List<ResumeListBean.ListBean> listBeans = data.getData().getList();

                if (listBeans != null) {
                    // Example: a refresh returning 20 rows shows them and enables load-more; a
                    // refresh returning 0 rows clears the list, shows the no-data row and disables
                    // load-more.
                    if (isRefresh) {//刷新
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's own list, so the next
                            // load-more appends into that list.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {//加载更多
                        // Example: page 1 gave 20 rows, page 2 gives 5, so itemList holds 25 and
                        // load-more stays on; an empty page 3 only turns load-more off and keeps
                        // the 25 rows.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list turns load-more off; on refresh it is also handled like an
                    // empty refresh.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One notify covers every delegate changed above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Only the retry and no-data rows are cleared here; noInfoDel is left as it was
                // unless the branch below refills it.
                erroDel.clearAll();
                nodata.clearAll();
                ((CompanyInviteFragment) getParentFragment()).setRlWork(View.GONE);
                // A failure whose message contains this text replaces the rows with the
                // position-prompt row instead of the retry row.
                if (ex.getMessage() != null && ex.getMessage().contains("请先选择一个岗位")) {
                    itemDel.clearAll();
                    noInfoDel.cleanAfterAddData("");
                } else {
                    // The retry row appears before any load has succeeded and after a failed
                    // refresh.
                    if (isFrist || isRefresh) {
                        itemDel.clearAll();
                        erroDel.cleanAfterAddData("");
                    }
                }

                // Undo the increment made for this load-more, so the failed page is asked for
                // again next time.
                if (!isRefresh) {
                    p--;
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // For load-more requests the footer is closed here; refresh requests had their
                // header closed in onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //刷新数据
    public void refresh() {
        // Scrolls to the top before autoRefresh so the refresh header can be seen; autoRefresh
        // then runs onRefresh and getData(true).
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initLayoutRes.
        EventBusUtil.unregister(this);
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Null events are ignored; any exception while handling an event is caught and dropped.
        if (null != entity) {
            try {
                int code = entity.getCode();

                switch (code) {
                    //刷新简历列表
                    case EventCode.REFRESH:
                        // Reloads page 1 directly, without showing the refresh header.
                        getData(true);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }
}
