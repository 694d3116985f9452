/*
 * Shows the accounts returned by ApiManager.getFansCareList as a paged pull-to-refresh list. Each
 * row is styled as already followed; its button sends careOrDiscare for that row's usercode, and
 * tapping the row opens that user's home page. onActivityCreate sets the window colours, inflates
 * the general layout, binds the views and shows progress. initView styles the title bar, wires
 * refresh and load more to getData and asks for page 1. One adapter holds an error row, an empty
 * row and the entry rows, and getData switches among them using the shared page number p, itemList
 * and isFrist.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.FansCareListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

/**
 * @description: 我的关注
 */
public class CareListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Single adapter for all three delegates; every delegate change is followed by
     * notifyDataSetChanged on it.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    /**
     * True until the first successful response, so only failures before any rows arrive show the
     * error row.
     */
    private boolean isFrist; //是否是第一次
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<FansCareListBean> itemDel;
    /**
     * Accounts shown so far. A non-empty page 1 replaces it with the response list, later pages
     * are appended, and careOrDiscare deletes from it.
     */
    private List<FansCareListBean> itemList;
    /**
     * Last page requested, starting at 1; getData advances it and restores it on failure.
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
        setTitle("我的关注");
        tv_title.setTextColor(CareListActivity.this.getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(CareListActivity.this.getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, CareListActivity.this);
        // Load more stays off until a refresh returns at least one account.
        refreshLayout.setEnableLoadMore(false); //关闭加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes right after the request is sent; load more is closed in
                // onFinished instead.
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
        // Tapping the error row shows progress and calls autoRefresh, which fires the refresh
        // listener and so getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");
        itemDel = new CreateHolderDelegate<FansCareListBean>() {
            @Override
            protected int getLayoutRes() {
                // Reuses the blacklist row layout; bindView restyles its button on every bind.
                return R.layout.del_black_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<FansCareListBean>(itemView) {
                    @Override
                    protected void bindView(final FansCareListBean bean) {
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);

                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        tv_name.setText("" + bean.getMy_name());
                        tv_btn.setText("已关注");
                        tv_btn.setTextColor(CareListActivity.this.getResources().getColor(R.color.gray_text));
                        tv_btn.setBackground(CareListActivity.this.getResources().getDrawable(R.drawable.bg_stroke_gray_radius_12));
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The usercode identifies the account both here and in the removal
                                // loop of careOrDiscare.
                                careOrDiscare(bean.getUsercode());
                            }
                        });
                        // Tapping the row outside its button opens the home page for the same
                        // usercode.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startUserHomeActivity(CareListActivity.this, bean.getUsercode());
                            }
                        });
                    }
                };
            }
        };


        // The error, empty and entry delegates share one adapter, which sets recycle's layout
        // manager before it is attached.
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
        ApiManager.getFansCareList(p, rows, 2, new OnRequestSubscribe<BaseBean<List<FansCareListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<FansCareListBean>> data) {
                // Every success clears the error and empty rows before choosing what to show.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<FansCareListBean> fansCareListBeans = data.getData();
                if (fansCareListBeans != null) {
                    if (isRefresh) {
                        if (fansCareListBeans != null && fansCareListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true); //开启加载更多
                            // itemList becomes the response list object itself, so later appends
                            // go into it.
                            itemList = fansCareListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page 1 clears the rows, shows the empty row and turns load
                            // more off.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false); //关闭加载更多
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (fansCareListBeans != null && fansCareListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true); //开启加载更多
                            // The page is appended, and the whole list is pushed into the delegate
                            // again.
                            itemList.addAll(fansCareListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page turns load more off and keeps the rows already
                            // shown.
                            refreshLayout.setEnableLoadMore(false); //关闭加载更多
                        }
                    }
                } else {
                    // A null list turns load more off; on refresh it is also shown as empty.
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
                NToast.parsingException(ex);
                // After any success the error row is not added; the rows shown stay and only the
                // exception is reported.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Restore the page held before this request, so the next load more continues
                // from the rows still shown. p=3 failing returns to 2.
                p = lastP;
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // Only load more is closed here; the refresh header was closed in onRefresh.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * Sends 0 and the usercode with progress shown. On success it shows the server message, drops
     * the row whose usercode matches from itemList and refills the delegate; TextUtils.equals also
     * matches when both sides are null.
     */
    private void careOrDiscare(final String usercod) {
        showProgress();
        ApiManager.careOrDiscare(0, usercod, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                for (int i = 0; i < itemList.size(); i++) {
                    if (TextUtils.equals(itemList.get(i).getUsercode(), usercod)) {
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
