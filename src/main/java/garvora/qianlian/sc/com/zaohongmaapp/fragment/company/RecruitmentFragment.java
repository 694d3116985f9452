/*
 * Shows one company's recruitment posts as a paged list with pull-to-refresh and load-more.
 * initView reads the company id from the arguments, wires the refresh layout, builds the adapter
 * and requests page 1. getData requests a page through ApiManager and then fills or clears four
 * row delegates: error, a header with the total count, one row per post, and empty-data.
 * Afterwards it notifies the adapter once. The page counter p and itemList are shared between
 * refresh and load-more calls, and isFrist decides whether a failure shows the error row.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.company;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyHomeRecruitInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

public class RecruitmentFragment extends LazyLoadFragment {
    private CompanyHomeRecruitInfoBean bean;
    private List<CompanyHomeRecruitInfoBean.ListBean> itemList;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<CompanyHomeRecruitInfoBean> headDel;
    private CreateHolderDelegate<CompanyHomeRecruitInfoBean.ListBean> commentItemDel;
    private CreateHolderDelegate<String> nodata;
    private BaseAdapter baseAdapter;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * p is the 1-based page last requested; rows is the page size sent with every request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * True until the first successful response; while it is true, a failed request shows the error
     * row as well as the toast.
     */
    private boolean isFrist;
    /**
     * Filled from the "com_id" argument in initView, so the fragment should be built through
     * create.
     */
    private String id = "";
    @Bind(R.id.show_view)
    View showView;

    public static Fragment create(String com_id) {
        RecruitmentFragment fragment = new RecruitmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com_id", com_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        itemList = new ArrayList<>();
        isFrist = true;
        id = getArguments().getString("com_id");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more starts off and is switched on only when a response returns at least one post.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh header is closed right after the request starts, not when it
                // answers; onFinished closes only the load-more footer.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // initAdapter must run before the first getData, because the response callbacks write into
        // the delegates and notify baseAdapter.
        initAdapter();
        getData(true);
    }

    @Override
    protected void loadData() {

    }

    private void initAdapter() {
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // autoRefresh fires the OnRefreshListener above, so tapping the error row retries
                // page 1.
                refreshLayout.autoRefresh();
            }
        });
        // This is the empty-state row, which onSuccess shows when a refresh returns no posts.
        nodata = CustomNullDataDel.crate(1, -1,"暂无招聘...");
        headDel = new CreateHolderDelegate<CompanyHomeRecruitInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_company_info_head_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyHomeRecruitInfoBean>(itemView) {
                    @Override
                    protected void bindView(CompanyHomeRecruitInfoBean bean) {
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        // For example, getTotal() of 35 gives "共35条招聘信息".
                        tv_content.setText("共" + bean.getTotal() + "条招聘信息");
                    }
                };
            }
        };
        commentItemDel = new CreateHolderDelegate<CompanyHomeRecruitInfoBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_recruitment;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyHomeRecruitInfoBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(CompanyHomeRecruitInfoBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        LinearLayout ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
                        tv_name.setText(bean.getRecruit_position() + "");
                        tv_work.setText(bean.getSalary() + "");
                        // Tags are split on exactly three spaces, so "A   B   C" gives three
                        // chips, while a string without that separator gives a single chip.
                        String[] strings = bean.getStr().split("   ");
                        // Holders are reused for other posts, so the previous post's chips are
                        // removed before the new ones are added.
                        ll_tag.removeAllViews();
                        for (int i = 0; i < strings.length; i++) {
                            TextView textView = new TextView(getActivity());
                            textView.setText(strings[i]);
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            // Each chip gets 5dp of horizontal and 2dp of vertical padding, and a
                            // 10dp right margin separates it from the next chip.
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2), ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The post's id is passed to the job details screen.
                                IntentManager.startJobDetailsActivity(getActivity(), bean.getId());
                            }
                        });
                    }
                };
            }
        };
        // onSuccess and onError switch rows on and off by filling or clearing these delegates, not
        // by changing the adapter itself.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }
    private void getData(boolean isRefresh) {
        // lastP is kept so that a failed refresh can put back the page reached before it.
        final int lastP = p;
        // For example, with pages 1 and 2 loaded, p is 2. A load-more makes it 3 and a failure
        // returns it to 2. A refresh makes it 1 and a failure restores 2.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.companyHomeRecruitInfo(id, p, rows, new OnRequestSubscribe<BaseBean<CompanyHomeRecruitInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyHomeRecruitInfoBean> data) {
                // After the first success, later failures only toast and keep the rows already
                // shown.
                isFrist = false;
                // The error and empty rows are cleared on every success before the code decides
                // what to show.
                erroDel.clearAll();
                nodata.clearAll();
                bean = data.getData();
                // data.getData() is read again here, so it must be non-null for the list check
                // below to run.
                List<CompanyHomeRecruitInfoBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            // On a refresh the header is rebuilt from the new bean, so its total
                            // follows the latest response.
                            headDel.cleanAfterAddData(bean);
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh replaces itemList with the response's own list, so later
                            // load-more pages are appended into that list object.
                            itemList = listBeans;
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            headDel.clearAll();
                            commentItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            // The delegate is refilled with the whole accumulated list rather than
                            // only the new page.
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty load-more page turns load-more off but keeps the posts
                            // already shown; p stays on the empty page's number.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list ends paging. On refresh it shows the empty row in place of the
                    // header and items; on load-more the rows already shown stay.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        headDel.clearAll();
                        commentItemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                }
                // A single notify follows all the delegate changes, including on the empty
                // branches.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The error row appears only if no request has succeeded yet; otherwise the
                // current rows stay and only the toast is shown.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // roll back the page counter of a failed load-more, or restore the page reached
                // before a failed refresh
                if (!isRefresh)
                    p--;
                else
                    p = lastP;
            }

            @Override
            public void onFinished() {
                // Only the load-more footer is closed here, because the refresh header was already
                // finished in onRefresh.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
