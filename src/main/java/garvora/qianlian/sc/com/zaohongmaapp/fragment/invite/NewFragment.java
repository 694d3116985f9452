/*
 * Shows a paged list of job postings in a pull-to-refresh RecyclerView, fetched through
 * ApiManager.getJobList with the status passed to create. initView sets up the refresh layout and
 * then calls initAdapter, which registers four row delegates (retry, fill-in prompt, no-data and
 * job item) and starts the first request. getData keeps the page number p, the accumulated
 * itemList and the isFrist and isInput flags. Each response decides which delegate holds rows
 * before the adapter is notified. Tapping a job row opens its details when isInput is set;
 * otherwise it asks through MainActivity's dialog for job intentions to be filled in. Screen
 * choices depend on the stored user_type.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.invite;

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

import garvora.qianlian.sc.com.zaohongmaapp.MainActivity;
import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.JobListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.InviteFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

/**
 * Must be hosted by MainActivity and nested in InviteFragment, because getData and the row clicks
 * cast getActivity() and getParentFragment() to those types.
 */
public class NewFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private boolean isFrist;
    private CreateHolderDelegate<JobListBean.ListBean> itemDel;
    /**
     * Holds the job rows shown so far. A refresh replaces it with the returned list, and a
     * load-more appends to it before the whole list is handed to itemDel.
     */
    private List<JobListBean.ListBean> itemList;
    private BaseAdapter baseAdapter;
    /**
     * Listing type sent with every request. initData replaces the default 1 with the c_type
     * argument, or with -1 when arguments exist but lack that key.
     */
    private int status = 1;
    /**
     * p is the 1-based page to request and rows is the page size. For example, after a refresh p
     * is 1, and two load-mores then ask for pages 2 and 3, each of 20 rows.
     */
    private int p = 1, rows = 20;
    private CreateHolderDelegate<String> noInfoDel;
    /**
     * Set on each successful response from personal == 1. It decides whether tapping a job row
     * opens details or the prompt to fill in job intentions.
     */
    private boolean isInput;

    /**
     * c_type goes into the arguments Bundle so initData can read it back, including after the
     * system recreates the fragment.
     */
    public static NewFragment create(int c_type) {
        NewFragment fragment = new NewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {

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
        // isFrist lets any failure show the retry row until the first successful response;
        // after that only a failed refresh shows it.
        isFrist = true;
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more starts disabled; getData turns it on only after a non-empty page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull resets to page 1. finishRefresh is called right after the request is
                // sent, so the header closes without waiting for the response.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the next page; the footer is closed in that request's
                // onFinished.
                getData(false);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // Retry row: tapping it shows the loading dialog and starts autoRefresh, which leads to
        // getData(true); onFinished then calls LoadDialog.checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Prompt row, filled when an error message asks for job intentions. Its button opens the
        // intention form, with user_type 3 taking the find-job variant with argument 1.
        noInfoDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_not_work_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String o) {
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                    IntentManager.startFindJobIntensionActivity(getActivity(), 1);
                                } else {
                                    IntentManager.startJobIntensionActivity(getActivity());
                                }
                            }
                        });
                    }
                };
            }
        };
        // No-data row, shown after a refresh that returns an empty or null list.
        nodata = CustomNullDataDel.crate(1, -1, "暂无招聘...");
        itemDel = new CreateHolderDelegate<JobListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_invite;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<JobListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(JobListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_compnay_name = itemView.findViewById(R.id.tv_compnay_name);
                        TextView tv_people_name = itemView.findViewById(R.id.tv_people_name);
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        LinearLayout ll_tag = itemView.findViewById(R.id.ll_tag);
                        GlideLoad.GlideLoadCircle(bean.getLead_url(), iv_head);
                        // Concatenating with "" turns each value into a String for setText; a null
                        // field shows as the text null.
                        tv_name.setText("" + bean.getRecruit_position());
                        tv_price.setText("" + bean.getRecruit_price());
                        tv_compnay_name.setText("" + bean.getCompany_name());
                        tv_people_name.setText("" + bean.getLead_name());
                        // Recycled item views keep chips from the bean they last showed, so the
                        // tag strip is emptied before rebuilding. Each non-empty field among
                        // workplace, work age, education and welfare label adds one gray 12sp
                        // chip, with 5dp horizontal and 2dp vertical padding and a 10dp right
                        // margin.
                        ll_tag.removeAllViews();
                        if (SafeUtil.isStrSafe(bean.getWorkplace())) {
                            TextView textView = new TextView(getActivity());
                            textView.setText("" + bean.getWorkplace());
                            textView.setTextSize(12f);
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
                            textView.setText("" + bean.getRecruit_work_age());
                            textView.setTextSize(12f);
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
                            textView.setText("" + bean.getEducation());
                            textView.setTextSize(12f);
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
                            textView.setText("" + bean.getWelfareLabel());
                            textView.setTextSize(12f);
                            textView.setTextColor(getResources().getColor(R.color.gray_text));
                            textView.setPadding(ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2), ScreenUtil.dp2px(getActivity(), 5), ScreenUtil.dp2px(getActivity(), 2));
                            textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_8));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getActivity(), 10), 0);
                            textView.setLayoutParams(layoutParams);
                            ll_tag.addView(textView);
                        }
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // With intentions filled in, user_type 3 opens
                                // startJobDetailsActivity and every other type opens the ByWork
                                // variant, both with the bean's id.
                                if (isInput) {
                                    if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                        IntentManager.startJobDetailsActivity(getActivity(), bean.getId());
                                    } else {
                                        IntentManager.startJobDetailsActivityByWork(getActivity(), bean.getId());
                                    }
                                } else {
                                    ((MainActivity) getActivity()).showDialog("", "稍后再说", "立即填写", "你还没有填写求职意向，是否立即填写，迅速找到最符合要求的岗位？", new OnMyClickListener() {
                                        // The cancel button only dismisses the askDialog owned by
                                        // MainActivity.
                                        @Override
                                        public void singleClick(View view) {
                                            ((MainActivity) getActivity()).askDialog.dismiss();
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // The confirm button routes by user_type: 3 to the
                                            // find-job intention form, 2 to the change-work
                                            // screen, and any other value to the general intention
                                            // form. It then dismisses the dialog.
                                            if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                                IntentManager.startFindJobIntensionActivity(getActivity(), 1);
                                            } else if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 2) {
                                                IntentManager.startChangeWorkActivity(getActivity());
                                            } else {
                                                IntentManager.startJobIntensionActivity(getActivity());
                                            }
                                            ((MainActivity) getActivity()).askDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                    }
                };
            }
        };
        // Registration order is error, fill-in prompt, no-data, then item. getData fills each of
        // these independently, so every row type needs its delegate injected here before the first
        // response.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(noInfoDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // The first request is made here as soon as the views exist, not through loadData.
        getData(true);
    }

    /**
     * Requests one page and rebuilds the rows from the result. isRefresh chooses between resetting
     * to page 1 and replacing itemList, or advancing p and appending to itemList. The success and
     * error callbacks both read the captured isRefresh to decide which rows to touch.
     */
    private void getData(boolean isRefresh) {
        //如果是下拉刷新
        if (isRefresh) {
            p = 1;
        } else {//上拉加载
            p++;
        }
        ApiManager.getJobList(p, rows, status, new OnRequestSubscribe<BaseBean<JobListBean>>() {
            @Override
            public void onSuccess(BaseBean<JobListBean> data) {
                // 0 is the value of View.VISIBLE, the counterpart of the View.GONE that onError
                // passes; the intention text is then handed to the same parent method.
                isInput = data.getData().getPersonal() == 1 ? true : false;
                ((InviteFragment) getParentFragment()).setRlWork(0);
                ((InviteFragment) getParentFragment()).setRlWork(data.getData().getJobIntention().getIntentionStr());
                isFrist = false;
                // All three status rows are cleared before the branches below decide which one, if
                // any, to show for this response.
                erroDel.clearAll();
                nodata.clearAll();
                noInfoDel.clearAll();
                List<JobListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        // On refresh, a non-empty page becomes itemList itself and enables
                        // load-more. An empty page clears the job rows, disables load-more and
                        // shows the no-data row.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        // Load-more appends and re-sends the whole list. For example, a 20-row
                        // refresh followed by a 5-row page leaves 25 rows with load-more still on.
                        // The next empty page only turns load-more off and keeps the rows shown.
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
                // The delegates change their own data only, so the adapter must be notified once
                // after every branch.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Every failure hides the parent header; only a failed refresh empties the job
                // rows.
                NToast.parsingException(ex);
                if (isRefresh) {
                    itemDel.clearAll();
                }
                ((InviteFragment) getParentFragment()).setRlWork(View.GONE);
                // A message containing this intention text shows the fill-in prompt row. Other
                // errors show the retry row before any request has succeeded and after a failed
                // refresh.
                if (ex.getMessage() != null && ex.getMessage().contains("请先填写求职意向")) {
                    // This prompt row is added without clearing the retry or no-data rows first.
                    noInfoDel.cleanAfterAddData("");
                } else if (isFrist || isRefresh) {
                    nodata.clearAll();
                    erroDel.cleanAfterAddData("");
                }
                if (!isRefresh) {
                    // Rolls back the increment made before the request, so the next load-more asks
                    // for the same page: p goes 3, then 4, then back to 3 on failure.
                    p--;
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // The footer is closed only for load-more, because the refresh listener already
                // called finishRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Used to reload from outside: scrolls to the top, then autoRefresh fires the
     * OnRefreshListener and so getData(true).
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Builds a new AskDialog each call. Its submit button opens personnel certification with false
     * and then dismisses the dialog.
     */
    private void showVerifyPop() {
        AskDialog askDialog = new AskDialog(getContext());
        askDialog.setSubmitListener("立即认证", "你尚未完成身份认证无法使用此功能", new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startPersonnelCertificationActivity(getContext(), false);
                askDialog.dismiss();
            }
        });
        askDialog.setMessage("");
        askDialog.show();
    }
}
