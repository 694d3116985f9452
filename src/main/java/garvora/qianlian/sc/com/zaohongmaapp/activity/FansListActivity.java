/*
 * Lists the user's fans in a RecyclerView with pull-to-refresh and paged load-more, and lets each
 * row follow or unfollow that user. onActivityCreate shows a progress indicator, then initView
 * wires the refresh listeners, builds an adapter from three row delegates (error, empty and fan
 * item) and requests page 1. getData keeps the page number p and itemList in step with server
 * replies, and turns load-more on or off depending on whether a page returned rows. careOrDiscare
 * flips the follow flag of the matching rows once the server confirms. Every request dismisses the
 * progress indicator in onFinished.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.drawable.Drawable;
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

public class FansListActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Each delegate owns its own rows in the shared adapter. erroDel shows a retry row, nodata
     * shows an empty-list row, and itemDel holds the fans.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<FansCareListBean> itemDel;
    private BaseAdapter baseAdapter;
    private List<FansCareListBean> itemList;
    /**
     * Stays true until the first successful load; while true, a failed request replaces the list
     * with the error row.
     */
    private boolean isFrist;
    /**
     * 1-based page number sent with each request; rows is the page size, 20.
     */
    private int p = 1;
    private int rows = 20;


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
        setTitle("我的粉丝");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page actually returns rows.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // Closes the refresh header right after the request starts, without waiting for
                // the reply.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more footer is closed later, in the request's onFinished.
                getData(false);
            }
        });
        initAdapter();
        getData(true);
    }


    private void initAdapter() {
        // Retry shows progress and calls autoRefresh, which fires the refresh listener and so runs
        // getData(true).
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
                return R.layout.del_black_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<FansCareListBean>(itemView) {
                    @Override
                    protected void bindView(final FansCareListBean bean) {
                        ImageView iv_head = (ImageView) this.itemView.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) this.itemView.findViewById(R.id.tv_name);
                        TextView tv_btn = (TextView) this.itemView.findViewById(R.id.tv_btn);
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        tv_name.setText("" + bean.getMy_name());

                        // is_follow 1 means already followed, so the button unfollows (type 0);
                        // any other value shows a follow button (type 1).
                        if (bean.getIs_follow() == 1) {
                            tv_btn.setText("已关注");
                            // Clears any icon left on this recycled view by an earlier bind in the
                            // follow state.
                            tv_btn.setCompoundDrawables(null, null, null, null);
                            tv_btn.setBackground(getResources().getDrawable(R.drawable.bg_stroke_gray_radius_12));
                            tv_btn.setTextColor(getResources().getColor(R.color.gray_text));
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    careOrDiscare(0, bean.getUsercode());
                                }
                            });
                        } else {
                            tv_btn.setText("关注");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_white_add);
                            // setCompoundDrawables draws using the drawable's bounds, so without
                            // setting them the add icon would have zero size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_btn.setBackground(getResources().getDrawable(R.drawable.bg_blue2_radius_16));
                            tv_btn.setTextColor(getResources().getColor(R.color.white));
                            tv_btn.setCompoundDrawables(drawable, null, null, null);
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    careOrDiscare(1, bean.getUsercode());
                                }
                            });
                        }
                        // Tapping anywhere else on the row opens that user's home page.
                        this.itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startUserHomeActivity(FansListActivity.this,bean.getUsercode());
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData(final boolean isRefresh) {
        // Refresh restarts at page 1; load-more advances before the request. onError undoes the
        // step, so a failed page 3 sets p back to 2 and the next load asks for 3 again; a failed
        // refresh restores p as well.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.getFansCareList(p, rows, 1, new OnRequestSubscribe<BaseBean<List<FansCareListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<FansCareListBean>> data) {
                // Any successful reply removes the error and empty rows before deciding what to
                // show.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<FansCareListBean> fansCareListBeans = data.getData();
                if (fansCareListBeans != null) {
                    if (isRefresh) {
                        if (fansCareListBeans != null && fansCareListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Refresh adopts the returned list object itself, so later pages are
                            // appended into it.
                            itemList = fansCareListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (fansCareListBeans != null && fansCareListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(fansCareListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty later page turns load-more off but keeps the rows already
                            // shown.
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                } else {
                    // A null data field switches load-more off. On refresh it also clears the
                    // list and shows the no-data row.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // Every success path changes delegate data, so the adapter is notified once here
                // for all of them.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // After the first success, a failure keeps the current rows and only shows a
                // toast.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh)
                    p--;
                else
                    p = lastP;
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // Only load-more needs closing here, because refresh closed its header when the
                // request started.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 关注用户或取消关注
     */
    private void careOrDiscare(int type, final String usercod) {
        // type 1 follows and 0 unfollows, matching the values the row buttons pass.
        showProgress();
        ApiManager.careOrDiscare(type, usercod, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                //关注成功后  改变list的数据
                for (int i = 0; i < itemList.size(); i++) {
                    // Updates every row with this usercode; TextUtils.equals also treats two null
                    // codes as equal.
                    if (TextUtils.equals(itemList.get(i).getUsercode(), usercod)) {
                        if (type == 1)
                            itemList.get(i).setIs_follow(1);
                        else
                            itemList.get(i).setIs_follow(0);
                    }
                }
                // Re-feeding the list and notifying makes the bound rows redraw their buttons in
                // the new follow state.
                itemDel.cleanAfterAddAllData(itemList);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // On failure the rows keep their previous follow state.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();

            }
        });
    }
}
