/*
 * Shows one category of resumes as a paged list with pull-to-refresh and load-more. The category
 * comes from the c_type argument that create stores. getData sends it to ApiManager with the page
 * p and page size rows, and each response rebuilds the rows. Three delegates share one adapter: a
 * tap-to-retry error row, a no-data row and the resume rows. Load-more stays off until a response
 * brings at least one item, and p is rolled back whenever a request fails.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.easeui.utils.SafeUtil;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

/**
 * 我的人才库  按照类型请求
 */

public class MyGetResumeByLtFragment extends LazyLoadFragment {
    /**
     * Category sent with every request. It stays 1 when the fragment has no arguments and becomes
     * -1 when arguments exist without c_type.
     */
    private int status = 1;//类型
    /**
     * Page number of the latest request: 1 after a refresh, raised by each load-more, and put back
     * on failure.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Rows currently shown. A refresh replaces this with the response list itself, and load-more
     * appends each later page to that same list.
     */
    private List<ResumeListBean.ListBean> itemList;
    /**
     * True until the first successful response; only while it is true does a failed request add
     * the error row.
     */
    private boolean isFrist;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<ResumeListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stores the category under c_type, which initData reads back into status.
     */
    public static MyGetResumeByLtFragment create(int c_type) {
        MyGetResumeByLtFragment fragment = new MyGetResumeByLtFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lazy-load hook that fetches the first page as a refresh, so p restarts at 1.
     */
    @Override
    protected void loadData() {
        getData(true);
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            status = getArguments().getInt("c_type", -1);
        }
        isFrist = true;
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more starts disabled and is switched on only by a response that contains items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh header closes right after the request starts, not when the response
                // arrives; only load-more waits for onFinished.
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
        // Error row. Tapping it shows the loading dialog and starts an automatic refresh, which
        // runs through the refresh listener into getData(true); onFinished then checks the dialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        nodata = CustomNullDataDel.crate(1, -1, "暂无数据...");

        itemDel = new CreateHolderDelegate<ResumeListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_resume;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ResumeListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(ResumeListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_edu = itemView.findViewById(R.id.tv_edu);
                        TextView tv_exp = itemView.findViewById(R.id.tv_exp);
                        TextView tv_status = itemView.findViewById(R.id.tv_status);

                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                        tv_name.setText(bean.getMy_name() + "");
                        tv_work.setText("应聘岗位：" + bean.getPosition());
                        tv_price.setText("期望薪资：" + bean.getSalary());
                        tv_edu.setText(bean.getEducation() + "");
                        tv_exp.setText(bean.getRecruit_work_age() + "");
                        tv_status.setText(bean.getJob_status() + "");

                        // The education, work-age and job-status views stay visible only when
                        // SafeUtil.isStrSafe accepts the value; otherwise they are set to GONE and
                        // take no space.
                        tv_edu.setVisibility(SafeUtil.isStrSafe(bean.getEducation()) ? View.VISIBLE : View.GONE);
                        tv_exp.setVisibility(SafeUtil.isStrSafe(bean.getRecruit_work_age()) ? View.VISIBLE : View.GONE);
                        tv_status.setVisibility(SafeUtil.isStrSafe(bean.getJob_status()) ? View.VISIBLE : View.GONE);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Opens the detail screen in mode 2 when the stored user_type is
                                // 3, and in mode 1 for any other user type.
                                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                    IntentManager.startResumeDetailsActivity(getActivity(), bean.getId(), 2);
                                } else {
                                    IntentManager.startResumeDetailsActivity(getActivity(), bean.getId(), 1);
                                }
                            }
                        });
                    }
                };
            }
        };

        // All three delegates go into one adapter, which gets its layout manager and is set on the
        // RecyclerView.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }


    private void getData(final boolean isRefresh) {
        // Remembers the current page so onError can restore it. Example: if p is 2, load-more
        // sends page 3, while a refresh would send page 1.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getMyGetResumeByLt(status, p, rows, new OnRequestSubscribe<BaseBean<ResumeListBean>>() {
            @Override
            public void onSuccess(BaseBean<ResumeListBean> data) {
                // Any success ends the first-load phase and removes the error and no-data rows
                // before the new content is chosen.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();

                List<ResumeListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {//刷新
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The new page replaces the old list outright, so rows from earlier
                            // pages are dropped.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {//没数据
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {//加载
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Appends the page, then hands the whole accumulated list to the item
                            // delegate again.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {//没有数据的时候 不显示nodata
                            // An empty later page keeps the rows already shown. p stays at that
                            // empty page number until the next refresh resets it to 1.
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
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Restore the page held before this request, so the next load-more asks for the
                // same page again. Example: p goes from 2 to 3, page 3 fails, p returns to 2, and
                // the next attempt requests 3 again.
                p = lastP;
                // After a success has happened, a failure only shows the toast and keeps the
                // current rows.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog after success or failure. The load-more footer is
                // finished only for load-more requests, because onRefresh already closed the
                // refresh header.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
