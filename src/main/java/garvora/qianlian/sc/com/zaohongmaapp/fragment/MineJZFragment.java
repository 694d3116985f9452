/*
 * Shows a paged list of part-time job entries for one category in a RecyclerView inside a
 * pull-to-refresh layout, fetched through ApiManager.myPartTimeJob. The category comes from the
 * c_type argument set by create; it is sent with every request and passed on to the details
 * screen. The adapter holds three delegates (an error row, an empty-data row and job rows), and
 * getData decides which of them hold rows after each response. Pull-down refresh, load-more, the
 * error row's retry and a REFRESHJZLIST EventBus event all go through getData, which shares the
 * page p and itemList across calls.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MineJZListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class MineJZFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The c_type category. It stays 1 if the fragment has no arguments and becomes -1 if the
     * arguments lack c_type (see initData). A value of 3 hides the tag icon on every row.
     */
    private int status = 1;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;

    private CreateHolderDelegate<MineJZListBean.ListBean> itemDel;
    /**
     * All rows loaded so far. A non-empty refresh replaces it, load-more appends to it, and it is
     * then handed whole to itemDel.
     */
    private List<MineJZListBean.ListBean> itemList;
    /**
     * True until the first successful response. While it is true a failed request shows the error
     * row; afterwards failures only toast, so the existing rows stay.
     */
    private boolean isFrist;

    /**
     * c_type is stored in the arguments bundle so the value survives the platform recreating the
     * fragment, which a constructor argument would not.
     */
    public static MineJZFragment create(int c_type) {
        MineJZFragment fragment = new MineJZFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        getData(true);
    }

    @Override
    protected int initLayoutRes() {
        // EventBus registration happens in this layout callback and onDestroy unregisters, so
        // receiveEvent can fire until the fragment is destroyed.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // -1 applies only when arguments exist without c_type; with no arguments at all,
            // status keeps its initial 1.
            status = getArguments().getInt("c_type", -1);
        }
        isFrist = true;
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response returns rows, so an empty list cannot be paged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1, and finishRefresh is called right after the
                // request is issued rather than in a callback.
                getData(true);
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
    }

    private void initAdapter() {
        // Tapping the error row shows the loading dialog and calls autoRefresh, which runs the
        // refresh listener and so getData(true); onFinished then checks the dialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据...");
        itemDel = new CreateHolderDelegate<MineJZListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_jz;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MineJZListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final MineJZListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        ImageView iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
                        LinearLayout ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
                        tv_name.setText("" + bean.getTitle());
                        tv_price.setText("" + bean.getPriceStr());
                        tv_time.setText("" + bean.getTime());
                        // For status 3 the tag icon is always hidden; for any other status it
                        // shows unless the item's own status is 1.
                        if (status == 3) {
                            iv_tag.setVisibility(View.GONE);
                        } else {
                            iv_tag.setVisibility(bean.getStatus() == 1 ? View.GONE : View.VISIBLE);
                        }
                        // Rows are recycled, so earlier tags are removed before one chip is added
                        // per entry in getParams. Without this, a reused row would also show the
                        // previous item's tags.
                        ll_tag.removeAllViews();
                        for (int i = 0; i < bean.getParams().size(); i++) {
                            TextView textView = new TextView(getActivity());
                            textView.setText("" + bean.getParams().get(i));
                            textView.setTextSize(12);
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            // Each chip is capped at 60dp wide and one line ending in an ellipsis,
                            // so long params cannot widen the row.
                            textView.setMaxWidth(ScreenUtil.dp2px(getActivity(), 60));
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(
                                    ScreenUtil.dp2px(getActivity(), 5),
                                    ScreenUtil.dp2px(getActivity(), 2),
                                    ScreenUtil.dp2px(getActivity(), 5),
                                    ScreenUtil.dp2px(getActivity(), 2)
                            );
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        // The listener captures this bean and is replaced on every bind, so a
                        // recycled row opens the item it now shows. It passes the item id, the
                        // fragment's status and false.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startJZDetailsActivity(getActivity(), bean.getId(),
                                        status, false);
                            }
                        });
                    }
                };
            }
        };
        // Each delegate keeps its own rows; getData clears or fills them separately and then calls
        // notifyDataSetChanged on this adapter.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * p is the page last requested, starting at 1; rows is the page size sent with every request.
     */
    private int p = 1;
    private int rows = 20;

    /**
     * Refresh resets the page to 1 and load-more advances it, so with rows = 20 page 3 asks for
     * items 41 to 60. onError restores the page held before a failed request, so the next attempt
     * asks for the same page again.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.myPartTimeJob(rows, p, status, new OnRequestSubscribe<BaseBean<MineJZListBean>>() {
            @Override
            public void onSuccess(BaseBean<MineJZListBean> data) {
                // Any success ends the first-load phase, so later failures stop showing the error
                // row.
                isFrist = false;
                // Both placeholder rows are cleared first so that neither stays next to real rows.
                erroDel.clearAll();
                nodata.clearAll();
                List<MineJZListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        // A refresh with no rows drops the old rows, turns off load-more and shows
                        // the empty row with a single placeholder item.
                        if (listBeans == null || listBeans.size() <= 0) {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            // A non-empty refresh makes itemList the response list object itself,
                            // so later load-more calls append into that same list.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    } else {
                        // An empty load-more page keeps the old rows and only turns load-more off;
                        // p stays advanced. With 45 items, page 3 returns 5 rows, so load-more
                        // stays on, and the fourth request comes back empty and turns it off.
                        if (listBeans == null || listBeans.size() <= 0) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    }
                } else if (isRefresh) {
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    nodata.cleanAfterAddData("");
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // Changes made to the delegates only appear on screen once the adapter is notified
                // here.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Restore the page held before this request, so the next load-more continues
                // from the rows still shown.
                p = lastP;
                // Only before any success does a failure add the error row; after that the current
                // rows remain and the toast alone reports the failure.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // finishLoadMore is called only for load-more requests, because the refresh path
                // already called finishRefresh in onRefresh.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initLayoutRes, so EventBus stops delivering events to
        // this fragment once it is destroyed.
        EventBusUtil.unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Only REFRESHJZLIST acts, by reloading from page
     * 1; any exception thrown while handling the event is caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case EventCode.REFRESHJZLIST:
                        getData(true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

}
