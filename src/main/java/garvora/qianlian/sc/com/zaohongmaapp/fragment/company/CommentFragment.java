/*
 * Shows one company's comments in a pull-to-refresh list: a score chart row, a comment-count
 * header, paged comment rows, and error or empty-state rows. create stores the company id, and
 * initView reads it back, builds the adapter delegates and asks for page 1. Pull-to-refresh,
 * load-more, the error row's retry tap and a matching EventBus event all go through getData.
 * getData refills or appends the delegates and keeps the page counter p. From a comment row the
 * user can like or unlike it through zan, open its replies popup, or write a reply that comment
 * posts.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.company;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyCommentBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyReplayBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnImgItemClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.CompanyCommentDetailsPop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * The content view, bound fields and listeners are all set up through the LazyLoadFragment hooks
 * initLayoutRes and initView.
 */
public class CommentFragment extends LazyLoadFragment {
    /**
     * The three bound fields are set by CommentFragment$$ViewBinder and nulled in onDestroyView,
     * so they must not be touched after the view is gone.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;
    /**
     * Page number of the last request, starting at 1. getData moves it before sending, and onError
     * moves it back.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<CompanyCommentBean.CommentsBean> commentItemDel;
    private CreateHolderDelegate<String> nodata;
    /**
     * Comment rows loaded so far. A refresh replaces it with the response's list, load-more
     * appends to it, and zan searches it by cid.
     */
    private List<CompanyCommentBean.CommentsBean> itemList;
    /**
     * Company id from the arguments. It is parsed with Integer.parseInt when the replies popup
     * opens, so it must be numeric by then.
     */
    private String  id="";
    /**
     * True until the first successful response. onError shows the error row only while it is true,
     * so a failure after data has loaded leaves the rows on screen.
     */
    private boolean isFrist;
    private CreateHolderDelegate<CompanyCommentBean.ChartBean> companyInfoDel;
    private CreateHolderDelegate<CompanyCommentBean>headDel;

    /**
     * Payload of the latest successful response.
     */
    private  CompanyCommentBean bean;

