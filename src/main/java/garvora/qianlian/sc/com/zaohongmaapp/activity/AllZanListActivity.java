/*
 * Shows the users who liked an item, loaded page by page from the server into a RecyclerView.
 * initView sets up the title bar and the refresh layout, initDel builds three holder delegates and
 * the adapter, and then getData(true) loads page 1. getData sends the cid, id and type extras with
 * page p and size rows. onSuccess replaces or extends itemList and switches load-more on or off.
 * onError restores p and, if no load has succeeded yet, shows the retry delegate. Each delegate
 * appears or disappears as its data is filled or cleared, and notifyDataSetChanged then redraws
 * the list.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import am.widget.wraplayout.WrapLayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.ZanUserListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class AllZanListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;

    /**
     * Retry row, shown only when a load fails before any load has succeeded.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Placeholder row shown when a refresh returns no users.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Holds the whole accumulated user list as one item, so every avatar is drawn inside a single
     * row.
     */
    private CreateHolderDelegate<List<ZanUserListBean>> itemDel;
    private BaseAdapter baseAdapter;
    private List<ZanUserListBean> itemList;
    /**
     * Stays true until the first successful response; after that, errors only show a toast and
     * keep the current rows.
     */
    private boolean isFristLoad;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page to request, starting at 1, with rows users per page.
     */
    private int p = 1;
    private int rows = 20;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        itemList = new ArrayList<>();
        isFristLoad = true;
        showView.setVisibility(View.GONE);
        setBack();
        setTitle("赞过的人");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more starts off and is switched on only after a response with at least one user.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after the request starts, so the spinner stops before
                // the data arrives. The load-more footer instead stays open until onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // initDel must run before the first getData, because the request callbacks use the
        // delegates and baseAdapter it creates.
        initDel();
        getData(true);
    }

    private void initDel() {
        // Tapping retry opens the loading dialog and reloads page 1; onFinished closes the dialog
        // through checkDialog.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(AllZanListActivity.this);
                getData(true);
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关数据");
        itemDel = new CreateHolderDelegate<List<ZanUserListBean>>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_search_record;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<List<ZanUserListBean>>(v) {
                    @Override
                    protected void bindView(List<ZanUserListBean> bean) {
                        WrapLayout m_wraplayout = itemView.findViewById(R.id.m_wraplayout);
                        // Old avatars are removed first, because the holder is rebound each time
                        // the accumulated list changes.
                        m_wraplayout.removeAllViews();
                        if (bean != null && bean.size() > 0) {
                            for (int i = 0; i < bean.size(); i++) {
                                // The id is copied into a final local on each pass, so each avatar
                                // opens its own user's page, with the id passed as a string.
                                final int id = bean.get(i).getId();
                                ImageView imageView = new ImageView(AllZanListActivity.this);
                                // Each avatar is a 40dp square view, loaded as a circle.
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtil.dp2px(AllZanListActivity.this, 40), ScreenUtil.dp2px(AllZanListActivity.this, 40));
                                GlideLoad.GlideLoadCircle(bean.get(i).getHead(), imageView);
                                m_wraplayout.addView(imageView, layoutParams);
                                imageView.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(AllZanListActivity.this, UserHomeActivity.class);
                                        intent.putExtra("id", id + "");
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                };
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }


    /**
     * The page number moves before the request is sent. A refresh resets it to 1 and load-more
     * advances it. If a load-more fails, onError steps it back: p 3 fails, returns to 2, and the
     * next load-more asks for 3 again. A failed refresh returns p to its value before the request.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh)
            p = 1;
        else
            ++p;

        // A missing cid, id or type extra is sent as -1.
        ApiManager.fabulousCommentPeopleList(
                getIntent().getIntExtra("cid", -1),
                getIntent().getIntExtra("id", -1),
                p,
                rows,
                getIntent().getIntExtra("type", -1),
                new OnRequestSubscribe<BaseBean<List<ZanUserListBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ZanUserListBean>> listBaseBean) {
                        // Both placeholders are cleared first, so only the branch below decides
                        // which rows remain.
                        isFristLoad = false;
                        noData2.clearAll();
                        noData.clearAll();
                        if (isRefresh) {
                            if (listBaseBean.getData() != null && listBaseBean.getData().size() > 0) {
                                refreshLayout.setEnableLoadMore(true);
                                // A refresh with data replaces itemList with the response's own
                                // list, dropping earlier pages.
                                itemList = listBaseBean.getData();
                                itemDel.cleanAfterAddData(itemList);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                noData2.cleanAfterAddData("");
                                itemDel.clearAll();
                            }
                        } else {
                            // Example with 45 users and rows of 20: pages 1 and 2 are full, page 3
                            // adds 5 and load-more stays on, and page 4 comes back empty. That
                            // switches load-more off and leaves p at 4, with the 45 users still
                            // shown.
                            if (listBaseBean.getData() != null && listBaseBean.getData().size() > 0) {
                                refreshLayout.setEnableLoadMore(true);
                                itemList.addAll(listBaseBean.getData());
                                itemDel.cleanAfterAddData(itemList);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (!isRefresh)
                            --p;
                        else
                            p = lastP;
                        // Only before the first success does an error replace the list with the
                        // retry row; later errors keep whatever is already shown.
                        if (isFristLoad) {
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        NToast.parsingException(ex);
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                        // Only load-more closes its footer here; a refresh spinner was already
                        // stopped in onRefresh.
                        if (!isRefresh) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

}
