/*
 * Loads a user's comments a page at a time from ApiManager.getCommentList and shows them in a
 * RecyclerView inside a SmartRefreshLayout. The adapter has three delegates: an error row, an
 * empty-data row and the comment rows. getData keeps the current page in p: a refresh resets it to
 * 1, a load-more adds one, and a failure rolls it back. Each row shows the comment, an optional
 * nested reply with coloured nicknames, and the item that was commented on. Tapping a row opens a
 * dynamic or video detail screen. The reply button opens a CommentDialog, and its text is posted
 * through comment(), which then reloads page 1.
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.CommentListBean;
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
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

/**
 * 我的评论页面
 *
 */

public class CommentListActivity extends BaseActivity {


    /**
     * Filled in by the generated ViewBinder when ButterKnife.bind runs; initView reads them, so
     * they must already be bound by then.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * The error and no-data delegates each hold a single placeholder string row. itemDel holds the
     * comment rows, and baseAdapter renders all three.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<CommentListBean> itemDel;

    /**
     * p is the 1-based page the last request asked for, and rows is the page size sent with every
     * request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Holds the rows from every page loaded so far: a refresh replaces it with the server's list,
     * and a load-more appends to it.
     */
    private List<CommentListBean> itemList;

    /**
     * Stays true until the first successful response. While it is true, a failed request shows the
     * error row so the screen is not left blank.
     */
    private boolean isFrist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // This progress dialog stays up until the first request's onFinished calls
        // dismissProgress.
        showProgress();
    }

    @Override
    protected void initView() {
        isFrist = true;
        itemList = new ArrayList<>();
        setBack();
        setTitle("我的评论");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        //刷新配置
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,this);
        // Load-more stays off until a refresh returns at least one row, so page 2 is never asked
        // for before page 1 has loaded.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // Called right after the request starts, so the pull indicator closes without
                // waiting for the response; the load-more footer instead waits for onFinished.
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
        // initAdapter must run first, because the getData callbacks use erroDel, nodata, itemDel
        // and baseAdapter.
        getData(true);
    }

    private void initAdapter() {
        // Tapping the error row shows progress and calls autoRefresh, which fires the
        // OnRefreshListener and so runs getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");


        // Binds one CommentListBean to del_comment_list_item. The child views are looked up again
        // on every bind.
        itemDel  = new CreateHolderDelegate<CommentListBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_comment_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CommentListBean>(itemView) {

                    @Override
                    protected void bindView(final CommentListBean bean) {
                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);

                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_sec_name = (TextView) itemView.findViewById(R.id.tv_sec_name);
                        TextView tv_thr_content = (TextView) itemView.findViewById(R.id.tv_thr_content);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                        TextView tv_sec_content = (TextView) itemView.findViewById(R.id.tv_sec_content);
                        View line = itemView.findViewById(R.id.line);

                        GlideLoad.GlideLoadCircle(bean.getZ_head(),iv_head);
                        tv_name.setText("" + bean.getZ_nickname());
                        tv_time.setText("" + bean.getCreate_ti());
                        // The top reply line is shown only when reply content exists. When a reply
                        // nickname also exists, it is prefixed with a colon, e.g. "Amy" and "nice"
                        // give "Amy:nice".
                        tv_content.setVisibility(SafeUtil.isStrSafe(bean.getZ_reply_content())?View.VISIBLE:View.GONE);

                        if (SafeUtil.isStrSafe(bean.getZ_reply_nickname())){
                            tv_content.setText(bean.getZ_reply_nickname()+":"+bean.getZ_reply_content());
                        }else {
                            tv_content.setText(""+bean.getZ_reply_content());
                        }

                        // The nested reply text is the replier nickname, then the replied-to
                        // nickname, then ":" and the content. For "Bob", "Amy" and "hi" this gives
                        // "BobAmy:hi", where span 0..3 colours Bob and span 3..6 colours Amy. Each
                        // span is applied only when its nickname is non-empty, and
                        // EXCLUSIVE_EXCLUSIVE keeps text added at a span's edges uncoloured.
                        if (SafeUtil.isStrSafe(bean.getInside().getReply_content())){
                            line.setVisibility(View.VISIBLE);
                            tv_sec_content.setVisibility(View.VISIBLE);
                            SpannableStringBuilder builder = new SpannableStringBuilder(
                                    bean.getInside().getReply_nickname()+bean.getInside().getCover_reply_nickname()+":"+
                                            bean.getInside().getReply_content());
                            if (SafeUtil.isStrSafe(bean.getInside().getReply_nickname())) {
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#34709f"));
                                builder.setSpan(foregroundColorSpan, 0, bean.getInside().getReply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);}
                            if (SafeUtil.isStrSafe(bean.getInside().getCover_reply_nickname())) {
                                // the replied-to nickname directly follows the replier's nickname in the text
                                int coverStart = String.valueOf(bean.getInside().getReply_nickname()).length();
                                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#34709f"));
                                builder.setSpan(foregroundColorSpan1, coverStart, coverStart + bean.getInside().getCover_reply_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);}
                            tv_sec_content.setText(builder);

                        }else {
                            tv_sec_content.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }

                        // The commented item's image, title and content are bound whether or not
                        // the nested reply is shown.
                        GlideLoad.GlideLoadImgCenterCrop(bean.getInside().getIcon(),iv_img);
                        tv_sec_name.setText(""+bean.getInside().getTitle());
                        tv_thr_content.setText(""+bean.getInside().getContent());
                        // The string the dialog passes to onItemClick is posted as the reply
                        // content, together with this row's cid and its vid as a string. The
                        // dialog is handed to comment() so it can be closed on success.
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                final CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String url) {
                                        comment(bean.getCid(),url,""+bean.getVid(),dialog);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(),"tag");
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Type 1 opens dynamic details with vid as a string; any other
                                // type opens video details with vid as it is.
                                if (bean.getType()==1){
                                    IntentManager.startDynamicDetailsActivity(CommentListActivity.this,""+bean.getVid());
                                }else {
                                    IntentManager.startVideoDetailsActivity(CommentListActivity.this,bean.getVid());
                                }
                            }
                        });

                    }
                };
            }

        };


        // All three delegates are registered before the adapter is attached to the RecyclerView.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * p is changed before the request so the call asks for the new page. lastP keeps the previous
     * value so a failed refresh can restore it.
     */
    private void getData(final boolean isRefresh){
        final int lastP = p;
        if (isRefresh){
            p = 1;
        }else {
            p++;
        }
        // Worked example: with p at 3, a load-more sends page 4, and if it fails p-- returns p to
        // 3. A refresh sends page 1, and if it fails p goes back to lastP.
        ApiManager.getCommentList(p, rows, new OnRequestSubscribe<BaseBean<List<CommentListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CommentListBean>> data) {
                // Any success clears the error and empty rows, so only the current state is shown.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<CommentListBean> commentListBeans = data.getData();
                // During a refresh, a null list and an empty list both end with the no-data row
                // and load-more turned off. During a load-more, an empty page only turns load-more
                // off and keeps the rows already shown.
                if (commentListBeans!=null){
                    if (isRefresh){
                        if (commentListBeans!=null&&commentListBeans.size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the server's list, and later load-mores
                            // append into that same list.
                            itemList = commentListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        }else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    }else {
                        if (commentListBeans!=null&&commentListBeans.size()>0){
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(commentListBeans);
                            // The whole accumulated list is passed in, so the delegate is refilled
                            // with every page rather than only the new one.
                            itemDel.cleanAfterAddAllData(itemList);
                        }else {
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                }else{
                    if (isRefresh){
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // A single notify after every delegate change updates the error, empty and item
                // rows together.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The error row appears only before the first success. Later failures only show
                // the toast and keep the rows already shown.
                if (isFrist){
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more undoes the p++ so that the next attempt asks for the same
                // page again.
                if (!isRefresh){
                    p--;
                }else {
                    // A failed refresh keeps the rows shown, so p goes back to their last page.
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure. It closes the progress dialog, and for load-mores
                // it closes the footer. The refresh header was already closed in the listener.
                dismissProgress();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Posts a reply for comment cid on item id. On success it closes the dialog and reloads page 1
     * so the new reply appears. On error it shows the message and leaves the dialog open.
     * onFinished calls LoadDialog.checkDialog after either outcome.
     */
    private void comment(int cid,String cotent,String id,final CommentDialog addReplayPop){
        showProgress();
        ApiManager.commentDynamic(cid, cotent,id, new OnRequestSubscribe<BaseBean<ReplayBean>>() {
            @Override
            public void onSuccess(BaseBean<ReplayBean> bean) {
                addReplayPop.dismiss();
                getData(true);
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

}
