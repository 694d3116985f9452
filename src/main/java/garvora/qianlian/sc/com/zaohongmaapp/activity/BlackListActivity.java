/*
 * Shows the entries returned by ApiManager.getBlackList as a paged pull-to-refresh list, where
 * each row's button asks the server to remove that entry. onActivityCreate sets the window
 * colours, inflates the general layout, binds the three views and shows progress. initView styles
 * the title bar, wires refresh to getData(true) and load more to getData(false), builds the
 * adapter and asks for page 1. One adapter carries an error row, an empty row and the entry rows,
 * and getData chooses among them by clearing and filling each delegate. The page number p,
 * itemList and isFrist are shared by the callbacks.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.BlackListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

/**
 * @description: 黑名单
 */
public class BlackListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Single adapter for all three delegates; every delegate change below is followed by
     * notifyDataSetChanged on it.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    /**
     * Stays true until the first successful response, so only failures before any rows arrive
     * replace the list with the error row.
     */
    private boolean isFrist; //是否是第一次
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<BlackListBean> itemDel;
    /**
     * Entries shown so far. A non-empty page 1 replaces it with the response list, later pages are
     * appended, and removeList deletes from it.
     */
    private List<BlackListBean> itemList;
    /**
     * Last page requested, starting at 1; getData moves it forward and restores it on failure.
     */
    private int p = 1;
    private int rows = 20;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Dismissed by getData's onFinished.
        showProgress();
    }

    @Override
    protected void initView() {
        isFrist = true;
        itemList = new ArrayList<>();
        setBack();
        setTitle("黑名单");
        tv_title.setTextColor(BlackListActivity.this.getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(BlackListActivity.this.getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, BlackListActivity.this);
        // Load more stays off until a refresh returns at least one entry, so an empty screen
        // offers no footer.
        refreshLayout.setEnableLoadMore(false); //关闭加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed as soon as the request is sent, without waiting for the
                // reply; load more is closed in onFinished instead.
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
        itemDel = new CreateHolderDelegate<BlackListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_black_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<BlackListBean>(itemView) {
                    @Override
                    protected void bindView(final BlackListBean bean) {
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);

                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        tv_name.setText("" + bean.getNickname());
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The id comes from the bean bound to this row, so the request
                                // targets the entry the row currently shows.
                                removeList(bean.getId());
                            }
                        });
                    }
                };
            }
        };


        // The error, empty and entry delegates share one adapter, and the adapter sets recycle's
        // layout manager before it is attached.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * @param isRefresh 刷新为true加载更多为false
     */
    private void getData(final boolean isRefresh) {
        // Refresh restarts at page 1. Load more advances the page before the request, and onError
        // restores the page held before it.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // Example: with pages 1 and 2 shown, load more sends p=3 and rows=20; a refresh sends p=1.
        ApiManager.getBlackList(p, rows, new OnRequestSubscribe<BaseBean<List<BlackListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<BlackListBean>> data) {
                // Every success clears both the error and empty rows before deciding what to show.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<BlackListBean> blackListBeans = data.getData();
                if (blackListBeans != null) {
                    if (isRefresh) {
                        if (blackListBeans != null && blackListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true); //开启加载更多
                            // itemList becomes the response list object itself, so later appends
                            // go into that list.
                            itemList = blackListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page 1 clears the rows, shows the empty row and turns load
                            // more off.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false); //关闭加载更多
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (blackListBeans != null && blackListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true); //开启加载更多
                            // The new page is appended, and the whole list is pushed into the
                            // delegate again.
                            itemList.addAll(blackListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page turns load more off, and the rows already shown
                            // remain.
                            refreshLayout.setEnableLoadMore(false); //关闭加载更多
                        }
                    }
                } else if (isRefresh) {
                    // A null list on refresh is shown as empty and turns load more off.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false); //关闭加载更多
                    nodata.cleanAfterAddData("");
                } else {
                    // A null page on load more keeps the rows shown and steps the page back.
                    p--;
                }
                // One notify covers every delegate changed above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Once a success has happened the error row is not added; the shown rows stay and
                // only the exception is reported.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Restore the page held before this request. If p=3 fails it goes back to 2, and
                // after a failed refresh the next load more follows the rows still shown.
                p = lastP;
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // Only load more needs closing here, because the refresh header was closed in
                // onRefresh.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * Sends the id as a string with progress shown. On success the entry with this id is removed
     * from itemList and the delegate is refilled; on failure the list is left unchanged.
     */
    private void removeList(final int id) {
        showProgress();
        ApiManager.removeBlackList(id + "", new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getId() == id) {
                        itemList.remove(i);
                    }
                }
                itemDel.cleanAfterAddAllData(itemList);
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
