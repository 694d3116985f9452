/*
 * Lists the user's posted positions page by page and lets the user switch to, close or delete one.
 * initView sets up the title bar, the pull-to-refresh container and an adapter fed by three row
 * delegates: load error, no data and position item. It then requests page 1. getData fetches pages
 * and keeps p, the last page loaded, in step with the list. Item clicks go through deal: after a
 * close or delete it reloads page 1, and after a switch it broadcasts an event and closes the
 * screen. An EventBus subscription, registered on create and removed on destroy, reloads the list
 * when a REFRESHWORK event arrives.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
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
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PositionListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class ChangeWorkActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first list request succeeds; while it is true, a failed request shows
     * the error row instead of only a toast.
     */
    private boolean isFrist;
    private List<PositionListBean> itemList;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<PositionListBean> itemDel;
    private CreateHolderDelegate<String> erroDel;
    /**
     * Holds the last page loaded successfully. It starts at 1 and is raised only in getData's
     * success path.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /** Incremented per list request. Only the latest request may change p and the list. */
    private int requestSeq;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The first list request's onFinished dismisses this progress indicator.
        showProgress();
        // Registered here and unregistered in onDestroy, so receiveEvent is active for the whole
        // life of the screen.
        EventBusUtil.register(this);


    }

    @Override
    protected void initView() {

        isFrist = true;
        itemList = new ArrayList<>();

        setBack();
        setTitle("切换岗位");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        tv_right.setText("发布岗位");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startAddPositionActivity(ChangeWorkActivity.this, -1);
            }
        });

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more starts off and is switched on only after a page arrives with items, so an
        // empty list cannot page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh indicator closes right after the request starts, not when the data
                // arrives; load-more below works the same way.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });

        initAdapter();
        getData(true);


    }

    private void initAdapter() {
        // Tapping the error row shows progress and starts an automatic refresh, which runs the
        // refresh listener and reloads page 1.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");


        itemDel = new CreateHolderDelegate<PositionListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_change_work_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {

                return new BaseViewHolder<PositionListBean>(view) {
                    @Override
                    protected void bindView(PositionListBean bean) {

                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_edt = itemView.findViewById(R.id.tv_edt);
                        TextView tv_del = itemView.findViewById(R.id.tv_del);
                        TextView tv_1 = itemView.findViewById(R.id.tv_1);
                        TextView tv_2 = itemView.findViewById(R.id.tv_2);
                        TextView tv_3 = itemView.findViewById(R.id.tv_3);


                        SwipeMenuLayout layout = itemView.findViewById(R.id.swipemenu);
                        RelativeLayout rl_item = itemView.findViewById(R.id.rl_item);

                        // Concatenating with an empty string turns each getter's value into
                        // display text.
                        tv_name.setText(bean.getPosition() + "");
                        tv_price.setText(bean.getSalaryRequirements() + "");

                        tv_1.setText(bean.getStr() + "");

                        rl_item.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Action code 1 switches to this position; the confirmed delete
                                // and close buttons send 3 and 2.
                                deal(bean.getId(), 1);//切换岗位
                            }
                        });
                        tv_del.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                showDialog(null, "确认", "确定删除此岗位吗？", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        deal(bean.getId(), 3);//删除
                                        // The dialog is dismissed as soon as the request is
                                        // issued, not when it completes.
                                        askDialog.dismiss();
                                    }
                                });
                            }
                        });
                        tv_edt.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                showDialog(null, "确认", "确定关闭此岗位吗？", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        deal(bean.getId(), 2);//关闭
                                        askDialog.dismiss();
                                    }
                                });
                            }
                        });


                    }
                };
            }
        };

        // All three delegates share one adapter. The success and error paths in getData fill or
        // clear each delegate and then notify the adapter.
        baseAdapter = BaseAdapter.createBaseAdapter();


        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);


        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }


    private void getData(boolean isRefresh) {

        // Refresh asks for page 1. Load-more asks for the next page. p changes only when the
        // latest request succeeds, so a failed page is requested again next time.
        final int page = isRefresh ? 1 : p + 1;
        final int seq = ++requestSeq;

        ApiManager.getPositionList(page, rows, new OnRequestSubscribe<BaseBean<List<PositionListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<PositionListBean>> data) {
                // A response whose sequence number is no longer the latest is dropped. For
                // example, a refresh started while a load-more is in flight makes the load-more
                // result stale.
                if (seq != requestSeq) {
                    return;
                }
                // Example: with p at 2, a load-more requests page 3 and a successful reply sets p
                // to 3. A failed reply leaves p at 2, so the next load-more asks for page 3 again.
                p = page;
                isFrist = false;
                // Any error or no-data row is removed before the item rows are redrawn.
                erroDel.clearAll();
                nodata.clearAll();

                List<PositionListBean> positionListBeans = data.getData();


                // A null list ends paging like an empty page. On refresh the items are also
                // cleared and the no-data row is shown.
                if (positionListBeans != null) {
                    if (isRefresh) {
                        if (positionListBeans != null && positionListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The response list itself becomes itemList, so later pages are
                            // appended into it.
                            itemList = positionListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);

                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (positionListBeans != null && positionListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Each later page is appended to the accumulated list, and the whole
                            // list is handed to the item delegate again.
                            itemList.addAll(positionListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // Any non-empty page keeps load-more on. A short last page, say 7 of
                            // 20 rows, is therefore followed by one more request that returns
                            // nothing and turns load-more off.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                } else {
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
                if (seq != requestSeq) {
                    return;
                }
                NToast.parsingException(ex);
                // After the first successful load, errors only show a toast and the current rows
                // stay.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                // This has no sequence check, so every finishing request, stale or not, dismisses
                // the progress indicator.
                dismissProgress();
            }
        });
    }

    private void deal(int id, final int type) {
        showProgress();
        ApiManager.dealPositioon(id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Close (2) and delete (3) reload page 1 to show the change. Switch (1) sends the
                // REFRESHINVITELIST event and closes this screen.
                if (type != 1) {
                    getData(true);
                } else {
                    //切换成功
                    EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHINVITELIST));
                    finish();
                }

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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreate.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {

        if (entity == null) {
            return;
        }
        // Only REFRESHWORK is handled, by reloading from page 1. Other codes are ignored, and any
        // exception thrown while handling the event is discarded.
        try {
            int code = entity.getCode();
            switch (code) {
                case EventCode.REFRESHWORK://添加完成更新数据
                    getData(true);
                    break;

            }
        } catch (Exception e) {
        }
    }
}
