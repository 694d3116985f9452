/*
 * Shows a pull-to-refresh, paged list of job rows from ApiManager.partTimeHomePage, called with 1
 * as its third argument. A single BaseAdapter carries an error-row delegate, a no-data delegate
 * and a job-row delegate. initView registers the refresh and load-more listeners, then initAdapter
 * builds the delegates, attaches the adapter and requests page 1. getData serves both gestures: it
 * moves the page counter p, and its callbacks decide which delegate holds data, enable or disable
 * load-more and notify the adapter. Each success casts getParentFragment() to JZInviteFragment and
 * passes it text from the response, so the parent must be that class.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.invite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JZListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

/**
 * 描述：推荐
 */

public class JZRecommendFragment extends LazyLoadFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Each placeholder delegate holds one empty-string item while its row should show. The no-data
     * holder ignores that value.
     */
    private CreateHolderDelegate<String> nodata, erroDel;
    private CreateHolderDelegate<JZListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;
    private boolean isFrist;
    /**
     * Rows loaded so far: page 1 replaces it on refresh and later pages are appended, then the
     * whole list is handed to itemDel.
     */
    private List<JZListBean.ListBean> itemList;
    /**
     * Sent unchanged to the details screen when a row is clicked.
     */
    private int status = 1;
    /**
     * One-based page number. It resets to 1 on refresh, rises before a load-more, and falls back
     * if that load-more fails, so a retry repeats the same page.
     */
    private int p = 1;
    /**
     * Number of rows asked for per page.
     */
    private int rows = 20;

    /**
     * Stores c_type in the arguments bundle under the key "c_type".
     */
    public static JZRecommendFragment create(int c_type) {
        JZRecommendFragment bt = new JZRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        bt.setArguments(bundle);
        return bt;
    }

    /**
     * Empty; the initial load starts from initAdapter.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected int initLayoutRes() {
        // The layout must provide the ids the view binder requires.
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        isFrist = true;
        // An empty list, not null, so appending on load-more works.
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more is off until a refresh brings back a non-empty page, so page 2 cannot be asked
        // for before page 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The header closes immediately after the request starts, and the callbacks update
                // the rows once the answer arrives.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // This request's onFinished closes the footer, which stays open until then.
                getData(false);
            }
        });
        // Runs after the listeners are registered, since initAdapter starts the first
        // getData(true).
        initAdapter();
    }

    private void initAdapter() {
        // Tapping the error row opens the loading dialog and calls autoRefresh, which goes through
        // onRefresh to getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // The no-data row is a fixed layout with nothing to bind.
        nodata = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_no_match_jz;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String o) {
                    }
                };
            }
        };

        itemDel = new CreateHolderDelegate<JZListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_jz;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JZListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final JZListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                        LinearLayout ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
                        tv_name.setText("" + bean.getTitle());
                        tv_price.setText("" + bean.getPriceStr());
                        tv_time.setText("" + bean.getTime());
                        // With status 1 the tag image is hidden but its space is kept, because
                        // INVISIBLE still takes part in layout.
                        iv_tag.setVisibility(bean.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
                        // Reused holders keep old chips, so they are removed before the current
                        // ones are added.
                        ll_tag.removeAllViews();
                        // One chip per getParams() entry. For example, two params give two
                        // single-line chips, each capped at 60dp and followed by a 10dp margin.
                        // getParams() must not be null.
                        for (int i = 0; i < bean.getParams().size(); i++) {
                            TextView textView = new TextView(getActivity());
                            textView.setText("" + bean.getParams().get(i));
                            textView.setTextSize(12);
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setMaxWidth(ScreenUtil.dp2px(getActivity(), 60));
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2), ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        // The listener captures this bean, so a reused row opens the item it
                        // currently shows.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startJZDetailsActivity(getActivity(), bean.getId(), status, true);
                            }
                        });
                    }
                };
            }
        };

        // getData chooses between error, no-data and item rows by filling one delegate on this
        // adapter and clearing the rest.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);

        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);

        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // The initial load is a refresh of page 1.
        getData(true);
    }

    /**
     * true restarts at page 1 and replaces the rows; false fetches the next page and appends to
     * them.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // Sends page size 20, page p and 1.
        ApiManager.partTimeHomePage(rows, p, 1, new OnRequestSubscribe<BaseBean<JZListBean>>() {
            @Override
            public void onSuccess(BaseBean<JZListBean> data) {

                ((JZInviteFragment) getParentFragment()).setRlWork(0);
                ((JZInviteFragment) getParentFragment()).setRlWork(data.getData().getJobIntention().getIntentionStr());
                isFrist = false;
                // Clearing both placeholders means a success never leaves the error row visible.
                erroDel.clearAll();
                nodata.clearAll();
                List<JZListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The response's list object itself becomes itemList, so later pages
                            // are added into it.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page 1 clears the items, stops paging and shows the one
                            // no-data row.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        // For example, 20 rows plus a page of 12 gives 32 rows with load-more
                        // still on. Only an empty page turns it off, and the rows are kept.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list ends paging; on refresh it also shows the no-data row.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }

                // A single notify call after all the delegate changes refreshes the list.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // A toast appears for every failure.
                NToast.parsingException(ex);
                // A refresh error clears the item rows and shows the error row; a load-more error
                // keeps the rows already shown.
                if (isRefresh) {
                    itemDel.clearAll();
                    nodata.clearAll();
                    erroDel.cleanAfterAddData("");
                } else {
                    p--;
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Only load-more closes its footer here; the refresh header was closed in
                // onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Public entry point: scroll to the top, then autoRefresh fires the refresh listener, which
     * reloads page 1.
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }
}
