/*
 * Shows part-time job search results for the keyword in the "search_str" extra, in a RecyclerView
 * inside a SmartRefreshLayout. initView sets up the title bar and the pull listeners, then
 * initAdapter registers three row delegates (load error, no match, job item) on one BaseAdapter
 * and makes the first request. getData is the one loading path: refresh and load-more both call
 * it, it moves the page counter p, and its callbacks decide which delegate holds rows and whether
 * load-more stays on. refresh lets outside code scroll to the top and start the same
 * pull-to-refresh path.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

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
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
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

//兼职搜索
public class SearchJZActitivty extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * getData changes rows through the delegates (clearAll, cleanAfterAdd...) and then calls
     * notifyDataSetChanged once on this adapter.
     */
    private BaseAdapter baseAdapter;

    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<JZListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> nodata;
    /**
     * Job rows gathered across pages: the first page replaces it on refresh, load-more appends to
     * it, and the whole list is then handed to itemDel.
     */
    private List<JZListBean.ListBean> itemList;

    /**
     * p is the page passed to searchPartTimeJob. It is 1 on refresh, goes up by 1 on each
     * load-more, and goes back to its earlier value after a failed request, so the next try asks
     * for the same page again.
     */
    private int p = 1;
    /**
     * Page size sent with every search request.
     */
    private int rows = 20;
    /**
     * True until the first successful response arrives.
     */
    private boolean isFrist;
    /**
     * Keyword sent with every page request and shown in the search box.
     */
    private String key;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
    }

    @Override
    protected void initView() {
        key = getIntent().getStringExtra("search_str");
        isFrist = true;
        itemList = new ArrayList<>();
        setBack();
        tv_title.setVisibility(View.GONE);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        tv_serach.setVisibility(View.VISIBLE);
        // The box cannot take focus, so a tap goes to the click listener, which opens the search
        // screen, rather than into text input.
        tv_serach.setFocusable(false);
        tv_serach.setFocusableInTouchMode(false);
        tv_serach.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startSearchActivity(SearchJZActitivty.this, 9);
            }
        });
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setVisibility(View.GONE);
        tv_serach.setText(key);
        //设置下拉刷新
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a non-empty page arrives; getData turns it on or off after
        // each response.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs at once, not when the request ends, so the header closes
                // while the request is still running; onFinished only closes the load-more footer.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer for this path is closed in getData's onFinished.
                getData(false);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // Tapping the error row shows the loading dialog and starts a pull-to-refresh, which runs
        // getData(true); LoadDialog.checkDialog is called when that request finishes.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(SearchJZActitivty.this);
                refreshLayout.autoRefresh();
            }
        });
        // No-match row: a fixed layout with nothing to bind. It gets one empty string when a
        // refresh returns no jobs.
        nodata = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_no_match_jz;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String item) {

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
                        TextView tv_name = (TextView) this.itemView.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) this.itemView.findViewById(R.id.tv_price);
                        TextView tv_time = (TextView) this.itemView.findViewById(R.id.tv_time);
                        ImageView iv_tag = (ImageView) this.itemView.findViewById(R.id.iv_tag);
                        LinearLayout ll_tag = (LinearLayout) this.itemView.findViewById(R.id.ll_tag);
                        // Each value is joined to empty strings, so a null field shows as the text
                        // "null" rather than throwing.
                        tv_name.setText("" + bean.getTitle() + "");
                        tv_price.setText("" + bean.getPriceStr() + "");
                        tv_time.setText("" + bean.getTime() + "");
                        // The tag icon is hidden when status is 1 and shown for any other status;
                        // INVISIBLE keeps its space in the layout.
                        iv_tag.setVisibility(bean.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
                        // RecyclerView reuses holders for different rows, so the old tag chips are
                        // removed before this row's chips are added.
                        ll_tag.removeAllViews();
                        // One chip per entry in getParams: single line, cut with an ellipsis past
                        // 60dp wide, 10dp gap on its right.
                        for (int i = 0; i < bean.getParams().size(); i++) {
                            TextView textView = new TextView(SearchJZActitivty.this);
                            textView.setText("" + bean.getParams().get(i) + "");
                            textView.setTextSize(12);
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setMaxWidth(ScreenUtil.dp2px(SearchJZActitivty.this, 60));
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(SearchJZActitivty.this, 5), ScreenUtil.dp2px(SearchJZActitivty.this, 2), ScreenUtil.dp2px(SearchJZActitivty.this, 5), ScreenUtil.dp2px(SearchJZActitivty.this, 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(SearchJZActitivty.this, 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        this.itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Opens the details screen for this row's job id.
                                IntentManager.startJZDetailsActivity(SearchJZActitivty.this, bean.getId(), 1, true);
                            }
                        });
                    }
                };
            }
        };
        // The delegates go in as error, no-match, item; the item delegate's layout must contain
        // every view bindView looks up.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // First load asks for page 1 as a refresh.
        getData(true);
    }


    private void getData(final boolean isRefresh) {
        // lastP lets a failed refresh put p back (see onError).
        final int lastP = p;
        //当为刷新的时候
        if (isRefresh) {
            p = 1;
        } else {
            p += 1;
        }
        ApiManager.searchPartTimeJob(rows, p, key, new OnRequestSubscribe<BaseBean<JZListBean>>() {
            @Override
            public void onSuccess(final BaseBean<JZListBean> data) {
                isFrist = false;
                // Any success first removes the error and no-match rows, then decides what to
                // show.
                erroDel.clearAll();
                nodata.clearAll();
                List<JZListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    //刷新的时候
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // On a non-empty refresh the response list itself becomes itemList, so
                            // later load-more pages are appended to it.
                            itemList = listBeans;
                            // The full list is passed, not just the new page, and load-more does
                            // the same, so the item rows always match itemList.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // Empty refresh: job rows are cleared, load-more is turned off and one
                            // no-match row is shown.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty load-more page counts as the end of results: load-more
                            // turns off and the rows already shown stay.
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
                // One notify after all delegate changes, for every success branch.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // A failed refresh empties the job rows; a failed load-more keeps what is already
                // shown.
                if (isRefresh) itemDel.clearAll();
                // Example: p is 3, load-more makes it 4, the request fails, and p goes back to 3.
                // A failed refresh restores p too, since itemList still holds the earlier pages.
                if (!isRefresh) p--;
                else p = lastP;
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // The footer is closed here for load-more only, since the refresh listener already
                // closed its header.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }


    /**
     * Scrolls to the first row, then autoRefresh shows the header and fires the OnRefreshListener,
     * which calls getData(true).
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }
}
