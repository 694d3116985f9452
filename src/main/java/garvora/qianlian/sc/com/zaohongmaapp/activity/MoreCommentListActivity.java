/*
 * Shows one comment and its replies in a paged, refreshable list, and lets the user reply and
 * like. initView reads the comment id from the intent and wires the refresh layout and bottom bar,
 * then initAdapter builds the row delegates and makes the first getData call. getData fetches one
 * page at a time using pageNo and rows. On a refresh it puts the parent comment at the top of the
 * shared itemList, and it switches between the item, error and empty-state delegates. comment
 * posts a reply and then reloads from page 1, while zan toggles a like and edits the matching
 * entries of itemList in place.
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicMoreCommentListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ReplayBean;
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

public class MoreCommentListActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Backing list for commentItemDel. A refresh replaces it with the response list and may insert
     * the parent comment at index 0; load-more appends to it.
     */
    private List<DynamicMoreCommentListBean.ListBean> itemList;
    private CreateHolderDelegate<DynamicMoreCommentListBean.ListBean> commentItemDel;
    private BaseAdapter baseAdapter;

    /**
     * Id of the comment whose replies are listed. It is sent with every page request and, as a
     * string, with every reply post.
     */
    private int id;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    /**
     * Stays true until the first successful response; until then a failed request shows the error
     * placeholder instead of only a toast.
     */
    private boolean isFrist = true;
    /**
     * Advanced before each request and rolled back if that request fails.
     */
    private int pageNo = 1;           //当前第几页数据
    private int rows = 20;            //当前页面数据的数量
    private int rank = 0;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must contain the recycle, refresh_layout and rl_bottom ids, because the
        // binder requires all three.
        setContentView(R.layout.activity_dynamic_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // -1 marks a missing extra. The early return also skips initAdapter, so no request is made
        // before the activity finishes.
        id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            NToast.show("该评价不存在");
            return;
        }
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
        // Load-more stays off until a page actually returns rows, so an empty first screen cannot
        // trigger paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed as soon as the request starts, not when it returns;
                // onFinished only closes the load-more footer.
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
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String content) {
                        // A reply from the bottom bar targets the comment being viewed, so it uses
                        // the activity's id as the cid.
                        comment(id, content, dialog);
                    }
                });
                dialog.show(getSupportFragmentManager(), "tag");
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // Retry shows progress and calls autoRefresh, which reaches getData(true) through the
        // refresh listener registered in initView.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无评论...");
        // Renders both kinds of row. The parent comment is flagged with isW, and replies are every
        // other item from the response.
        commentItemDel = new CreateHolderDelegate<DynamicMoreCommentListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_dynamic_comment;
            }


            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<DynamicMoreCommentListBean.ListBean>(view) {

                    @Override
                    protected void bindView(DynamicMoreCommentListBean.ListBean item) {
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
                        // The parent row gets a white background and a visible position label,
                        // while reply rows get a grey background and no label.
                        ll_parent2.setBackgroundColor(item.isW() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_f0));
                        GlideLoad.GlideLoadCircle(item.getIcon_url(), iv_head);
                        tv_name.setText("" + item.getName());
                        tv_content.setText("" + item.getContent());
                        tv_zan.setText("" + item.getPraise_num());
                        // A praise value of 1 means the current user has already liked this entry;
                        // any other value shows the not-liked icon.
                        if (item.getPraise() == 1) {
                            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            tv_zan.setCompoundDrawables(nav_up, null, null, null);
                        } else {
                            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            tv_zan.setCompoundDrawables(nav_up, null, null, null);
                        }
                        tv_work.setVisibility(item.isW() ? View.VISIBLE : View.GONE);
                        tv_work.setText("" + item.getPosition());
                        // Nested comment previews are always hidden on this screen.
                        ll_comment.setVisibility(View.GONE);
                        tv_time.setText("" + item.getTime());
                        tv_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Sends the opposite of the current state. For example, praise 1
                                // sends type 0 (unlike) and praise 0 sends type 1. The third
                                // argument, 2, is passed as the which value.
                                zan(item.getCid(), item.getPraise() == 1 ? 0 : 1, 2, tv_zan);
                            }
                        });
                        tv_comment_num.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens another instance of this screen, with this row's cid as
                                // the comment to expand.
                                IntentManager.startMoreCommentListActivity(MoreCommentListActivity.this, item.getCid());
                            }
                        });
                        this.itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Only the parent row opens a reply dialog when tapped; taps on
                                // reply rows do nothing.
                                if (item.isW()) {
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {

                                        @Override
                                        public void onItemClick(String content) {
                                            comment(item.getCid(), content, dialog);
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
        // Each delegate keeps its own data list. getData shows one state by clearing the others
        // and filling one, then calls notifyDataSetChanged.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel); //加载失败页
        baseAdapter.injectHolderDelegate(commentItemDel); //item数据(可以多个)
        baseAdapter.injectHolderDelegate(nodata); //没数据时空白页
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter); //设置数据
        getData(true);
    }


    /**
     * Reloads page 1 when isRefresh is true, otherwise fetches the next page. lastPageNo keeps the
     * page number from before the change so a failed refresh can restore it. For example, if
     * pageNo is 3, a failed refresh goes 3 → 1 → 3 and a failed load-more goes 3 → 4 → 3.
     */
    private void getData(final boolean isRefresh) {
        final int lastPageNo = pageNo;
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        ApiManager.getMoreDynamicCommentList(pageNo, rows, id, new OnRequestSubscribe<BaseBean<DynamicMoreCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicMoreCommentListBean> data) {
                isFrist = false;
                // Both placeholders are removed first, so only the branch below decides which of
                // the three states is visible.
                erroDel.clearAll();
                nodata.clearAll();
                List<DynamicMoreCommentListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's own list, so the parent
                            // comment is inserted into that list.
                            itemList = listBeans;
                            if (data.getData().getComment() != null) {
                                // Copies the parent comment field by field into a row bean.
                                // setW(true) is what makes bindView style it as the header row,
                                // open the reply dialog on tap and show the position.
                                DynamicMoreCommentListBean.ListBean itemBean = new DynamicMoreCommentListBean.ListBean();
                                itemBean.setCid(data.getData().getComment().getCid());
                                itemBean.setContent(data.getData().getComment().getContent());
                                itemBean.setIcon_url(data.getData().getComment().getIcon_url());
                                itemBean.setIs_anonymous(data.getData().getComment().getIs_anonymous());
                                itemBean.setName(data.getData().getComment().getName());
                                itemBean.setPraise(data.getData().getComment().getPraise());
                                itemBean.setTime(data.getData().getComment().getTime());
                                itemBean.setUsercode(data.getData().getComment().getUsercode());
                                itemBean.setPosition(data.getData().getComment().getPosition());
                                itemBean.setPraise_num(data.getData().getComment().getPraise_num());
                                itemBean.setW(true);
                                itemBean.setFrist(true);
                                itemList.add(0, itemBean);
                            }
                            // Replaces the delegate's data with the whole list, so the parent
                            // comment is always first after a refresh.
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page shows the empty-state row; in this branch the
                            // parent comment is not added, even when the response contains one.
                            commentItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends the new page and hands the complete list back to
                            // the delegate, rather than only the new rows.
                            itemList.addAll(listBeans);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page turns paging off. pageNo keeps the advanced value, and
                            // the next refresh resets it to 1.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list is treated like an empty one: on a refresh the rows are cleared
                    // and the empty state is shown, and in either case paging is turned off.
                    if (isRefresh) {
                        commentItemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // After any earlier success, a failure only shows the toast and leaves the current
                // rows on screen.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    // For load-more this decrement gives the same value as lastPageNo.
                    pageNo--;
                } else {
                    pageNo = lastPageNo;
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // Only the load-more footer is finished here, because onRefresh already finished
                // the header when the request started.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Posts a reply to comment cid and passes the activity's id as the third argument. On success
     * the dialog closes and the list reloads from page 1, which also resets paging. On error the
     * dialog stays open, so the typed text is not lost.
     */
    private void comment(int cid, String cotent, final CommentDialog addReplayPop) {
        showProgress();
        ApiManager.commentDynamic(cid, cotent, "" + id, new OnRequestSubscribe<BaseBean<ReplayBean>>() {
            @Override
            public void onSuccess(BaseBean<ReplayBean> data) {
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
     * Likes the comment when type is 1 and unlikes it otherwise. The id parameter shadows the
     * activity's field, so the loop below matches on the tapped row's cid. Nothing on screen
     * changes until the server succeeds.
     */
    private void zan(final int id, final int type, int which, final TextView imageView) {
        ApiManager.zanDynamic(id, type, which, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(MoreCommentListActivity.this);
                // The loop does not stop at the first match, so every entry with this cid is
                // updated and the delegate list is reset once per match.
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getCid() == id) {
                        if (type == 1) {
                            // The count moves by one in the requested direction. For example, 5
                            // likes with type 1 becomes 6 with praise 1, and type 0 turns it back
                            // into 5 with praise 0.
                            itemList.get(i).setPraise_num(itemList.get(i).getPraise_num() + 1);
                            itemList.get(i).setPraise(1);
                            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            // The tapped TextView's icon is updated directly so it changes before
                            // the adapter rebinds. GoodView then shows a floating "+1" or "-1"
                            // above it.
                            imageView.setCompoundDrawables(nav_up, null, null, null);
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemList.get(i).setPraise_num(itemList.get(i).getPraise_num() - 1);
                            itemList.get(i).setPraise(0);
                            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            imageView.setCompoundDrawables(nav_up, null, null, null);
                            goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                            goodView.show(imageView);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        }
                    }
                }
                // Rebinding redraws the count text, which the code above only changed in the bean.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
