/*
 * Shows a paged, pull-to-refresh list of collected résumés. initView styles the title bar, sets up
 * the refresh layout and asks for page 1. getData moves the page counter and calls
 * ApiManager.getFansCareList. On success it replaces or appends the rows held by itemDel, and uses
 * nodata and erroDel to show or clear a no-data or error row. Load-more stays off until a page
 * comes back with at least one item, and an empty or null page turns it off again. onFinished
 * hides the progress shown in onActivityCreate.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.FansCareListBean;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

/**
 * 我收藏的简历
 */

public class MyCollectResumeActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful response; only while it is true does a failed request show
     * the error row.
     */
    private boolean isFrist;
    private CreateHolderDelegate<FansCareListBean> itemDel;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    /**
     * p is reset to 1 on refresh, moved forward on load-more and restored when a request fails;
     * rows fixes the page size at 20.
     */
    private int p = 1;
    private int rows = 20;
    private List<FansCareListBean> itemList;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        showProgress();

    }

    @Override
    protected void initView() {
        isFrist = true;
        itemList = new ArrayList<>();
        setBack();
        setTitle("我收藏的简历");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,this);

        // Load-more starts disabled so paging cannot start before a page with items has arrived;
        // getData switches it on once one does.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh indicator is closed as soon as the request is sent, not when it
                // returns; the load-more indicator is closed in onFinished instead.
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
    }

    private void getData(final boolean isRefresh) {
        // Remembered so that a failed refresh can put p back to the page it was on before.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            // Example: with p at 2, load-more requests page 3 with 20 rows.
            p++;
        }

        ApiManager.getFansCareList(p, rows, 1, new OnRequestSubscribe<BaseBean<List<FansCareListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<FansCareListBean>> data) {
                isFrist = false;
                // Any earlier error or no-data row is removed before the new result is shown.
                erroDel.clearAll();
                nodata.clearAll();
                List<FansCareListBean> fansCareListBeans = data.getData();
                if (null != fansCareListBeans) {
                    if (isRefresh) {
                        if (null != fansCareListBeans && fansCareListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh replaces everything with the returned page, so itemList
                            // now refers to the response's own list.
                            itemList = fansCareListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (null != fansCareListBeans && fansCareListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends to the list built so far and rebinds all of it, so
                            // page 2's rows follow page 1's.
                            itemList.addAll(fansCareListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page ends paging but keeps the rows already shown.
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
                // The error row appears only before any success; later failures keep the current
                // list and only show a toast.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }

                // Undoes the page move. A failed load-more from 3 to 4 drops back to 3, and a
                // failed refresh from 3 to 1 restores 3 through lastP.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // Only load-more needs closing here, since the refresh indicator was already
                // closed when the request started.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }


}
