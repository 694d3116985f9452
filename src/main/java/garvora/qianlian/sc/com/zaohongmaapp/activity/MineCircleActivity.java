/*
 * Lists circles page by page in a pull-to-refresh RecyclerView, in one of three modes taken from
 * the "type" extra: all circles, picking a circle, or the user's own circles. initView sets the
 * title and refresh listeners, initAdapter puts three row delegates (load error, empty, circle
 * item) on one BaseAdapter, and getData requests a page and decides which delegate holds rows. The
 * page counter p, itemList and isFrist are shared by refresh, load-more and the error path. In
 * picking mode a tapped circle goes back to the caller as its id and title instead of opening its
 * details.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.app.Activity;
import android.content.Intent;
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

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CirclesBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;

public class MineCircleActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<String> erroDel;//加载失败
    private CreateHolderDelegate<String> nodata;//无数据
    private CreateHolderDelegate<CirclesBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * 1-based page number; moved before each request and put back when the request fails.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 10;
    private int type;// 0,全部圈子 1,选择圈子 2,我的圈子
    /**
     * True until the first success; only then does a failure show the error row, so a failed later
     * load keeps the list on screen.
     */
    private boolean isFrist;
    /**
     * Holds every loaded page; a refresh replaces it with the list the server returned.
     */
    private List<CirclesBean> itemList;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
    }

    @Override
    protected void initView() {
        recycle.setBackgroundColor(getResources().getColor(R.color.white));
        type = getIntent().getIntExtra("type", 0);
        isFrist = true;
        itemList = new ArrayList<>();
        setBack();
        if (type == 0) {
            setTitle("全部圈子");
        } else if (type == 1) {
            setTitle("选择圈子");
        } else if (type == 2) {
            setTitle("我的圈子");
        }
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);

        // Load-more stays off until a page comes back with rows.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes straight after the request starts, not when it ends; load-more
                // is closed in onFinished instead.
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
        //加载失败
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        //无数据，暂无数据哦...
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");


        //圈子
        itemDel = new CreateHolderDelegate<CirclesBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_circle_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CirclesBean>(itemView) {
                    @Override
                    protected void bindView(final CirclesBean bean) {
                        final ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        final TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        final TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                        GlideLoad.GlideLoadImgRadius(bean.getCover(), iv_head);
                        // Concatenating with "" turns whatever the getters return into text, so a
                        // numeric count can be set.
                        tv_name.setText(bean.getTitle() + "");
                        tv_num.setText(bean.getSentiment() + "");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Picking mode hands the circle back with RESULT_OK and closes;
                                // the other modes open the circle's detail page.
                                if (type == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("circle_id", bean.getId());
                                    intent.putExtra("circle_name", bean.getTitle());
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    IntentManager.startCircleDetailActivity(MineCircleActivity.this, bean.getId());
                                }
                            }
                        });
                    }
                };
            }
        };
        // All three delegates share this adapter; getData fills one and clears the others to
        // choose what the list shows.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * 获取圈子列表
     *
     * @param isRefresh 是否滑动刷新
     */
    private void getData(final boolean isRefresh) {
        // Saved so a failed refresh can restore the old page. On page 3, a refresh sets p to 1; if
        // it fails p returns to 3, and the next load-more asks for page 4.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.allCirclesList(p, rows, type, new OnRequestSubscribe<BaseBean<List<CirclesBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CirclesBean>> data) {
                isFrist = false;
                // Both placeholder rows are cleared first, so at most the one chosen below is
                // shown.
                erroDel.clearAll();
                nodata.clearAll();

                List<CirclesBean> circlesBeans = data.getData();
                if (circlesBeans != null) {
                    if (isRefresh) {
                        if (circlesBeans != null && circlesBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList becomes the returned list itself, so later load-more pages
                            // are appended to it.
                            itemList = circlesBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (circlesBeans != null && circlesBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(circlesBeans);
                            // The delegate gets the whole list so far each time, not just the new
                            // page.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page turns load-more off but keeps the rows already shown.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Null data stops load-more; on refresh it also clears the items and shows the
                    // empty row.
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
                // Shows the error row only before any success has loaded data.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    // Undoes the increment: if load-more moved p from 3 to 4 and failed, p is back
                    // to 3 and a retry asks for page 4 again.
                    p--;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Also hides the progress shown by the retry click.
                dismissProgress();
                if (!isRefresh) {
                    // Only load-more needs closing here, since onRefresh already closed the
                    // header.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
