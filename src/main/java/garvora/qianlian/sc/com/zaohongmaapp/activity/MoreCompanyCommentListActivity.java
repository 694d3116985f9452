/*
 * Shows a paged list of replies that belong to one comment, with the replied-to comment pinned at
 * the top, and lets the user post replies and toggle praise on rows. initView reads the cid and id
 * extras, wires the refresh, load-more and reply handlers, then calls initAdapter. initAdapter
 * builds the error, comment and no-data row delegates and starts the first getData(true). getData
 * moves the page counter p and rebuilds itemList and the delegates' rows from each response.
 * comment posts a reply and then reloads from page 1, while zan changes the praise state of
 * matching entries in itemList in place.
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

public class MoreCompanyCommentListActivity extends BaseActivity
{

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number sent with each list request. getData resets it to 1 on refresh or adds
     * one on load-more, and onError moves it back.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /**
     * Taken from the "id" string extra and sent with list requests and, as text, with new replies.
     * zan's parameter of the same name hides it inside zan.
     */
    private String id;
    /**
     * Taken from the "cid" int extra, and -1 when the extra is absent. It is used both for the
     * list request and as the target of every reply posted from this screen.
     */
    private int cid;
    private int rank = 0;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Renders comment rows, the pinned header included. Its rows are replaced wholesale from
     * itemList through cleanAfterAddAllData.
     */
    private CreateHolderDelegate<DynamicMoreCommentListBean.ListBean> commentItemDel;
    private CreateHolderDelegate<String> nodata;
    private BaseAdapter baseAdapter;
    /**
     * Rows currently shown, pinned header first when present. zan scans it by cid to update praise
     * state.
     */
    private List<DynamicMoreCommentListBean.ListBean> itemList;
    private CreateHolderDelegate<String> erroDel;
    /**
     * Stays true until the first successful load. While it is true, a failed request shows the
     * error row; after that, failures only show a toast.
     */
    private boolean isFrist = true;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState)
    {
        // The content view must be set before ButterKnife.bind, or the bound ids would not be
        // found.
        setContentView(R.layout.activity_dynamic_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {
        // The extras are read before initAdapter runs, because its first getData call sends cid
        // and id.
        id = getIntent().getStringExtra("id");
        cid = getIntent().getIntExtra("cid",-1);
        setTitle("查看回复");
        setBack();
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_right_sec.setVisibility(View.VISIBLE);
        iv_right_sec.setImageResource(R.mipmap.icon_white_more);
        iv_right_sec.setOnClickListener(new OnMyClickListener()
        {

            @Override
            public void singleClick(View v)
            {
            }
        });
        itemList = new ArrayList<>();
        // Load-more starts disabled and is switched on only once a page returns at least one row.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout)
            {
                getData(true);
                // The refresh indicator is closed as soon as the request is started, not when it
                // completes. Only load-more is finished later, in onFinished.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout)
            {
                getData(false);
            }
        });

        // Opens a reply dialog. Its text goes to comment with the activity's cid, and the dialog
        // is closed only when the post succeeds.
        rlBottom.setOnClickListener(new OnMyClickListener()
        {
            @Override
            public void singleClick(View v)
            {
                CommentDialog commentDialogFragment=new CommentDialog();
                commentDialogFragment.setListener(new OnImgItemClickListener()
                {
                    @Override
                    public void onItemClick(String s)
                    {
                        comment(cid,s,commentDialogFragment);
                    }
                });
                commentDialogFragment.show(getSupportFragmentManager(), "tag");
            }
        });

        // Runs last, because it starts loading data, which needs the extras and the refresh
        // listeners set above.
        initAdapter();
    }

    private void initAdapter()
    {
        // The retry handler on the error row shows progress and calls autoRefresh. That fires the
        // refresh listener and so getData(true); the progress is dismissed in getData's
        // onFinished.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener()
        {
            @Override
            public void singleClick(View v)
            {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无评论...");
        // Binds one DynamicMoreCommentListBean.ListBean per row, looking up every child view on
        // each bind.
        commentItemDel = new CreateHolderDelegate<DynamicMoreCommentListBean.ListBean>()
        {
            @Override
            protected int getLayoutRes()
            {
                return R.layout.item_dynamic_comment;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView)
            {
                return new BaseViewHolder<DynamicMoreCommentListBean.ListBean>(itemView)
                {
                    @Override
                    protected void bindView(DynamicMoreCommentListBean.ListBean bean)
                    {
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                        TextView tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
                        TextView tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        LinearLayout ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
                        LinearLayout ll_parent2 = (LinearLayout) itemView.findViewById(R.id.ll_parent2);
                        // isW marks the pinned header built in getData. That row gets a white
                        // background, shows its position text and opens a reply dialog on tap; the
                        // other rows are gray, hide the position and ignore taps.
                        ll_parent2.setBackgroundColor(bean.isW()?getResources().getColor(R.color.white):getResources().getColor(R.color.gray_f0));
                        GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                        tv_name.setText(bean.getName()+"");
                        tv_content.setText(bean.getContent()+"");
                        tv_zan.setText(bean.getPraise_num()+"");
                        // A praise value of 1 shows the filled icon; any other value shows the
                        // outline icon. setBounds is required because setCompoundDrawables draws
                        // nothing for a drawable without bounds.
                        if (bean.getPraise()==1){
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable2, null, null, null);
                        }else {
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable2, null, null, null);
                        }
                        tv_work.setVisibility(bean.isW()?View.VISIBLE:View.GONE);
                        tv_work.setText(bean.getPosition()+"");
                        ll_comment.setVisibility(View.GONE);
                        tv_time.setText(bean.getTime()+"");
                        tv_zan.setOnClickListener(new OnMyClickListener()
                        {
                            @Override
                            public void singleClick(View v)
                            {
                                // Sends the opposite of the current state: 0 when praise is 1,
                                // otherwise 1. The fixed third argument 1 is passed through as
                                // zan's which. The row's cid is sent as text, and zan parses it
                                // back to match rows.
                                zan(bean.getCid() + "",bean.getPraise()==1?0:1,1,tv_zan);
                            }
                        });
                        tv_comment_num.setOnClickListener(new OnMyClickListener()
                        {
                            @Override
                            public void singleClick(View v)
                            {
                                // Opens another reply list keyed by this row's cid.
                                IntentManager.startMoreCommentListActivity(MoreCompanyCommentListActivity.this,bean.getCid());
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener()
                        {
                            @Override
                            public void singleClick(View v) {
                                // Only the header row reacts to a tap. The reply it opens still
                                // posts against the activity's cid, not against the row's cid.
                                if (bean.isW()){
                                    CommentDialog commentDialogFragment=new CommentDialog();
                                    commentDialogFragment.setListener(new OnImgItemClickListener()
                                    {
                                        @Override
                                        public void onItemClick(String s)
                                        {
                                            comment(cid,s,commentDialogFragment);
                                        }
                                    });
                                    commentDialogFragment.show(getSupportFragmentManager(), "tag");
                                }
                            }
                        });
                    }
                };
            }
        };
        // All three delegates share one adapter, and each one's rows are cleared or refilled on
        // its own. That is why getData empties erroDel and nodata before filling commentItemDel.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // First load, as a refresh from page 1.
        getData(true);
    }

    private void getData(final boolean isRefresh)
    {
        // Keeps the page from before this call so a failed refresh can restore it. For example,
        // after two load-mores p is 3; a refresh sets p to 1, and on failure it goes back to 3. A
        // load-more moves p from 3 to 4, and on failure p-- returns it to 3.
        final int lastP = p;
        if (isRefresh)
        {
            p = 1;
        } else
        {
            p++;
        }
        ApiManager.getMoreCompanyCommentList(p, rows, cid, id, new OnRequestSubscribe<BaseBean<DynamicMoreCommentListBean>>()
        {
            @Override
            public void onSuccess(BaseBean<DynamicMoreCommentListBean> data)
            {
                // Any success ends the first-load state and removes a shown error row or no-data
                // row before the rows are rebuilt.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                if (isRefresh)
                {
                    // Clearing also discards the pinned header; a non-empty refresh re-adds it
                    // from the response.
                    itemList.clear();
                }
                List<DynamicMoreCommentListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null)
                {
                    if (isRefresh)
                    {
                        if (listBeans != null && listBeans.size() > 0)
                        {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's own list, so the header
                            // insertion below and later load-more appends change that list.
                            itemList = listBeans;
                            // the replied-to comment is shown first, highlighted
                            if (data.getData().getComment() != null){
                                // The header row is built field by field from the response's
                                // comment. setW(true) drives the header styling and tap behavior
                                // in bindView; setFrist(true) is also set on it.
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
                                // Index 0 keeps the replied-to comment above the page's replies.
                                itemList.add(0,bean);
                            }
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else
                        {
                            // A refresh with an empty list clears all comment rows, shows the
                            // single no-data row and disables load-more.
                            commentItemDel.clearAll();
                           refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else
                    {
                        if (listBeans != null && listBeans.size() > 0)
                        {
                            refreshLayout.setEnableLoadMore(true);
                            // Appends the page and then replaces the delegate's rows with the
                            // whole list, header included. An empty page disables load-more, so no
                            // further pages are requested.
                            itemList.addAll(listBeans);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else
                        {
                           refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else
                {
                    // A null list stops load-more; on refresh it also shows the no-data row.
                    if (isRefresh)
                    {
                        commentItemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One notify covers every branch above, after the delegates' rows have been
                // changed.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex)
            {
                // A toast is shown on every failure; the error row is shown only before the first
                // success. The page counter is then rolled back so the next request asks for the
                // same page again.
                NToast.parsingException(ex);
                if (isFrist)
                {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh)
                {
                    p--;
                } else
                {
                    p = lastP;
                }
            }

            @Override
            public void onFinished()
            {
                // Dismisses progress shown by the retry row or by other callers. finishLoadMore
                // runs only for load-more, because refresh closed its indicator when it started.
                dismissProgress();
                if (!isRefresh)
                {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Posts the reply text for the given cid together with the activity's id; the other fixed
     * arguments are passed as they stand. On success it closes the dialog and reloads from page 1
     * so the new reply is included. On failure the message is toasted and the dialog stays open;
     * progress is dismissed either way.
     */
    private void comment(int cid,String cotent,CommentDialog addReplayPop)
    {
        showProgress();
        ApiManager.commentCompany(cid, cotent,
                -1.0, "" + id, -1, -1,-1,null, new OnRequestSubscribe<BaseBean<CompanyReplayBean>>()
                {
                    @Override
                    public void onSuccess(BaseBean<CompanyReplayBean> data)
                    {
                        addReplayPop.dismiss();
                        getData(true);
                    }

                    @Override
                    public void onError(Exception ex)
                    {
                        NToast.show(ex.getMessage());
                    }

                    @Override
                    public void onFinished()
                    {
                        dismissProgress();
                    }
                });
    }

    /**
     * id here is a row's cid as text, and type is 1 to praise or 0 to remove it. Nothing changes
     * locally until the server reports success. For example, a row with praise_num 5 and praise 0
     * sends type 1 and, on success, becomes 6 and 1, shows the filled icon on the tapped view and
     * floats "+1".
     */
    private void zan(final String id, final int type, final int which, final TextView imageView)
    {
        ApiManager.zanCompanyComment(id, type,which, new OnRequestSubscribe<BaseBean>()
        {
            @Override
            public void onSuccess(BaseBean data)
            {
                final GoodView goodView = new GoodView(MoreCompanyCommentListActivity.this);
                // The loop does not stop at the first match, so every itemList entry with this cid
                // is updated and the delegate's rows are reset once for each match.
                for (int i=0;i<itemList.size();i++){
                    if (itemList.get(i).getCid()==Integer.parseInt(id)){
                        if (type==1) {
                            itemList.get(i).setPraise_num(itemList.get(i).getPraise_num()+1);
                            itemList.get(i).setPraise(1);
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable2, null, null, null);
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        }else {
                            itemList.get(i).setPraise_num(itemList.get(i).getPraise_num()-1);
                            itemList.get(i).setPraise(0);
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable2, null, null, null);
                            goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                            goodView.show(imageView);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        }
                    }
                }
                // Rebinding applies the new counts. The icon on the tapped view was already
                // switched above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex)
            {
                NToast.show(ex.getMessage());
            }

            // No progress is shown for praise requests, so there is nothing to dismiss here.
            @Override
            public void onFinished()
            {
            }
        });
    }
}
