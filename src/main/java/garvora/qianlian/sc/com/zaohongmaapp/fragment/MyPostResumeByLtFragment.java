/*
 * Shows a paged list of resumes in a RecyclerView inside a pull-to-refresh layout, fetched from
 * ApiManager.headhuntingResumeList using a status read from the fragment arguments. Every fetch
 * goes through getData, which moves the page counter p and then updates three adapter delegates:
 * item rows, a single empty-data row and a single load-error row. loadData, pull-to-refresh, a
 * click on the error row and an EventBus refresh event each reload page 1, while load-more
 * requests the next page. The EventBus registration made while supplying the layout is undone in
 * onDestroyView.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.easeui.utils.SafeUtil;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.MineResumeListBean;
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

public class MyPostResumeByLtFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<MineResumeListBean> itemDel;
    private BaseAdapter baseAdapter;
    private List<MineResumeListBean> itemList;
    /**
     * Set true in initData and false after the first successful response; only while it is true
     * does a failed request show the error row.
     */
    private boolean isFrist;


    /**
     * Sent with each list request, and read at click time: 1 opens the in-progress details screen,
     * any other value opens the closed one.
     */
    private int status = 1;
    /**
     * Number of the last requested page; getData moves it before the request starts and onError
     * moves it back if the request fails.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;


    /**
     * Puts c_type into the arguments so that initData can copy it into status.
     */
    public static MyPostResumeByLtFragment create(int c_type) {
        MyPostResumeByLtFragment fragment = new MyPostResumeByLtFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        // Loads the first page the same way a pull-to-refresh does.
        getData(true);
    }

    @Override
    protected int initLayoutRes() {
        // Registration happens here so receiveEvent can trigger reloads; onDestroyView
        // unregisters.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // If arguments exist but lack c_type, status becomes -1, which the item click handles
            // like any value other than 1.
            status = getArguments().getInt("c_type", -1);
        }
        isFrist = true;
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response returns a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh is called right after the request starts, so the header closes
                // without waiting for the response.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more footer is closed in onFinished, not here.
                getData(false);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        //加载错误
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The dialog shown here is checked again in onFinished; autoRefresh fires the
                // refresh listener, which reloads page 1.
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Single placeholder row shown when a refresh returns no items.
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据...");
        itemDel = new CreateHolderDelegate<MineResumeListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_resume;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineResumeListBean>(itemView) {

                    @Override
                    protected void bindView(final MineResumeListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_edu = itemView.findViewById(R.id.tv_edu);
                        TextView tv_exp = itemView.findViewById(R.id.tv_exp);
                        TextView tv_status = itemView.findViewById(R.id.tv_status);

                        GlideLoad.GlideLoadCircle(bean.getHead(),iv_head);
                        tv_name.setText(bean.getMy_name() + "");
                        tv_work.setText("应聘岗位：" + bean.getPosition());
                        tv_price.setText("期望薪资：" + bean.getSalary());
                        tv_edu.setText(bean.getEducation() + "");
                        tv_exp.setText(bean.getRecruit_work_age() + "");
                        tv_status.setText(bean.getJob_status() + "");
                        // The education, work age and job status views are hidden when
                        // SafeUtil.isStrSafe rejects their value, so empty fields take no space.
                        tv_edu.setVisibility(SafeUtil.isStrSafe(bean.getEducation())?View.VISIBLE:View.GONE);
                        tv_exp.setVisibility(SafeUtil.isStrSafe(bean.getRecruit_work_age())?View.VISIBLE:View.GONE);
                        tv_status.setVisibility(SafeUtil.isStrSafe(bean.getJob_status())?View.VISIBLE:View.GONE);
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // status is read when the row is clicked, not when it is bound.
                                if (status == 1) {
                                    //进行中
                                    IntentManager.startResumeDetailsActivityBying(getActivity(), bean.getId());
                                } else {
                                    //已结束岗位
                                    IntentManager.startResumeDetailsActivityByClose(getActivity(), bean.getId());
                                }

                            }
                        });
                    }
                };
            }
        };


        // The delegates are injected in the order error, empty-data, item; the layout manager is
        // set on recycle through the adapter before the adapter is attached.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

    }

    private void getData(final boolean isRefresh) {
        // Captured before p changes so that onError can restore it.
        final int lastP = p;
        // A refresh resets p to 1; load-more advances it, for example from 2 to 3.
        if (isRefresh) {
            p = 1;
        } else {
            p += 1;
        }
        ApiManager.headhuntingResumeList(status, p, rows, new OnRequestSubscribe<BaseBean<List<MineResumeListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MineResumeListBean>> data) {
                isFrist = false;
                // Any success first removes the error and empty-data rows, and the branches below
                // decide what to show instead.
                erroDel.clearAll();
                nodata.clearAll();
                List<MineResumeListBean> listBeans = data.getData();
                if (listBeans != null) {
                    if (isRefresh) {
                        // A refresh with items replaces itemList with the returned list and shows
                        // exactly those rows. An empty page clears the rows, turns load-more off
                        // and shows one empty-data row.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }


                    } else {
                        // Load-more with items appends to itemList and rebinds the whole combined
                        // list. For example, 20 existing rows plus 20 new rows makes 40. An empty
                        // page only turns load-more off and keeps the rows already shown.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list stops load-more; on refresh it also clears the items and shows the empty row.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // A single full notify covers every delegate change made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // p goes back to its value before the request. Example: a failed request for
                // page 3 sets p back to 2.
                p = lastP;
                // After a request has succeeded once, a failure keeps the current rows on screen
                // and shows only the toast.
                if (isFrist)
                    erroDel.cleanAfterAddData("");
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Only load-more closes its footer here; refreshes already closed their header in
                // onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initLayoutRes so that events stop reaching this fragment
        // once its views are gone.
        EventBusUtil.unregister(this);

    }

    //接收事件

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // REFRESHINVITE reloads page 1 on the main thread. Other codes are ignored, and any
        // exception thrown while handling the event is swallowed.
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESHINVITE:
                        getData(true);
                        break;
                }
            } catch (Exception e) {

            }

        }

    }
}
