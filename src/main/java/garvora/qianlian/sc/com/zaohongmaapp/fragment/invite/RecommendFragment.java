/*
 * Shows a paged list of job postings in a pull-to-refresh RecyclerView, loaded from
 * ApiManager.getJobList with a status taken from the c_type argument. initData sets status and the
 * item list, and initView wires the refresh and load-more listeners. initAdapter then puts four
 * delegates (error, missing job intention, no data, job item) into one BaseAdapter and starts the
 * first load. getData shares the page counter p, itemList, isFrist and isInput across requests.
 * Each response fills either the items or one placeholder, then notifies the adapter. status must
 * be set before initView runs for the first request to use it.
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

public class RecommendFragment extends LazyLoadFragment {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;
    /**
     * All three placeholder delegates are filled with a single empty-string entry through
     * cleanAfterAddData when their state applies. Every successful response clears all three
     * before choosing which one to show, so old placeholders do not linger above fresh results.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<String> noInfoDel;

    /**
     * Filter value passed to getJobList. initData replaces it with the c_type argument, which
     * falls back to -1 when a bundle exists but lacks the key. It stays 1 only when there are no
     * arguments at all.
     */
    private int status = 1;
    /**
     * One-based page number. A refresh resets it to 1, and a load-more increments it before the
     * request. onError decrements it again, so a failed page is retried next time: p=3, load-more
     * asks for 4, the request fails, and p returns to 3.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    /**
     * Accumulated rows across pages. A refresh replaces it with the response's own list, and a
     * load-more appends to whatever list it then refers to.
     */
    private List<JobListBean.ListBean> itemList;
    private CreateHolderDelegate<JobListBean.ListBean> itemDel;
    /**
     * True until the first successful response. It lets onError show the error layout even when a
     * load-more fails before anything has loaded.
     */
    private boolean isFrist;
    /**
     * Refreshed on every success from the response's personal flag (1 means true). It decides what
     * a click on a job row does.
     */
    private boolean isInput;

    /**
     * Stores c_type in the arguments bundle, where initData reads it back as status.
     */
    public static RecommendFragment create(int c_type) {
        RecommendFragment fragment = new RecommendFragment();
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
        isFrist = true;
        // Must be non-null before any load-more, because that path calls addAll on it.
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more starts disabled and is turned on only after a page with at least one item
        // arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getData only starts the request, so the header is closed at once here.
                // onFinished closes only the load-more footer.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page. The footer is closed in onFinished whether the request
                // succeeds or fails.
                getData(false);
            }
        });

        initAdapter();
    }

    private void initAdapter() {
        //加载失败布局
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        // Shown only when a request fails with the job-intention message. Its button sends the
        // user to fill in an intention.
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

                                // The stored user_type is unboxed to int. Type 3 opens
                                // startFindJobIntensionActivity with argument 1, and every other
                                // type opens startJobIntensionActivity.
                                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                    IntentManager.startFindJobIntensionActivity(getActivity(),1);
                                } else {
                                    IntentManager.startJobIntensionActivity(getActivity());
                                }
                            }
                        });
                    }
                };
            }
        };

        //暂无数据布局
        nodata = CustomNullDataDel.crate(1, -1, "暂无招聘...");


        // Renders one job posting per row, with a circular lead image, text fields and a row of
        // tag chips.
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
                        tv_name.setText(bean.getRecruit_position() + "");
                        tv_price.setText(bean.getRecruit_price() + "");
                        tv_compnay_name.setText(bean.getCompany_name() + "");
                        tv_people_name.setText(bean.getLead_name() + "");
                        // Rows are recycled, so chips from a previous binding are removed first;
                        // otherwise tags would pile up on each rebind.
                        ll_tag.removeAllViews();

                        // Up to four chips are added in a fixed order: workplace, work age,
                        // education and welfare label. Each one appears only when
                        // SafeUtil.isStrSafe accepts the value, and each gets 12sp gray text, 5dp
                        // by 2dp padding and a 10dp right margin.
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

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // With a job intention on file the row opens job details by id:
                                // user_type 3 uses startJobDetailsActivity and other types use
                                // startJobDetailsActivityByWork. Without one, MainActivity's
                                // dialog asks the user to fill it in. Both the cast and the
                                // askDialog field need the host activity to be MainActivity.
                                if (isInput) {
                                    if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                        IntentManager.startJobDetailsActivity(getActivity(), bean.getId());
                                    } else {
                                        IntentManager.startJobDetailsActivityByWork(getActivity(), bean.getId());
                                    }
                                } else {
                                    ((MainActivity) getActivity()).showDialog("", "稍后再说", "立即填写", "你还没有填写求职意向，是否立即填写，迅速找到最符合要求的岗位？", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            ((MainActivity) getActivity()).askDialog.dismiss();
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // The fill-now button routes by user_type: 3 goes to
                                            // the find-job intention screen, 2 to the change-work
                                            // screen, and anything else to the job intention
                                            // screen. The dialog is dismissed after the screen
                                            // starts.
                                            if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                                                IntentManager.startFindJobIntensionActivity(getActivity(),1);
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

        // All four delegates share one adapter. Which rows are visible depends only on which
        // delegates currently hold data, and getData switches that. The getData(true) at the end
        // starts the first load.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(noInfoDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        getData(true);
    }


    /**
     * Sets the page first (reset to 1 on refresh, advanced by one on load-more), then requests
     * rows items for status. The callbacks rebuild the delegates' data and call
     * notifyDataSetChanged once at the end of either path.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getJobList(p, rows, status, new OnRequestSubscribe<BaseBean<JobListBean>>() {
            @Override
            public void onSuccess(BaseBean<JobListBean> data) {
                isInput = data.getData().getPersonal() == 1;
                ((InviteFragment) getParentFragment()).setRlWork(0);
                ((InviteFragment) getParentFragment()).setRlWork(data.getData().getJobIntention().getIntentionStr());
                isFrist = false;
                // Clearing every placeholder first means a response shows at most the one
                // placeholder chosen below.
                erroDel.clearAll();
                nodata.clearAll();
                noInfoDel.clearAll();
                List<JobListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // On refresh the response list becomes itemList itself, so later pages
                            // are appended to it.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        // On load-more an empty page turns off further load-more and keeps the
                        // items already shown.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            // The delegate is reset with the whole accumulated list, not just the
                            // new page.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list ends paging; on refresh it also shows the no-data layout.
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
                // The exception is handed to NToast before the layouts change.
                NToast.parsingException(ex);
                // A failed refresh drops the old rows, while a failed load-more keeps them.
                if (isRefresh) {
                    itemDel.clearAll();
                }
                ((InviteFragment) getParentFragment()).setRlWork(View.GONE);
                // A failure whose message contains the job-intention text shows the prompt layout
                // instead of the error layout.
                if (ex.getMessage() != null && ex.getMessage().contains("请先填写求职意向")) {
                    noInfoDel.cleanAfterAddData("");
                } else {
                    // The error layout appears before the first successful load and after a failed
                    // refresh; a failed load-more keeps the items and shows just the toast.
                    if (isFrist || isRefresh) {
                        nodata.clearAll();
                        erroDel.cleanAfterAddData("");
                    }
                }

                // Undoes the increment made for this load-more, so the same page is requested
                // again.
                if (!isRefresh) {
                    p--;
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Runs after both success and error. It closes any loading dialog opened by the
                // retry button, and ends the footer only for load-more because the refresh header
                // was already closed in onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * Scrolls to the top first, then autoRefresh triggers the refresh listener, which reloads page
     * 1.
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Builds a new AskDialog on each call. Its submit button opens personnel certification with
     * false and then dismisses the dialog.
     */
    private void showVerifyPop() {
        final AskDialog askDialog = new AskDialog(getContext());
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
