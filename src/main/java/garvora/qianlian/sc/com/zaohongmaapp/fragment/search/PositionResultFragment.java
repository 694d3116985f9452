/*
 * Shows paged search results for one query text, as one of three kinds chosen by the c_type
 * argument: jobs, companies or resumes. create stores c_type and text as arguments, and initData
 * reads them back into status and text. initView hooks pull-to-refresh and load-more to the fetch
 * method that matches status, then builds one adapter that holds an error row, an empty row and
 * one row type per result kind. All three fetch methods share the page counter p, the page size
 * rows, the isFrist flag and both placeholder rows. Each success either replaces or extends its
 * kind's list and switches load-more on or off. Each failure restores p and shows the error row
 * only if nothing has loaded yet.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JobListBean;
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
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class PositionResultFragment extends LazyLoadFragment {

    /**
     * The binder assigns these three fields directly from the same package, so they cannot be made
     * private.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Each of these two delegates holds at most one placeholder row, filled with an empty string.
     * erroDel's row reloads the page when tapped, and nodata's row stands in for an empty first
     * page.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    /**
     * Each result kind has a delegate and a list. Because status never changes after initData,
     * only the pair that matches it ever gets data.
     */
    private CreateHolderDelegate<JobListBean.ListBean> itemDel;
    private List<JobListBean.ListBean> itemList;
    private CreateHolderDelegate<CompanyListBean.ListBean> companyItemDel;
    private List<CompanyListBean.ListBean> companyItemList;
    private CreateHolderDelegate<ResumeListBean.ListBean> resumeItemDel;
    private List<ResumeListBean.ListBean> resumeItemList;
    /**
     * All five delegates are registered here, and the list shows whatever rows each delegate
     * currently holds.
     */
    private BaseAdapter baseAdapter;

    private int status = -1;//0职位  1公司  2简历

    /**
     * Stays true until the first successful response of any size. While it is true, a failed
     * request shows the error row. After that, failures leave the current rows on screen.
     */
    private boolean isFrist;
    private String text;
    /**
     * p is the 1-based page last requested, and rows is the page size sent with every search.
     * Since only one fetch method runs per fragment, p follows a single list.
     */
    private int p = 1;
    private int rows = 20;

    /**
     * c_type becomes status, so 0, 1 or 2 picks the result kind and any other value makes the
     * fragment send no requests. text is passed unchanged as the search query to every ApiManager
     * call.
     */
    public static PositionResultFragment create(int c_type,String text) {
        PositionResultFragment fragment = new PositionResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void loadData() {
        // Starts the first page for the current kind through the refresh path, which resets p to
        // 1. If status is -1 or any other unlisted value, nothing is requested.
        if(status==0){
            getData(true);
        }else if(status==1){
            getCompanyData(true);
        }else if(status==2){
            getResumeData(true);
        }
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        // Without arguments, status stays -1 and text stays null, so no request branch can be
        // reached.
        if (getArguments() != null) {
            status = getArguments().getInt("c_type", -1);
            text = getArguments().getString("text");
        }

        // The lists start out empty and not null. A load-more page therefore always has a list to
        // append to, even though load-more stays off until a refresh returns items.
        isFrist = true;
        itemList = new ArrayList<>();
        companyItemList = new ArrayList<>();
        resumeItemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        // showView is hidden for the whole life of this fragment.
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns at least one item, so the footer cannot
        // request page 2 before page 1 exists.
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh asks again for page 1 of the current kind.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (status == 0) {
                    getData(true);
                } else if (status == 1) {
                    getCompanyData(true);
                } else if (status == 2) {
                    getResumeData(true);
                }
                // The header closes as soon as the request is sent, not when it returns. That is
                // why onFinished closes only the load-more footer.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (status == 0) {
                    getData(false);
                } else if (status == 1) {
                    getCompanyData(false);
                } else if (status == 2) {
                    getResumeData(false);
                }
                // Unlike refresh, the footer stays open until the request's onFinished closes it,
                // so a second load-more cannot start while this one is in flight.
            }
        });
        // This runs after the bound views are used above because initAdapter needs the recycle
        // view to attach the adapter.
        initAdapter();
    }

    private void initAdapter() {
        // Tapping the error row shows the loading dialog and then triggers autoRefresh. That runs
        // the refresh listener above and refetches page 1. onFinished later calls
        // LoadDialog.checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        nodata = CustomNullDataDel.crate(1, -1, "暂无招聘...");

        // Builds the job row, showing the position, price, company, contact name with a circular
        // avatar, and a strip of tags.
        itemDel = new CreateHolderDelegate<JobListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_invite;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JobListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final JobListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_compnay_name = (TextView) itemView.findViewById(R.id.tv_compnay_name);
                        TextView tv_people_name = (TextView) itemView.findViewById(R.id.tv_people_name);
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        LinearLayout ll_tag = (LinearLayout) itemView.findViewById(R.id.ll_tag);

                        GlideLoad.GlideLoadCircle(bean.getLead_url(), iv_head);
                        tv_name.setText(bean.getRecruit_position() + "");
                        tv_price.setText(bean.getRecruit_price() + "");
                        tv_compnay_name.setText(bean.getCompany_name() + "");
                        tv_people_name.setText(bean.getLead_name() + "");

                        // Row holders are reused for other beans, so tags left from the previous
                        // bind must be removed first. Otherwise pills would pile up each time a
                        // holder is recycled.
                        ll_tag.removeAllViews();
                        // Each of the four optional fields (workplace, work age, education,
                        // welfare label) becomes a gray pill, added only when SafeUtil.isStrSafe
                        // accepts it, and always in this order. Each pill uses 12sp text, 5dp by
                        // 2dp padding and a 10dp right margin, so a bean with only workplace and
                        // education shows two pills.
                        if (SafeUtil.isStrSafe(bean.getWorkplace())) {
                            TextView textView = new TextView(getActivity());
                            textView.setText(bean.getWorkplace() + "");
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2), ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getRecruit_work_age())) {
                            TextView textView = new TextView(getActivity());
                            textView.setText(bean.getRecruit_work_age() + "");
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2), ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getEducation())) {
                            TextView textView = new TextView(getActivity());
                            textView.setText(bean.getEducation() + "");
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2), ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        if (SafeUtil.isStrSafe(bean.getWelfareLabel())) {
                            TextView textView = new TextView(getActivity());
                            textView.setText(bean.getWelfareLabel() + "");
                            textView.setTextSize(12);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2), ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        // The click handler is set again on each bind so that it captures the bean
                        // currently shown in this holder.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The stored user_type picks the detail screen. A value of 3 opens
                                // startJobDetailsActivity, and every other value opens the ByWork
                                // variant, both given the job id.
                                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                    IntentManager.startJobDetailsActivity(getActivity(), bean.getId());
                                } else {
                                    IntentManager.startJobDetailsActivityByWork(getActivity(), bean.getId());
                                }
                            }
                        });
                    }
                };
            }
        };

        // Builds the company row with name, size and circular avatar. Tapping it opens the bean's
        // url in the H5 screen.
        companyItemDel = new CreateHolderDelegate<CompanyListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_company;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final CompanyListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);

                        tv_name.setText(bean.getCorporate_name() + "");
                        tv_number.setText(bean.getCompany_size() + "");

                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startH5Activity(getActivity(), bean.getUrl(), "", false, null);
                            }
                        });
                    }
                };
            }
        };

        // Builds the resume row. The position and city labels always show, even when their values
        // are empty.
        resumeItemDel = new CreateHolderDelegate<ResumeListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_invite_company;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ResumeListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final ResumeListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_edu = (TextView) itemView.findViewById(R.id.tv_edu);
                        TextView tv_exp = (TextView) itemView.findViewById(R.id.tv_exp);
                        TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);

                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);

                        tv_name.setText(bean.getMy_name() + "");
                        tv_work.setText("应聘岗位：" + bean.getPosition() + "");
                        tv_price.setText(bean.getSalary());
                        tv_content.setText(bean.getJob_description());
                        tv_address.setText("工作城市：" + bean.getWorkplace() + "");
                        tv_edu.setText(bean.getEducation() + "");
                        tv_exp.setText(bean.getRecruit_work_age() + "");
                        tv_status.setText(bean.getJob_status() + "");

                        // Visibility is set on every bind, so a reused holder does not keep a
                        // field hidden or shown from an earlier bean. Each of the four fields is
                        // hidden when SafeUtil.isStrSafe rejects it.
                        tv_edu.setVisibility(SafeUtil.isStrSafe(bean.getEducation()) ? View.VISIBLE : View.GONE);
                        tv_exp.setVisibility(SafeUtil.isStrSafe(bean.getRecruit_work_age()) ? View.VISIBLE : View.GONE);
                        tv_status.setVisibility(SafeUtil.isStrSafe(bean.getJob_status()) ? View.VISIBLE : View.GONE);
                        tv_price.setVisibility(SafeUtil.isStrSafe(bean.getSalary()) ? View.VISIBLE : View.GONE);

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startResumeDetailsActivity(getActivity(), bean.getId(), 1);
                            }
                        });
                    }
                };
            }
        };

        // The adapter gets every delegate up front. The fetch methods then change only the
        // delegates' data and call notifyDataSetChanged.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(companyItemDel);
        baseAdapter.injectHolderDelegate(resumeItemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Fetches one page of job results. isRefresh true means page 1 replaces the list, and false
     * means the next page is appended. Success, error and finish callbacks update the rows, the
     * load-more switch and p.
     */
    private void getData(final boolean isRefresh) {
        // p is saved before it moves, so onError can undo the step. For example, with p at 3,
        // load-more sends page 4, and if that fails p goes back to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.searchWork(text, p, rows, new OnRequestSubscribe<BaseBean<JobListBean>>() {
            @Override
            public void onSuccess(BaseBean<JobListBean> data) {
                // Any success counts as loaded, even an empty one, so later errors no longer
                // replace the list with the error row.
                isFrist = false;
                // Both placeholder rows are cleared before new data is applied, so an old error
                // row or empty row never sits next to results.
                erroDel.clearAll();
                nodata.clearAll();
                List<JobListBean.ListBean> listBeans = data.getData().getList();
                // A null list switches load-more off; on refresh it also empties the items and
                // shows the no-data row.
                if (listBeans != null) {
                    // On a refresh with items, the server's list becomes itemList, dropping
                    // earlier pages, and load-more is switched on.
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page clears the old items, turns load-more off and
                            // shows the single no-data row.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        // Load-more stays on after any non-empty page, even one shorter than rows.
                        // For example, pages of 20 and then 5 items both keep it on, and only a
                        // later empty page turns it off.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The new page is added to the accumulated list, and the whole list is
                            // handed back to the delegate.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty next page keeps the rows already shown and turns the footer
                            // off. p keeps its increased value because the request did not fail.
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
                // Delegate data changes do not reach the screen until the adapter is notified.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Restores the page held before this request, so the next load-more asks for the
                // same page again instead of skipping it.
                p = lastP;
                // Only a failure before any success replaces the page with the tappable error row.
                // Later failures keep the loaded rows and only go to NToast.parsingException.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Works like getData, but for company search results, companyItemList and companyItemDel. It
     * also sets p, rolls it back on failure and switches load-more the same way.
     */
    private void getCompanyData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.searchCompany(text, p, rows, new OnRequestSubscribe<BaseBean<CompanyListBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyListBean> data) {
                // As with jobs, any success ends the period in which a failure shows the error
                // row.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<CompanyListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Refresh replaces companyItemList with the server's page, so earlier
                            // pages are dropped.
                            companyItemList = listBeans;
                            companyItemDel.cleanAfterAddAllData(companyItemList);
                        } else {
                            companyItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends to the companies already shown and hands the full
                            // list back to the delegate.
                            companyItemList.addAll(listBeans);
                            companyItemDel.cleanAfterAddAllData(companyItemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null company list on refresh empties the rows and shows no-data. On
                    // load-more it only stops further loading.
                    if (isRefresh) {
                        companyItemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Same rollback as in getData: a failed request restores the page.
                p = lastP;
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // The loading dialog is checked after every request, including the reload started
                // from the error row.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Works like getData, but for resume search results, resumeItemList and resumeItemDel, with
     * the same page rollback and load-more rules.
     */
    private void getResumeData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.searchResume(text, p, rows, new OnRequestSubscribe<BaseBean<ResumeListBean>>() {
            @Override
            public void onSuccess(BaseBean<ResumeListBean> data) {
                // Clearing isFrist here means later resume failures keep the rows already on
                // screen.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<ResumeListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Refresh replaces resumeItemList with the server's first page.
                            resumeItemList = listBeans;
                            resumeItemDel.cleanAfterAddAllData(resumeItemList);
                        } else {
                            resumeItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Each non-empty next page is appended, and the whole resume list is
                            // handed back to the delegate.
                            resumeItemList.addAll(listBeans);
                            resumeItemDel.cleanAfterAddAllData(resumeItemList);
                        } else {
                            // An empty next page leaves the resumes on screen and turns load-more
                            // off.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        resumeItemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Same rollback as in getData: a failed request restores the page.
                p = lastP;
                // The error row appears only if no resume request has succeeded yet.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // Only load-more requests leave the footer open, so only they need it closed here.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
