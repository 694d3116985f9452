/*
 * Shows a paged, pull-to-refresh list of entries fetched with ApiManager.listViewResume, each with
 * a round head image, title, company name and time, opening a company detail screen when tapped.
 * initView styles the title bar, sets up the refresh layout and an adapter holding an error
 * placeholder, an empty placeholder and the item delegate, then loads page one. Every load goes
 * through getData, which sets the page number, fills or appends the list on success, and on
 * failure restores the page number. The page number p, the item list and the isFrist flag are
 * shared across these callbacks.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.CheckJLListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;

/***
 * 查看简历
 */
public class CheckJLActivity extends BaseActivity {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<CheckJLListBean> itemDel;
    private BaseAdapter baseAdapter;
    private List<CheckJLListBean> itemList;

    /**
     * p is the 1-based number of the page last requested, and rows is the page size sent with
     * every request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Stays true until the first successful response. While it is true, a failed request shows the
     * error placeholder.
     */
    private boolean isFrist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);

    }

    @Override
    protected void initView() {
        isFrist = true;
        itemList = new ArrayList<>();
        setBack();
        setTitle("查看简历");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page with at least one entry arrives, so an empty or not yet
        // loaded list cannot page forward.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh indicator is closed as soon as the request is started, not in
                // onFinished, which only closes the load-more footer.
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
        // Tapping the error placeholder shows the progress dialog and calls autoRefresh, which
        // reaches onRefresh and so getData(true). onFinished then dismisses the dialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");
        itemDel = new CreateHolderDelegate<CheckJLListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_check_jl;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<CheckJLListBean>(v) {
                    @Override
                    protected void bindView(final CheckJLListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_compnay_name = itemView.findViewById(R.id.tv_compnay_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        tv_name.setText(bean.getTitle() + "");
                        tv_compnay_name.setText(bean.getCompanyName() + "");
                        tv_time.setText(bean.getTimes() + "");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The company id is joined with an empty string so that it is
                                // passed as a String.
                                IntentManager.startCompanyDetailsActivity(CheckJLActivity.this,bean.getComid()+"");
                            }
                        });
                    }
                };
            }
        };
        // One adapter holds all three delegates, so the success path calls clearAll on the error
        // and empty delegates before it fills the item delegate.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * The page number moves before the request is sent. A failed request restores it in onError.
     */
    private void getData(final boolean isRefresh) {
        // Example: after two load-mores p is 3. A refresh sets p to 1 with lastP 3, so a failed
        // refresh puts p back to 3. A load-more from p 1 requests page 2, and a failure subtracts
        // back to 1.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p += 1;
        }
        ApiManager.listViewResume(p, rows, new OnRequestSubscribe<BaseBean<List<CheckJLListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CheckJLListBean>> data) {
                // After the first success, later failures no longer replace the list with the
                // error placeholder, so the items already shown stay visible.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<CheckJLListBean> fansCareListBeans = data.getData();
                // A null list turns load-more off. On a refresh it also clears the items and
                // shows the empty placeholder.
                if (fansCareListBeans != null) {
                    if (isRefresh) {
                        if (fansCareListBeans != null && fansCareListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // On refresh the returned list itself becomes itemList, so later pages
                            // are appended to that same list object.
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
                            // Each new page is appended and the whole list is handed to the item
                            // delegate. Two full pages of 20 therefore give 40 entries.
                            itemList.addAll(fansCareListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page keeps the items already shown and only stops further
                            // load-more.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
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
                // The error placeholder is only shown before any data has loaded. After that, a
                // failure leaves the current list in place and only shows the toast.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    p -= 1;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // Only load-more needs finishing here, because the refresh indicator was already
                // closed when the refresh request was started.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
