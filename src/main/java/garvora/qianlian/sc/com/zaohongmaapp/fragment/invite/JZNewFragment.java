/*
 * Shows a pull-to-refresh, paged list of job rows loaded by ApiManager.partTimeHomePage, called
 * with 2 as its third argument. One BaseAdapter holds three row delegates: an error row, a no-data
 * row and the job rows. initView sets up the refresh and load-more listeners and then calls
 * initAdapter, which builds the delegates, attaches the adapter and starts the first refresh.
 * getData handles both gestures: it sets the page counter p, then on success or failure fills one
 * delegate, empties the others, switches load-more on or off and notifies the adapter. Each
 * success casts getParentFragment() to JZInviteFragment, so this fragment must be hosted as a
 * child of that class.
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
 * 描述：最新
 */

public class JZNewFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * These two delegates hold a single empty-string item when their row should appear and are
     * empty otherwise. nodata's holder never reads that string.
     */
    private CreateHolderDelegate<String> nodata, erroDel;
    private CreateHolderDelegate<JZListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;
    private boolean isFrist;
    /**
     * Holds all rows loaded so far. It is replaced by page 1 on refresh, appended to on load-more,
     * and always passed whole to itemDel.
     */
    private List<JZListBean.ListBean> itemList;
    /**
     * Passed unchanged to the details screen on every row click.
     */
    private int status = 1;
    /**
     * One-based page number sent with each request. A refresh resets it to 1, a load-more
     * increments it first, and a failed load-more decrements it again so the next attempt asks for
     * the same page.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;

    /**
     * Puts c_type into the arguments bundle under the key "c_type" before returning the new
     * instance.
     */
    public static JZNewFragment create(int c_type) {
        JZNewFragment bt = new JZNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        bt.setArguments(bundle);
        return bt;
    }

    /**
     * Empty, because the first request starts from initAdapter instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected int initLayoutRes() {
        // This layout must contain the three ids the view binder requires.
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        isFrist = true;
        // itemList starts empty and non-null, so a load-more can append to it.
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns a non-empty page, so the footer cannot ask
        // for page 2 before page 1 has loaded.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh runs as soon as the request starts, so the header closes without
                // waiting for the response. The rows change later, in the callbacks.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer is closed in onFinished of this request, so it stays open until the
                // page arrives or fails.
                getData(false);
            }
        });
        // Called after both listeners are in place, because initAdapter fires the first
        // getData(true).
        initAdapter();
    }

    private void initAdapter() {
        // Tapping the error row shows the loading dialog and calls autoRefresh, which reaches
        // onRefresh and so getData(true). onFinished later calls LoadDialog.checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // The no-data row only inflates a fixed layout and binds nothing.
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
                        // Status 1 hides the tag image but keeps its space, because INVISIBLE
                        // still takes part in layout.
                        iv_tag.setVisibility(bean.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
                        // Holders are reused. Without this clear, the chips of earlier bound items
                        // would pile up in the row.
                        ll_tag.removeAllViews();
                        // Adds one chip per entry in getParams(). For example, three params give
                        // three one-line chips, each at most 60dp wide with a 10dp right margin.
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
                        // Captures this bean, so a reused holder opens the details of the item it
                        // was last bound to.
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

        // getData switches the list between error, no-data and item rows by filling one delegate
        // on this adapter and clearing the others.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);

        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);

        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // The first request loads page 1 as a refresh.
        getData(true);
    }

    /**
     * A true argument restarts at page 1 and replaces the rows; false asks for the next page and
     * appends to them.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // Passes page size 20, the page number p and 2.
        ApiManager.partTimeHomePage(rows, p, 2, new OnRequestSubscribe<BaseBean<JZListBean>>() {
            @Override
            public void onSuccess(BaseBean<JZListBean> data) {
                ((JZInviteFragment) getParentFragment()).setRlWork(0);
                ((JZInviteFragment) getParentFragment()).setRlWork(data.getData().getJobIntention().getIntentionStr());
                isFrist = false;
                // Both placeholders are cleared first, so a success shows items or the no-data row
                // but never the error row.
                erroDel.clearAll();
                nodata.clearAll();
                List<JZListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Keeps the response's own list object, so later load-mores append
                            // into it.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page clears the items, turns paging off and shows the
                            // single no-data row.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        // For example, pages of 20 and 20 give 40 rows. A short page of 7 still
                        // leaves load-more on, and the next, empty page turns it off while keeping
                        // the rows.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list ends paging; on refresh it is also shown like an empty first
                    // page.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }

                // One notify call covers all the delegate changes made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Every failure shows a toast, whichever gesture caused it.
                NToast.parsingException(ex);
                // A failed refresh replaces the rows with the error row; a failed load-more keeps them.
                if (!isRefresh) {
                    p--;
                } else {
                    itemDel.clearAll();
                    nodata.clearAll();
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Only load-more closes its footer here, because the refresh header was already
                // closed in onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Callable from outside: it scrolls to the top, then autoRefresh triggers the refresh listener
     * and so reloads page 1.
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }
}
