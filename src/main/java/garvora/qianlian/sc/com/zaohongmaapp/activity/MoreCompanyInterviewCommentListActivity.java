/*
 * Shows a paged list of replies to one company interview comment, with pull-to-refresh, load-more,
 * a bottom bar for posting a reply and a like toggle on each row. initView reads id and cid from
 * the intent, sets up the title bar and the refresh listeners, then initAdapter registers error,
 * comment and empty-row delegates on one adapter and starts the first getData(true). getData turns
 * each response into itemList, and on refresh it puts the parent comment first as a white row
 * flagged W. comment posts a reply and reloads from page one, and zan calls the like API and
 * updates the matching row in itemList. The page counter p, itemList and isFrist are shared by
 * these callbacks.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyReplayBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicMoreCommentListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnImgItemClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;

/**
 * 更多评论列表
 */
public class MoreCompanyInterviewCommentListActivity extends BaseActivity {
    /**
     * These three fields are filled by the view binder when ButterKnife.bind runs in
     * onActivityCreate, and are set to null on unbind.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * p is the 1-based page number sent with each request and rows is the page size. A refresh
     * resets p to 1, and a load-more raises it before the request; for example, p goes from 1 to 2
     * for the second page. A failed request restores p to its value before the request.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    private int rank = 0;
    /**
     * Stays true until the first successful response; only while it is true does a failed request
     * replace the list with the error row, and later failures only show a toast.
     */
    private boolean isFrist = true;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<DynamicMoreCommentListBean.ListBean> commentItemDel;
    /**
     * Rows shown by commentItemDel. A refresh with data makes this point at the response's own
     * list (with the parent comment inserted), and later load-more pages are appended to that
     * list.
     */
    private List<DynamicMoreCommentListBean.ListBean> itemList;
    private BaseAdapter baseAdapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must hold recycle, refresh_layout and rl_bottom, which ButterKnife.bind
        // requires on the next line.
        setContentView(R.layout.activity_dynamic_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Both extras go with every list request; cid falls back to -1 when the intent has none
        // and is also the target of every posted reply.
        id = getIntent().getStringExtra("id");
        cid = getIntent().getIntExtra("cid", -1);
        setTitle("查看回复");
        setBack();
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_right_sec.setVisibility(View.VISIBLE);
        iv_right_sec.setImageResource(R.mipmap.icon_white_more);
        iv_right_sec.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
            }
        });
        itemList = new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a request returns at least one row.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                getData(true);
                // The refresh header is closed right after the request starts, not when it
                // returns; load-more is finished in onFinished instead.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        rlBottom.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The dialog's result text is posted through comment against the activity's cid,
                // and the dialog is passed along so it can be dismissed only after the post
                // succeeds.
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String result) {
                        comment(cid, result, dialog);
                    }
                });
                dialog.show(getSupportFragmentManager(), "tag");
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // Retrying from the error row shows the progress indicator and triggers autoRefresh, which
        // reaches getData(true) through the refresh listener.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无评论...");
        commentItemDel = new CreateHolderDelegate<DynamicMoreCommentListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_dynamic_comment;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View containerView) {
                return new BaseViewHolder<DynamicMoreCommentListBean.ListBean>(containerView) {
                    @Override
                    protected void bindView(DynamicMoreCommentListBean.ListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_comment = itemView.findViewById(R.id.tv_comment);
                        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        LinearLayout ll_comment = itemView.findViewById(R.id.ll_comment);
                        LinearLayout ll_parent2 = itemView.findViewById(R.id.ll_parent2);
                        // isW is set only on the parent comment built in getData; that row gets a
                        // white background and shows its position, while replies get gray_f0 and
                        // hide it.
                        ll_parent2.setBackgroundColor(bean.isW() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_f0));
                        GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                        // Prefixing with "" turns numeric fields into text for setText.
                        tv_name.setText("" + bean.getName());
                        tv_content.setText("" + bean.getContent());
                        tv_zan.setText("" + bean.getPraise_num());
                        // A praise value of 1 means this row is already liked and gets the filled
                        // icon. Bounds are set by hand because setCompoundDrawables draws with the
                        // drawable's current bounds.
                        if (bean.getPraise() == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                        }
                        tv_work.setVisibility(bean.isW() ? View.VISIBLE : View.GONE);
                        tv_work.setText("" + bean.getPosition());
                        // The nested comment area is hidden on every row of this screen.
                        ll_comment.setVisibility(View.GONE);
                        tv_time.setText("" + bean.getTime());
                        tv_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Sends the opposite of the current state: a row with praise 1
                                // sends type 0 (unlike), and any other value sends type 1 (like).
                                zan("" + bean.getCid(), bean.getPraise() == 1 ? 0 : 1, 1, tv_zan);
                            }
                        });
                        tv_comment_num.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens the more-comments screen for this row's own cid.
                                IntentManager.startMoreCommentListActivity(MoreCompanyInterviewCommentListActivity.this, bean.getCid());
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Only the parent comment row opens the reply dialog; taps on
                                // reply rows do nothing, and the reply is always posted against
                                // the activity's cid.
                                if (bean.isW()) {
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String result) {
                                            comment(cid, result, dialog);
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "tag");
                                }
                            }
                        });
                    }
                };
            }
        };
        // getData switches what is shown by clearing or filling each of these delegates before
        // calling notifyDataSetChanged.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // First load; isFrist is still true, so a failure here shows the error row.
        getData(true);
    }

    private String id;
    private int cid;

    /**
     * 获取评论列表
     *
     * @param isRefresh
     */
    private void getData(final boolean isRefresh) {
        // Saved so onError can put the page counter back if the request fails.
        final int lastP = p;
        if (isRefresh) {
            // Example: a refresh from page 3 asks for page 1, and a load-more from page 3 asks for
            // page 4.
            p = 1;
        } else {
            p++;
        }
        ApiManager.companyHomeInterviewExperienceMore(p, rows, cid, id, new OnRequestSubscribe<BaseBean<DynamicMoreCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicMoreCommentListBean> data) {
                // Any success removes the error and empty rows before new rows are added.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                if (isRefresh) {
                    itemList.clear();
                }
                // data.getData() is used without a null check.
                List<DynamicMoreCommentListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now points at the response list, so the insertion below
                            // changes that list.
                            itemList = listBeans;
                            if (data.getData().getComment() != null) {
                                // Copies the parent comment into a row object, marks it W and
                                // first, and puts it at index 0. For example, 3 replies give 4
                                // rows with the parent on top.
                                DynamicMoreCommentListBean.ListBean bean = new DynamicMoreCommentListBean.ListBean();
                                bean.setCid(data.getData().getComment().getCid());
                                bean.setContent(data.getData().getComment().getContent());
                                bean.setIcon_url(data.getData().getComment().getIcon_url());
                                bean.setIs_anonymous(data.getData().getComment().getIs_anonymous());
                                bean.setName(data.getData().getComment().getName());
                                bean.setPraise(data.getData().getComment().getPraise());
                                bean.setTime(data.getData().getComment().getTime());
                                bean.setUsercode(data.getData().getComment().getUsercode());
                                bean.setPraise_num(data.getData().getComment().getPraise_num());
                                bean.setPosition(data.getData().getComment().getPosition());
                                bean.setW(true);
                                bean.setFrist(true);
                                itemList.add(0, bean);
                            }
                            // Replaces the delegate's rows with the whole itemList.
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page shows only the empty row, even when the response
                            // carries a parent comment.
                            commentItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // New rows go after the existing ones, and the delegate is refilled
                            // with the full list.
                            itemList.addAll(listBeans);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page turns load-more off but keeps the rows already shown.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list stops load-more; on refresh it also replaces all rows with the
                    // empty row.
                    if (isRefresh) {
                        commentItemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // Redraws the list after any of the branches above has changed the delegates.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The error row replaces the list only if no request has succeeded yet.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the page change. A failed load-more goes from 4 back to 3, and a failed
                // refresh restores the page held before it instead of staying on 1.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure; only load-more needs finishing here, because the
                // refresh header was closed when the request started.
                dismissProgress();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 提交评论
     *
     * @param cid
     * @param cotent
     */
    private void comment(int cid, String cotent, CommentDialog addReplayPop) {
        // Posts text as a reply under cid, using this screen's id; progress stays visible until
        // onFinished.
        showProgress();
        ApiManager.addCompanyHomeInterviewExperience(cid, cotent, -1, "" + id, -1, -1, -1, new OnRequestSubscribe<BaseBean<CompanyReplayBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyReplayBean> data) {
                // On success the dialog closes and the list reloads from page one so the new reply
                // appears. On error the dialog stays open and the message is shown as a toast.
                addReplayPop.dismiss();
                getData(true);
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());

            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * id is the comment's cid as text, type 1 likes and 0 unlikes, which is passed through to the
     * API, and imageView is the tapped like TextView whose icon is swapped.
     */
    private void zan(final String id, final int type, int which, final TextView imageView) {
        ApiManager.zanCompanyComment(id, type, which, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(MoreCompanyInterviewCommentListActivity.this);
                // Every row whose cid equals the parsed id is updated. For example, a like on a
                // row with praise_num 5 sets it to 6 and praise to 1, swaps in the filled icon and
                // floats a blue "+1"; an unlike lowers the count by one and floats a gray "-1".
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getCid() == Integer.parseInt(id)) {
                        if (type == 1) {
                            //+1
                            itemList.get(i).setPraise_num(itemList.get(i).getPraise_num() + 1);
                            itemList.get(i).setPraise(1);
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            //-1
                            itemList.get(i).setPraise_num(itemList.get(i).getPraise_num() - 1);
                            itemList.get(i).setPraise(0);
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                            goodView.show(imageView);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        }
                    }
                }
                // Rebinds the rows so the like counts show the updated numbers.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // On failure only a toast is shown; no row is changed.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