    /**
     * Use this factory so that initView finds the id under "com_id". A fragment made without these
     * arguments fails at getArguments() in initView.
     */
    public static Fragment create(String id) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty; the first request is made at the end of initView instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        // The matching unregister is in onDestroyView, so registration and unregistration must
        // move together.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        itemList = new ArrayList<CompanyCommentBean.CommentsBean>();
        isFrist = true;
        id = getArguments().getString("com_id");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a page comes back with at least one comment.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh header is closed right after the request starts, not when it
                // completes, so getData's onFinished closes only the load-more footer.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced inside getData. Unlike refresh, the footer stays open
                // until getData's onFinished closes it.
                getData(false);
            }
        });
        // initAdapter must run before getData, because the response callbacks fill the delegates
        // and notify baseAdapter.
        initAdapter();
        getData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops a REFRESHPRICE event from calling getData after the bound views
        // are nulled on the next line.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }


    private void initAdapter() {
        // Tapping the error row calls autoRefresh, which fires the OnRefreshListener above and so
        // calls getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        // Empty-state row with the text "暂无评论...". getData fills it with an empty string only to
        // make the row appear.
        nodata = CustomNullDataDel.crate(1, -1, "暂无评论...");
        // Header row that shows the number of comments in the response it was last given. It is
        // filled only on a refresh that returns comments.
        headDel = new CreateHolderDelegate<CompanyCommentBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_company_info_head_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyCommentBean>(itemView) {
                    @Override
                    protected void bindView(CompanyCommentBean bean) {
                        TextView tv_content= (TextView) itemView.findViewById(R.id.tv_content);
                        // For a response whose comments list has 20 entries, this reads "共20条评论".
                        tv_content.setText("共"+bean.getComments().size()+"条评论");
                    }
                };
            }
        };
        // Chart row. It reads exactly five entries of getArr(), which is why onSuccess only hands
        // it a chart with at least five.
        companyInfoDel = new CreateHolderDelegate<CompanyCommentBean.ChartBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_company_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyCommentBean.ChartBean>(itemView) {
                    @Override
                    protected void bindView(CompanyCommentBean.ChartBean bean) {
                        TextView tv_sore = (TextView) itemView.findViewById(R.id.tv_sore);
                        TextView tv_sore1 = (TextView) itemView.findViewById(R.id.tv_sore1);
                        TextView tv_sore2 = (TextView) itemView.findViewById(R.id.tv_sore2);
                        TextView tv_sore3 = (TextView) itemView.findViewById(R.id.tv_sore3);
                        TextView tv_sore4 = (TextView) itemView.findViewById(R.id.tv_sore4);
                                TextView tv_sore5 = (TextView) itemView.findViewById(R.id.tv_sore5);
                        ProgressBar pr_1 = (ProgressBar) itemView.findViewById(R.id.pr_1);
                        ProgressBar pr_2 = (ProgressBar) itemView.findViewById(R.id.pr_2);
                        ProgressBar pr_3 = (ProgressBar) itemView.findViewById(R.id.pr_3);
                        ProgressBar pr_4 = (ProgressBar) itemView.findViewById(R.id.pr_4);
                        ProgressBar  pr_5 = (ProgressBar) itemView.findViewById(R.id.pr_5);

                        // The difficulty value is shown as it arrives, with no formatting.
                        tv_sore.setText(""+bean.getDifficulty());
                        tv_sore1.setText(bean.getArr().get(0).getTitle());
                        // Each number is a fraction scaled to a percent: "0.35" gives 100 * 0.35 =
                        // 35. A value that is not a number throws NumberFormatException here.
                        pr_1.setProgress((int) (100 *Double.parseDouble(bean.getArr().get(0).getNumber())));
                        tv_sore2.setText(bean.getArr().get(1).getTitle());
                        pr_2.setProgress((int) (100 *Double.parseDouble(bean.getArr().get(1).getNumber())));
                        tv_sore3.setText(bean.getArr().get(2).getTitle());
                        pr_3.setProgress((int) (100 *Double.parseDouble(bean.getArr().get(2).getNumber())));
                        tv_sore4.setText(bean.getArr().get(3).getTitle());
                        pr_4.setProgress((int) (100 *Double.parseDouble(bean.getArr().get(3).getNumber())));
                        tv_sore5.setText(bean.getArr().get(4).getTitle());
                        pr_5.setProgress((int) (100 *Double.parseDouble(bean.getArr().get(4).getNumber())));
                    }
                };
            }
        };
        commentItemDel = new CreateHolderDelegate<CompanyCommentBean.CommentsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_video_comment_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyCommentBean.CommentsBean>(itemView) {
                    @Override
                    protected void bindView(final CompanyCommentBean.CommentsBean bean) {
                        ImageView head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView content = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView time = (TextView) itemView.findViewById(R.id.tv_time);
                        final TextView zanNum = (TextView) itemView.findViewById(R.id.tv_zan);
                        TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                        TextView tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
                        name.setText(bean.getName());
                        content.setText(bean.getContent());
                        time.setText(bean.getTime());
                        // Each call to bindView sets every field again, so the recycled views
                        // carry nothing over from an earlier row.
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getIcon_url(), head);
                        // fabulous_num is a numeric string. A count of 0 or less shows a blank
                        // label rather than "0".
                        if (Integer.parseInt(bean.getFabulous_num()) > 0) {
                            zanNum.setText("" + bean.getFabulous_num());
                        } else {
                            zanNum.setText("");
                        }
                        // A praise value of 1 means the row is liked: it gets the liked icon in
                        // green, and any other value gets the plain icon in gray. setBounds is
                        // needed because setCompoundDrawables draws using the drawable's own
                        // bounds.
                        if (bean.getPraise() == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                            zanNum.setCompoundDrawables(drawable, null, null, null);
                            zanNum.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                            zanNum.setCompoundDrawables(drawable, null, null, null);
                            zanNum.setTextColor(getResources().getColor(R.color.gray_text));
                        }
                        // INVISIBLE keeps the label's space in the layout. A reply_num of "3"
                        // shows "3条回复".
                        tv_comment_num.setVisibility(Integer.parseInt(bean.getReply_num()) == 0 ? View.INVISIBLE : View.VISIBLE);
                        tv_comment_num.setText(bean.getReply_num() + "条回复");
                        tv_comment_num.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The popup gets the company id as an int and this comment's cid.
                                // It is anchored to the list.
                                CompanyCommentDetailsPop pop = new CompanyCommentDetailsPop(getActivity(), Integer.parseInt(id), bean.getCid(), 0, 0, getFragmentManager());
                                pop.setShowWithView(recycle);
                            }
                        });
                        // The delete label is hidden on every row.
                        tv_del.setVisibility(View.GONE);
                        zanNum.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // type is 0 to unlike a liked row and 1 to like any other. With
                                // ismain 0, zan finds the row in itemList by cid rather than
                                // updating bean directly.
                                zan(bean, 0, bean.getCid() + "", bean.getPraise() == 1 ? 0 : 1, 1, zanNum);
                            }
                        });
                        content.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                final CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String string) {
                                        // The reply is posted under this row's cid, and the dialog
                                        // is passed along so comment can dismiss it on success.
                                        comment(bean.getCid(), string, dialog, bean);
                                    }
                                });
                                dialog.show(getFragmentManager(), "tag");
                            }
                        });
                    }
                };
            }
        };

        // The delegates hold their own rows. getData fills them through cleanAfterAdd… and empties
        // them through clearAll, then a single notifyDataSetChanged redraws the list.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(companyInfoDel);
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Fetches one page and updates the rows. A refresh asks for page 1; load-more asks for p + 1.
     * Example: with p = 3, load-more requests page 4, and if that fails onError puts p back to 3.
     * A refresh from p = 3 requests page 1, and if that fails p goes back to 3.
     */
    private void getData(final boolean isRefresh) {
        // Captured before p changes, so that a failed refresh can restore it.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p += 1;
        }
        ApiManager.companyComment(id, p, rows, new OnRequestSubscribe<BaseBean<CompanyCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyCommentBean> data) {
                isFrist = false;
                // After any success the error and empty rows are cleared, so they never sit beside
                // new data.
                erroDel.clearAll();
                nodata.clearAll();
                bean = data.getData();
                // The chart row is only replaced when the response carries a chart with the five
                // entries the row binds. Otherwise the previous chart row stays.
                if (bean.getChart() != null && bean.getChart().getArr() != null && bean.getChart().getArr().size() >= 5) {
                    companyInfoDel.cleanAfterAddData(bean.getChart());
                }
                // The page's comments decide the branch: refresh or load-more, and empty or not.
                List<CompanyCommentBean.CommentsBean> listBeans = data.getData().getComments();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's list, and later load-more
                            // pages are appended to it.
                            itemList = listBeans;
                            headDel.cleanAfterAddData(bean);
                            // The delegate is given the whole accumulated list, not just the new
                            // page.
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            headDel.clearAll();
                            commentItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            // An empty refresh clears the header and rows and shows the empty
                            // state.
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page turns off load-more but keeps the incremented p.
                            // Example: p = 2, load-more asks for page 3 and gets nothing; p stays
                            // 3 until a refresh resets it to 1.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null comments list ends paging. On refresh it shows the empty state in
                    // place of the header and rows; on load-more the rows already shown stay.
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        headDel.clearAll();
                        commentItemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                }
                // Every branch above ends in this one redraw.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {

                // The error is reported to the user through NToast, whichever request failed.
                NToast.parsingException(ex);
                // The error row appears only if nothing has loaded yet. The other delegates are
                // still empty at that point, so the error row shows alone.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    // A failed load-more undoes the page increment from getData, so the next
                    // attempt asks for the same page again.
                    p = p - 1;
                } else {
                    // A failed refresh restores the page reached before it.
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Requests started by initView, the error retry or an event call getData(true), so
                // nothing is closed for them here.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Posts a like (type 1) or unlike (type 0) for comment id. On success it changes the stored
     * count and praise flag, swaps the icon on the tapped view and floats a +1 or -1 over it. With
     * ismain 1 it edits the given bean; otherwise it edits every itemList row whose cid equals id.
     */
    private void zan(final CompanyCommentBean.CommentsBean bean, final int ismain, final String id, final int type, int which, final TextView imageView) {
        ApiManager.zanCompanyComment(id, type, which, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(getActivity());
                if (ismain == 1) {
                    if (type == 1) {
                        // The count is stored as a string and is parsed, incremented and turned
                        // back into text: "4" becomes "5".
                        bean.setFabulous_num(Integer.parseInt(bean.getFabulous_num()) + 1 + "");
                        bean.setPraise(1);
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                        imageView.setCompoundDrawables(drawable, null, null, null);
                        goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                        goodView.show(imageView);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                        imageView.setCompoundDrawables(drawable, null, null, null);
                        bean.setFabulous_num(Integer.parseInt(bean.getFabulous_num()) - 1 + "");
                        bean.setPraise(0);
                        goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                        goodView.show(imageView);
                    }
                } else {
                    // The loop keeps going after a match, so every row with this cid is updated.
                    // id is parsed on each pass and must be numeric.
                    for (int i = 0; i < itemList.size(); ++i) {
                        if (itemList.get(i).getCid() == Integer.parseInt(id)) {
                            if (type == 1) {
                                itemList.get(i).setFabulous_num(Integer.parseInt(itemList.get(i).getFabulous_num()) + 1 + "");
                                itemList.get(i).setPraise(1);
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                                imageView.setCompoundDrawables(drawable, null, null, null);
                                goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                                goodView.show(imageView);
                                // Hands the edited itemList back to the delegate so that it holds
                                // the updated row.
                                commentItemDel.cleanAfterAddAllData(itemList);
                            } else {
                                itemList.get(i).setFabulous_num(Integer.parseInt(itemList.get(i).getFabulous_num()) - 1 + "");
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
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // On failure only the message is shown; the count, praise flag and icon stay as
                // they were.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Posts reply text under comment cid for this company; every other argument is a fixed value.
     * On success the dialog closes. A cid of -1 reloads from page 1. Any other cid adds 1 to that
     * row's reply count and attaches the reply from the response to the row. The content tap
     * passes the row's own cid.
     */
    private void comment(final int cid, final String cotent, final CommentDialog addReplayPop, final CompanyCommentBean.CommentsBean bean) {
        ApiManager.commentCompany(cid, cotent, -1.0, id, -1, -1, -1, null, new OnRequestSubscribe<BaseBean<CompanyReplayBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyReplayBean> data) {
                addReplayPop.dismiss();
                if (cid == -1) {
                    getData(true);
                } else {
                    // The reply count is also a numeric string: "2" becomes "3".
                    bean.setReply_num(Integer.parseInt(bean.getReply_num()) + 1 + "");
                    // Four fields of the returned reply are copied into a new ReplysBean before it
                    // is set on the row.
                    DynamicDetailsBean.CommentsBean.ReplysBean replysBean = new DynamicDetailsBean.CommentsBean.ReplysBean();
                    replysBean.setCid(data.getData().getReply().getCid());
                    replysBean.setContent(data.getData().getReply().getContent());
                    replysBean.setName(data.getData().getReply().getName());
                    replysBean.setReply_name(data.getData().getReply().getReply_name());
                    bean.setReply(replysBean);
                    baseAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onError(Exception ex) {
                // The dialog is not dismissed on failure, so it stays open.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Runs on the main thread. A null event is ignored, and only REFRESHPRICE reloads page 1. An
     * exception thrown inside the try block is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (null == entity) {
            return;
        }

        try {
            int code = entity.getCode();
            switch (code) {
                // event code that triggers a reload of the comments
                case EventCode.REFRESHPRICE:
                    getData(true);
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {

        }
    }
}
