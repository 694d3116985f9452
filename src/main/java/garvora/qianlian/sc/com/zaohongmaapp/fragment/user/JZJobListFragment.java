/*
 * Shows a paged list of part-time job entries for one user code, with pull to refresh, load more,
 * a retry row and a no-data row. create puts the code into the arguments, and initData copies it
 * into id. initView sets up the refresh layout and the adapter, and loadData asks for page 1.
 * getData sends the request through ApiManager. Its callbacks decide which of three holder
 * delegates in one BaseAdapter hold data: the error row, the no-data row or the job items. The
 * callbacks share the page counter p, itemList and the isFrist flag.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewUserHomeBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class JZJobListFragment extends LazyLoadFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays 1 in this class and is passed to the details screen on each item click.
     */
    private int status = 1;
    /**
     * The 1-based page sent with each request. Refresh sets it back to 1, load more raises it, and
     * a failed request restores it.
     */
    private int p = 1;
    /**
     * Page size sent with every request. A page with items keeps load more enabled, whatever its
     * size.
     */
    private int rows = 20;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<NewUserHomeBean.PartTimeListBean> itemDel;
    /**
     * The list shown by itemDel. A refresh replaces it with the response list, and load more
     * appends each new page to it.
     */
    private List<NewUserHomeBean.PartTimeListBean> itemList;
    /**
     * Stays null if the fragment has no arguments, and is sent as-is in the request.
     */
    private String id;
    // true until the first successful load, so a failed first load shows the retry view
    private boolean isFrist = true;

    public static JZJobListFragment create(String usercode) {

        JZJobListFragment fragment = new JZJobListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("usercode", usercode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        // Without arguments, for example a fragment made with new instead of create, id is left
        // null.
        if (getArguments() != null) {
            id = getArguments().getString("usercode");
        }
    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load more starts off and is only enabled once a page comes back with items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs as soon as getData returns, without waiting for the response.
                // onFinished therefore only finishes load more.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The matching finishLoadMore is called in getData's onFinished.
                getData(false);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // The error row's retry click shows the loading dialog and starts an auto refresh. That
        // refresh reaches onRefresh and so getData(true). LoadDialog.checkDialog is then called in
        // onFinished.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();

            }
        });
        // A single no-data row with an icon and a fixed message, shown when a refresh returns no
        // items.
        nodata = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关内容哦~");

        itemDel = new CreateHolderDelegate<NewUserHomeBean.PartTimeListBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.item_jz;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewUserHomeBean.PartTimeListBean>(itemView) {
                    @Override
                    protected void bindView(final NewUserHomeBean.PartTimeListBean bean) {
                        // The views are looked up again on every bind, since the holder keeps no
                        // references to them.
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                        LinearLayout ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
                        tv_name.setText("" + bean.getTitle());
                        tv_price.setText("" + bean.getPriceStr());
                        tv_time.setText("" + bean.getTime());
                        // Status 1 hides the tag image with INVISIBLE, which keeps its space so
                        // the layout does not shift. Any other status shows it.
                        iv_tag.setVisibility(bean.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
                        // A recycled row still holds the tags from its previous bean, so they are
                        // cleared before adding this bean's params.
                        ll_tag.removeAllViews();
                        if (bean.getParams().size() > 0) {
                            for (int i = 0; i < bean.getParams().size(); i++) {
                                TextView textView = new TextView(getActivity());
                                textView.setText("" + bean.getParams().get(i));
                                textView.setTextSize(12);
                                // Each tag is one line, at most 60dp wide, and cut with an
                                // ellipsis at the end. For example, a long param is shortened to
                                // fit 60dp.
                                textView.setMaxLines(1);
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setMaxWidth(ScreenUtil.dp2px(getActivity(), 60));
                                textView.setTextColor(getResources().getColor(R.color.gray_text));
                                textView.setPadding(ScreenUtil.dp2px(getActivity(), 5),
                                        ScreenUtil.dp2px(getActivity(), 2),
                                        ScreenUtil.dp2px(getActivity(), 5),
                                        ScreenUtil.dp2px(getActivity(), 2));
                                textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                // A 10dp right margin separates the tags.
                                lp.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                                textView.setLayoutParams(lp);
                                ll_tag.addView(textView);
                            }
                        }

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Opens the details screen with this entry's id, the fragment's
                                // status and true.
                                IntentManager.startJZDetailsActivity(getActivity(), bean.getId(),status,true);
                            }
                        });
                    }
                };
            }
        };

        // One adapter serves all three row types. Each delegate adds rows only while it holds
        // data, and getData fills or clears them.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    @Override
    protected void loadData() {
        // The first load asks for page 1 through the same path as pull to refresh.
        getData(true);
    }


    private void getData(final boolean isRefresh) {
        // Refresh restarts at page 1. Load more raises p before the request, and onError restores
        // the value held before the request, so a retry asks for the same page. For example, if
        // page 3 fails, p goes back to 2.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // The request sends id, page p, rows and the fixed value 3. NewUserHomeBean comes back
        // wrapped in a BaseBean.
        ApiManager.callUserHomeInfo(id,p, rows, 3, new OnRequestSubscribe<BaseBean<NewUserHomeBean>>() {

            @Override
            public void onSuccess(BaseBean<NewUserHomeBean> data) {
                // After any success, later failures leave the current rows in place instead of
                // showing the error row.
                isFrist = false;
                // The error and no-data rows are cleared before the new result, so only one kind
                // of row shows.
                erroDel.clearAll();
                nodata.clearAll();
                List<NewUserHomeBean.PartTimeListBean> listBeans = data.getData().getPartTimeList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            // Refresh with items replaces the whole list. For example, a first
                            // page of 20 entries shows 20 rows and enables load more.
                            refreshLayout.setEnableLoadMore(true);
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // Refresh with no items clears old entries, stops load more and shows
                            // the single no-data row. The empty string only gives that row one
                            // item.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load more appends and resets the full list. For example, 20 shown
                            // plus a page of 20 gives 40 rows. itemList is set by then because
                            // load more is only enabled after a page with items.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty extra page stops load more and keeps the rows already
                            // shown. p keeps its raised value until the next refresh sets it back
                            // to 1.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list ends the list like an empty page; on refresh it also clears the
                    // items and shows the no-data row.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // A single notify covers every delegate change made above.
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Only a failure before the first success shows the error row with retry. Later
                // failures just show the toast.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                p = lastP;
            }

            @Override
            public void onFinished() {
                // LoadDialog.checkDialog runs here after each request, including one started by
                // the retry row.
                LoadDialog.checkDialog();
                // A refresh was already finished in onRefresh, so only load more needs finishing
                // here.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
