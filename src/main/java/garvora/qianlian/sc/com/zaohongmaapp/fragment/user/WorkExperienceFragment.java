/*
 * Shows one user's work-experience entries in a paged, pull-to-refresh list. initData reads the
 * user code from the arguments. initView sets up the refresh layout and the adapter, and loadData
 * asks for the first page. getData sends page p of 20 rows to ApiManager.callUserHomeInfo. Its
 * callbacks fill one of three holder delegates: the entries, an empty-content row, or an error
 * row. Entries open WorkExperienceActivity with a copy of the entry only when APPUtils.isUser
 * accepts the user code.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.user;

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

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewUserHomeBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.APPUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

/**
 * 我的简历-工作经验
 */

public class WorkExperienceFragment extends LazyLoadFragment

{
    @Bind(R.id.show_view)

    View showView;


    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Holds the shown entries. A refresh sets it to the server's list and a load-more appends to
     * it. Load-more stays disabled until a refresh returns entries, so this list is set before any
     * append.
     */
    private List<NewUserHomeBean.WorkeExperienceBean> itemList;
    /**
     * Stays true until the first successful response, so the error row only replaces the list when
     * nothing has loaded yet.
     */
    private boolean isFrist = true;
    /**
     * Error row delegate; it holds one empty-string item while shown and none otherwise.
     */
    private CreateHolderDelegate<String> erroDel;
    /**
     * Empty-content row delegate, filled the same way as the error row.
     */
    private CreateHolderDelegate<String> nodata;
    private BaseAdapter baseAdapter;
    /**
     * The user code from the arguments, passed to the API call and to the isUser check for every
     * row.
     */
    private String id;


    private CreateHolderDelegate<NewUserHomeBean.WorkeExperienceBean> itemDel;

    /**
     * Stores the code under "usercode", the key initData reads back.
     */
    public static WorkExperienceFragment create(String usercode) {
        WorkExperienceFragment fragment = new WorkExperienceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("usercode", usercode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        getData(true);
    }

    private int status = 1;
    /**
     * Current page, starting at 1; getData changes it before each request.
     */
    private int p = 1;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;


    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null)
            id = getArguments().getString("usercode");
    }

    @Override
    protected void initView() {

        // The shared layout has this extra view, which this screen does not use.
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more is off until a refresh returns at least one entry.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // finishRefresh runs right after the request is issued, not when it ends.
                // onFinished only ends load-more.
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
        // Tapping the error row shows the loading dialog and starts a refresh, which reaches
        // getData(true) through onRefresh. onFinished closes the dialog through
        // LoadDialog.checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关内容哦~");

        itemDel = new CreateHolderDelegate<NewUserHomeBean.WorkeExperienceBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_mine_resume_work_experience;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewUserHomeBean.WorkeExperienceBean>(itemView) {
                    @Override
                    protected void bindView(final NewUserHomeBean.WorkeExperienceBean bean) {

                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        ImageView iv_arrow = itemView.findViewById(R.id.iv_arrow);

                        // Concatenating with "" turns each value into text, and a null field shows
                        // as "null".
                        tv_name.setText("" + bean.getCorporate_name());
                        tv_work.setText("" + bean.getPosition());
                        tv_time.setText("" + bean.getWorking_hours());
                        tv_content.setText("" + bean.getWorking_content());

                        // id is the same for every row, so every row takes the same branch and
                        // recycled holders never need their listener cleared.
                        if (APPUtils.isUser(id))
                        {
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {

                                    // The target activity takes a ResumeDetailsBean entry, so the
                                    // shown fields, plus the id and full content, are copied
                                    // across one by one.
                                    ResumeDetailsBean.WorkeExperienceBean workeExperienceBean = new ResumeDetailsBean.WorkeExperienceBean();
                                    workeExperienceBean.setCorporate_name(bean.getCorporate_name());
                                    workeExperienceBean.setId(bean.getId());
                                    workeExperienceBean.setPosition(bean.getPosition());
                                    workeExperienceBean.setWorking_content(bean.getWorking_content());
                                    workeExperienceBean.setWorking_content_all(bean.getWorking_content_all());
                                    workeExperienceBean.setWorking_hours(bean.getWorking_hours());

                                    IntentManager.startWorkExperienceActivity(getActivity(), workeExperienceBean);
                                }
                            });
                            iv_arrow.setVisibility(View.VISIBLE);
                        }else {
                            iv_arrow.setVisibility(View.GONE);
                        }
                    }
                };
            }
        };
        // The error and empty delegates are registered before the item delegate. A success clears
        // both placeholders before adding rows, and an error adds only the error row.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

    }

    /**
     * A refresh resets p to 1. A load-more increments p before the request, and onError restores
     * the value held before the request.
     */
    private void getData(final boolean isRefresh) {
        // Saved so onError can undo the page change made just below.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // Arguments are the user code, the page number, the page size and a fixed 1.
        ApiManager.callUserHomeInfo(id, p, rows, 1, new OnRequestSubscribe<BaseBean<NewUserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<NewUserHomeBean> data) {
                // Any success, even an empty one, ends first-load mode.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();


                // Assumes the response body is present. A null body throws here before any
                // delegate is refilled.
                List<NewUserHomeBean.WorkeExperienceBean> listBeans = data.getData().getWorkeExperience();
                if (listBeans != null) {
                    if (isRefresh) {
                        // A refresh with an empty list clears the entries and shows the empty row.
                        if (listBeans == null || listBeans.size() <= 0) {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            // The server's list object itself is kept, so later pages are appended
                            // into it.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            // The whole list is handed back to the delegate each time, not just
                            // the new page.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page ends load-more but keeps the incremented p. If p goes
                            // from 2 to 3 and page 3 is empty, p stays 3 until the next refresh
                            // sets it to 1.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list stops load-more; on refresh it also clears the rows and shows
                    // the empty view.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One notify covers whichever delegates changed above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // After a success, errors only show a toast and leave the current rows in place.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // p goes back to its value before the request. If p went from 2 to 3 and the
                // request failed, p returns to 2, so the next load-more asks for page 3 again.
                p = lastP;


            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // A refresh already finished its indicator in onRefresh, so only load-more is
                // finished here.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


}
