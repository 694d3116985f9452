/*
 * Shows one of three paged message lists, chosen by the "type" intent extra: notices (1), comments
 * (2) or likes (3). Every request uses the same page counter and five row delegates that share a
 * single adapter. A pull-to-refresh, load-more or error retry calls getData for notices, or
 * getData2 for comments and likes. Each success clears the error and empty placeholders, fills the
 * delegate for the current type, and turns load-more on only after a non-empty page. Item clicks,
 * the reply dialog and the clear button send further requests, and each of them refreshes the list
 * when it succeeds.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MsgCommentListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MsgListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MsgRedPointBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ReplayBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnImgItemClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class MsgListActivity extends BaseActivity {

    /**
     * The three bound views are filled by ButterKnife.bind in onActivityCreate. The binder's
     * unbind sets them back to null.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Each delegate supplies one kind of row to the shared adapter. The error and empty-state
     * delegates hold only an empty-string placeholder item.
     */
    private CreateHolderDelegate<String> erroDel, nodata;
    private CreateHolderDelegate<MsgListBean> itemDel;
    private CreateHolderDelegate<MsgCommentListBean> commentItemDel, zanItemDel;
    /**
     * itemList collects every notice page loaded so far, and commentItemList does the same for
     * comment or like pages. After each page, the whole list is handed to the delegate again.
     */
    private List<MsgListBean> itemList;
    private List<MsgCommentListBean> commentItemList;
    private BaseAdapter baseAdapter;
    /**
     * p is the last page requested, shared by getData and getData2, and rows is the page size sent
     * with each request.
     */
    private int p = 1, rows = 20;
    /**
     * Stays true until the first successful response. Until then, a failed request shows the error
     * placeholder instead of only a toast.
     */
    private boolean isFrist;
    // 1  通知消息  2 评论 3点赞
    private int type;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The progress dialog opened here is closed in the onFinished of getData or getData2.
        showProgress();
    }

    @Override
    protected void initView() {
        isFrist = true;
        itemList = new ArrayList<>();
        commentItemList = new ArrayList<>();
        setBack();
        type = getIntent().getIntExtra("type", -1);

        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        tv_right.setText("清空");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        // The clear action sends id -1 and type 2, with stype 0, 1 or 2 for notices, comments or
        // likes. If that succeeds, ctrlRedPoint refreshes the list.
        tv_right.setOnClickListener(new OnMyClickListener(){
            @Override
            public void singleClick(View view) {
                if (type == 1) {
                    ctrlRedPoint(-1, 2, 0);
                } else if (type == 2) {
                    ctrlRedPoint(-1, 2, 1);
                } else if (type == 3) {
                    ctrlRedPoint(-1, 2, 2);
                }
            }
        });

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a request returns a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (type == 1) {
                    getData(true);
                } else if (type == 2) {
                    getData2(true, 0);
                } else if (type == 3) {
                    getData2(true, 1);
                }
                // finishRefresh runs right after the request starts, so the header closes without
                // waiting for the response. Load-more is closed in onFinished instead.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (type == 1) {
                    getData(false);
                } else if (type == 2) {
                    getData2(false, 0);
                } else if (type == 3) {
                    getData2(false, 1);
                }
            }
        });

        // initAdapter has to run before the first load, because the response callbacks use the
        // delegates and baseAdapter.
        initAdapter();
        if (type == 1) {
            getData(true);
            setTitle("通知消息");
        } else if  (type == 2) {
            getData2(true, 0);
            setTitle("评论");
        } else if  (type == 3) {
            getData2(true, 1);
            setTitle("点赞");
        }
    }

    private void initAdapter() {
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The retry shows progress and then calls autoRefresh, which runs the same
                // onRefresh listener as a manual pull.
                showProgress();
                refreshLayout.autoRefresh();
            }
        });

        // This placeholder row is added whenever a refresh returns no items.
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");

        itemDel = new CreateHolderDelegate<MsgListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_msg_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgListBean>(itemView) {
                    @Override
                    protected void bindView(final MsgListBean bean) {
                        ImageView iv_point = itemView.findViewById(R.id.iv_point);
                        TextView tv_tag = itemView.findViewById(R.id.tv_tag);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);

                        // The unread dot is hidden when getNum() returns 1 and shown for any other
                        // value.
                        iv_point.setVisibility(bean.getNum() == 1 ? View.GONE : View.VISIBLE);
                        // Concatenating with "" turns a null title into the text "null" instead of
                        // passing null to setText.
                        tv_tag.setText("" + (bean.getTitle()));
                        tv_time.setText("" + (bean.getCreate_ti()));
                        tv_content.setText("" + bean.getContent());

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Sends a mark-read request for this notice (type 3, stype 0) and
                                // opens the detail screen straight away. If the request succeeds,
                                // the badge event is posted and the list refreshes.
                                ctrlRedPoint(bean.getId(), 3, 0);
                                IntentManager.startMsgDetailsActivity(MsgListActivity.this, bean.getContent());
                            }
                        });
                    }
                };
            }
        };

        commentItemDel = new CreateHolderDelegate<MsgCommentListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_comment_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MsgCommentListBean>(itemView) {
                    @Override
                    protected void bindView(final MsgCommentListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);

                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_sec_name = itemView.findViewById(R.id.tv_sec_name);
                        TextView tv_thr_content = itemView.findViewById(R.id.tv_thr_content);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        TextView tv_sec_content = itemView.findViewById(R.id.tv_sec_content);
                        View line = itemView.findViewById(R.id.line);

                        GlideLoad.GlideLoadCircle(bean.getZ_head(), iv_head);
                        tv_name.setText("" + bean.getZ_nickname());
                        tv_time.setText("" + bean.getCreate_ti());


                        // The reply line is shown only when the reply content passes
                        // SafeUtil.isStrSafe. Its text is prefixed with the reply nickname only
                        // when that nickname passes the same check.
                        tv_content.setVisibility(SafeUtil.isStrSafe(bean.getZ_reply_content()) ? View.VISIBLE : View.GONE);
                        if (SafeUtil.isStrSafe(bean.getZ_reply_nickname())) {
                            tv_content.setText(bean.getZ_reply_nickname() + ":" + bean.getZ_reply_content());
                        } else {
                            tv_content.setText("" + bean.getZ_reply_content());
                        }
                        // The nested reply block and its divider are shown only when the inner
                        // reply content passes the check; otherwise both are hidden.
                        if (SafeUtil.isStrSafe(bean.getInside().getReply_content())) {
                            line.setVisibility(View.VISIBLE);
                            tv_sec_content.setVisibility(View.VISIBLE);
                            // The text is reply nickname, cover nickname, a colon and the content.
                            // For example, "Ann" + "Bo" + ":" + "hi" gives "AnnBo:hi", and the
                            // spans then cover 0–3 for Ann and 3–5 for Bo.
                            SpannableStringBuilder builder = new SpannableStringBuilder(bean.getInside().getReply_nickname() + bean.getInside().getCover_reply_nickname() + ":" + bean.getInside().getReply_content());
                            if (SafeUtil.isStrSafe(bean.getInside().getReply_nickname())) {
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#34709F")), 0, bean.getInside().getReply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (SafeUtil.isStrSafe(bean.getInside().getCover_reply_nickname())) {
                                // String.valueOf yields "null" for a null nickname, which is what
                                // the concatenation above inserts. The offset therefore still
                                // lines up with the text built in the builder.
                                int coverStart = String.valueOf(bean.getInside().getReply_nickname()).length();
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#34709F")), coverStart, coverStart + bean.getInside().getCover_reply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tv_sec_content.setText(builder);
                        } else {
                            tv_sec_content.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }

                        // getInside() is dereferenced here without a check, whatever branch ran
                        // above.
                        GlideLoad.GlideLoadImgCenterCrop(bean.getInside().getIcon(), iv_img);
                        tv_sec_name.setText("" + bean.getInside().getTitle());
                        tv_thr_content.setText("" + bean.getInside().getContent());

                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // A new dialog is made on each tap. Its listener passes the typed
                                // text as the comment content, along with this row's cid and its
                                // vid as a string.
                                final CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String path) {
                                        comment(bean.getCid(), path, bean.getVid() + "", dialog);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "tag");
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The row click opens the dynamic detail screen for this item's
                                // vid. The reply button handles its own click separately.
                                IntentManager.startDynamicDetailsActivity(MsgListActivity.this, bean.getVid() + "");
                            }
                        });
                    }
                };
            }
        };

        // 点赞
        zanItemDel = new CreateHolderDelegate<MsgCommentListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_item_msg_zan;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                // The like row binds the same bean fields as the comment row, but without the
                // nested reply block or the reply button.
                return new BaseViewHolder<MsgCommentListBean>(itemView) {
                    @Override
                    protected void bindView(final MsgCommentListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);

                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_user = itemView.findViewById(R.id.tv_user);
                        TextView tv_user_content = itemView.findViewById(R.id.tv_user_content);

                        GlideLoad.GlideLoadCircle(bean.getZ_head(), iv_head);
                        tv_name.setText("" + bean.getZ_nickname());
                        tv_time.setText("" + bean.getCreate_ti());


                        tv_content.setVisibility(SafeUtil.isStrSafe(bean.getZ_reply_content()) ? View.VISIBLE : View.GONE);
                        if (SafeUtil.isStrSafe(bean.getZ_reply_nickname())) {
                            tv_content.setText(bean.getZ_reply_nickname() + ":" + bean.getZ_reply_content());
                        } else {
                            tv_content.setText("" + bean.getZ_reply_content());
                        }

                        GlideLoad.GlideLoadImgCenterCrop(bean.getInside().getIcon(), iv_img);
                        // Unlike the other fields, content and title are passed without the ""
                        // prefix, so null values go straight to setText.
                        tv_user_content.setText(bean.getInside().getContent());
                        tv_user.setText(bean.getInside().getTitle());

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startDynamicDetailsActivity(MsgListActivity.this, bean.getVid() + "");
                            }
                        });
                    }
                };
            }
        };

        // All five delegates are added to the single adapter. Which rows appear depends on which
        // delegates currently hold data.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);

        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(zanItemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Loads one notice page. A refresh resets p to 1, and load-more moves it forward by one before
     * the request.
     */
    private void getData(final boolean isRefresh) {
        // The counter before this call is saved so a failed refresh can put it back.
        final int oldP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getMsgList(p, rows, new OnRequestSubscribe<BaseBean<List<MsgListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgListBean>> data) {
                isFrist = false;
                // Any earlier error or empty row is removed before the new data is shown.
                erroDel.clearAll();
                nodata.clearAll();
                List<MsgListBean> msgListBeans = data.getData();
                if (msgListBeans != null) {
                    if (isRefresh) {
                        if (msgListBeans != null && msgListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The list reference is replaced by the response list, so later pages
                            // are appended to this same list object.
                            itemList = msgListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (msgListBeans != null && msgListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Each later page is appended, and the full list is passed again. For
                            // example, after pages 1 and 2 of 20 rows each, 40 items are handed
                            // over.
                            itemList.addAll(msgListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data field stops load-more; on refresh it is also treated like an
                    // empty first page: rows are removed and the empty view appears.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // Each success path ends with one adapter notification.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // After a first success the rows already shown are kept, and only the toast
                // appears.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    // The failed page is given back. For example, with pages 1–3 loaded, p becomes
                    // 4 for the request and returns to 3 on error, so the next load-more asks for
                    // page 4 again.
                    p--;
                } else {
                    // A failed refresh keeps the shown pages, so the page counter goes back too.
                    p = oldP;
                }
            }

            @Override
            public void onFinished() {
                // Only load-more is finished here, because the refresh header was already closed
                // in onRefresh.
                dismissProgress();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Does the same paging as getData for comment and like messages. The type parameter, 0 or 1,
     * is the request type sent to the API. The row delegate is chosen from the screen's own type,
     * 2 or 3, through MsgListActivity.this.type.
     */
    private void getData2(final boolean isRefresh, int type) {
        final int oldP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // The request uses the local type parameter, which hides the field with the same name
        // inside this method.
        ApiManager.commentsAndFabulousMessageList(p, rows, type, new OnRequestSubscribe<BaseBean<List<MsgCommentListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MsgCommentListBean>> data) {
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<MsgCommentListBean> msgListBeans = data.getData();
                if (msgListBeans != null) {
                    if (isRefresh) {
                        if (msgListBeans != null && msgListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            commentItemList = msgListBeans;
                            // Comments and likes share commentItemList, but only the delegate
                            // matching the screen type receives it.
                            if (MsgListActivity.this.type == 2) {
                                commentItemDel.cleanAfterAddAllData(commentItemList);
                            } else if (MsgListActivity.this.type == 3) {
                                zanItemDel.cleanAfterAddAllData(commentItemList);
                            }
                        } else {
                            if (MsgListActivity.this.type == 2) {
                                commentItemDel.clearAll();
                            } else if (MsgListActivity.this.type == 3) {
                                zanItemDel.clearAll();
                            }
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (msgListBeans != null && msgListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // New items are appended to the list that the first successful refresh
                            // stored.
                            commentItemList.addAll(msgListBeans);
                            if (MsgListActivity.this.type == 2) {
                                commentItemDel.cleanAfterAddAllData(commentItemList);
                            } else if (MsgListActivity.this.type == 3) {
                                zanItemDel.cleanAfterAddAllData(commentItemList);
                            }
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        if (MsgListActivity.this.type == 2) {
                            commentItemDel.clearAll();
                        } else if (MsgListActivity.this.type == 3) {
                            zanItemDel.clearAll();
                        }
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // The adapter is notified once, after the delegate and load-more state have been
                // updated.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    p--;
                } else {
                    // A failed refresh keeps the shown pages, so the page counter goes back too.
                    p = oldP;
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * Posts a reply to the comment with the given cid on item id. On success it closes the dialog
     * and refreshes the list; on error it shows the exception message and leaves the dialog open.
     */
    private void comment(int cid, String cotent, String id, final CommentDialog addReplayPop) {
        showProgress();
        ApiManager.commentDynamic(cid, cotent, id, new OnRequestSubscribe<BaseBean<ReplayBean>>() {
            @Override
            public void onSuccess(BaseBean<ReplayBean> data) {
                addReplayPop.dismiss();
                // autoRefresh goes through onRefresh, so the list reloads from page 1 for the
                // current type.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Sends a red-point request with the given id, type and stype. On success it posts
     * REFRESHMSGNUM so badge counts can update, then refreshes this list.
     */
    public void ctrlRedPoint(int id, int type, int stype) {
        ApiManager.msgNumCtrl(id, type, stype, new OnRequestSubscribe<BaseBean<MsgRedPointBean>>() {
            @Override
            public void onSuccess(BaseBean<MsgRedPointBean> data) {
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHMSGNUM));
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Exception ex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
