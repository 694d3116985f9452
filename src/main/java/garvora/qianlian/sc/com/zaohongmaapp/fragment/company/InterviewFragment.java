/*
 * Lists the interview-experience comments for the company whose com_id the fragment was created
 * with, in a pull-to-refresh list. Rows come from five delegates: a chart of difficulty scores, a
 * header with the comment count, the comments, an error row and an empty row. getData pages
 * through ApiManager.companyHomeInterviewExperience; a refresh resets to page 1 and replaces
 * itemList, while load more appends to it. Comment-row taps call zan to toggle praise and comment
 * to post a reply; each changes the shared bean objects on success and redraws the adapter. An
 * event-bus event with code REFRESHPRICE also starts a refresh.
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyHomeInterviewExperienceBean;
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
 * @描述 公司面试经历
 */
public class InterviewFragment extends LazyLoadFragment {
    /**
     * Filled by InterviewFragment$$ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    /**
     * Each delegate holds one kind of row; getData and the row click handlers fill, replace or
     * clear them, and baseAdapter.notifyDataSetChanged then redraws the list.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<CompanyHomeInterviewExperienceBean> headDel;
    private CreateHolderDelegate<CompanyHomeInterviewExperienceBean.CommentsBean>
            commentItemDel;
    private CreateHolderDelegate<CompanyHomeInterviewExperienceBean.ChartBean>
            companyInfoDel;

    private BaseAdapter baseAdapter;

    /**
     * isFrist stays true until the first successful response; while it is true, a failed request
     * shows the error row instead of only a toast.
     */
    private boolean isFrist;
    /**
     * p is the page last requested, starting at 1; rows is the page size sent with every request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Company id from the com_id argument, sent to the list and reply APIs and parsed with
     * Integer.parseInt when the reply popup opens, so it must hold an int.
     */
    private String id = "";
    /**
     * bean is the latest response; itemList is the comment list on screen, replaced on refresh,
     * appended on load more and searched by cid in zan.
     */
    private CompanyHomeInterviewExperienceBean bean;
    private List<CompanyHomeInterviewExperienceBean.CommentsBean>
            itemList;

    /**
     * Stores com_id in the arguments, which initView reads back, so the fragment needs to be made
     * here to have that value.
     */
    public static Fragment create(String com_id) {
        InterviewFragment fragment = new InterviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com_id", com_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        // Registration happens when the layout resource is requested and onDestroyView
        // unregisters, so receiveEvent only runs between the two.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        itemList = new ArrayList<>();
        isFrist = true;

        // getArguments is non-null only when the fragment came from create.
        id = getArguments().getString("com_id");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load more starts off and getData only turns it on once a page with comments arrives, so
        // an empty first page never pages further.
        refreshLayout.setEnableLoadMore(false);
        // The refresh indicator closes right after the request starts, not when it ends;
        // onFinished only closes the load-more indicator.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        // The delegates must exist before getData(true), because its response handler fills them.
        initAdapter();
        getData(true);
    }

    private void initAdapter() {
        // Tapping the error row calls autoRefresh, which reaches getData(true) through the refresh
        // listener set above.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        // The empty row shown when a refresh returns no comments.
        nodata = CustomNullDataDel.crate(1, -1, "暂无经历...");

        headDel = new CreateHolderDelegate<CompanyHomeInterviewExperienceBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_company_info_head_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyHomeInterviewExperienceBean>(itemView) {
                    @Override
                    protected void bindView(CompanyHomeInterviewExperienceBean bean) {
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        // The count is the size of the comment list in the bean passed on a
                        // refresh, e.g. 20 for a full first page with rows = 20; load more does
                        // not pass this row a new bean.
                        tv_content.setText("共" + bean.getComments().size() + "条面试经历");
                    }
                };
            }
        };
        companyInfoDel = new CreateHolderDelegate<CompanyHomeInterviewExperienceBean.ChartBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_company_info_interview;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyHomeInterviewExperienceBean.ChartBean>(itemView) {
                    @Override
                    protected void bindView(CompanyHomeInterviewExperienceBean.ChartBean
                                                    bean) {
                        TextView tv_sore = (TextView) itemView.findViewById(R.id.tv_sore);
                        TextView tv_sore1 = (TextView) itemView.findViewById(R.id.tv_sore1);
                        TextView tv_sore2 = (TextView) itemView.findViewById(R.id.tv_sore2);
                        TextView tv_sore3 = (TextView) itemView.findViewById(R.id.tv_sore3);
                        ProgressBar pr_1 = (ProgressBar) itemView.findViewById(R.id.pr_1);
                        ProgressBar pr_2 = (ProgressBar) itemView.findViewById(R.id.pr_2);
                        ProgressBar pr_3 = (ProgressBar) itemView.findViewById(R.id.pr_3);

                        // Reads entries 0, 1 and 2 of arr, which getData only binds when arr has
                        // at least three; each number string is scaled by 100 for its bar, e.g.
                        // "0.75" gives progress 75.
                        tv_sore.setText(bean.getDifficulty() + "");
                        tv_sore1.setText(bean.getArr().get(0).getTitle());
                        pr_1.setProgress((int) (Double.parseDouble(bean.getArr().get(0).getNumber()) * 100));
                        tv_sore2.setText(bean.getArr().get(1).getTitle());
                        pr_2.setProgress((int) (Double.parseDouble(bean.getArr().get(1).getNumber()) * 100));
                        tv_sore3.setText(bean.getArr().get(2).getTitle());
                        pr_3.setProgress((int) (Double.parseDouble(bean.getArr().get(2).getNumber()) * 100));
                    }
                };
            }
        };
        commentItemDel = new CreateHolderDelegate<CompanyHomeInterviewExperienceBean
                .CommentsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_video_comment_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CompanyHomeInterviewExperienceBean.CommentsBean>(itemView) {
                    @Override
                    protected void bindView(CompanyHomeInterviewExperienceBean.CommentsBean bean) {
                        ImageView head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView content = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView zanNum = (TextView) itemView.findViewById(R.id.tv_zan);
                        TextView tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                        TextView tv_comment_num = (TextView) itemView.findViewById(R.id
                                .tv_comment_num);
                        name.setText(bean.getName());
                        content.setText(bean.getContent());
                        time.setText(bean.getTime());
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getIcon_url(), head);
                        // fabulous_num arrives as a string and must parse as an int; zero or less
                        // leaves the text empty so only the icon shows.
                        if (Integer.parseInt(bean.getFabulous_num()) > 0) {
                            zanNum.setText(bean.getFabulous_num() + "");
                        } else {
                            zanNum.setText("");
                        }

                        // praise 1 picks the icon_new_zaned drawable with green text; any other
                        // value picks icon_new_zan with gray text.
                        if (bean.getPraise() == 1) {
                            // setCompoundDrawables draws a drawable only inside its bounds, so the
                            // bounds are set to its minimum size first.
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                                    .getMinimumHeight());
                            zanNum.setCompoundDrawables(drawable, null, null, null);
                            zanNum.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                                    .getMinimumHeight());
                            zanNum.setCompoundDrawables(drawable, null, null, null);
                            zanNum.setTextColor(getResources().getColor(R.color.gray_text));

                        }
                        // A reply_num of "0" hides the reply link with INVISIBLE, which keeps its
                        // space in the row; any other value shows "N条回复".
                        tv_comment_num.setVisibility(Integer.parseInt(bean.getReply_num()) == 0 ? View.INVISIBLE
                                : View.VISIBLE);
                        tv_comment_num.setText(bean.getReply_num() + "条回复");
                        tv_comment_num.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Opens the reply-detail popup for this comment, passing the
                                // company id parsed as an int and the comment's cid, anchored on
                                // the list.
                                CompanyCommentDetailsPop pop = new CompanyCommentDetailsPop
                                        (getActivity
                                                (), Integer
                                                .parseInt(id), bean.getCid(), 0, 1, getFragmentManager());
                                pop.setShowWithView(recycle);
                            }
                        });
                        // The delete action is hidden for every comment in this list.
                        tv_del.setVisibility(View.GONE);
                        zanNum.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // type flips the current state: 1 when praise is not 1, otherwise
                                // 0. ismain 0 sends zan down the branch that updates matching
                                // entries in itemList, and which is passed as 2.
                                zan(bean, 0, bean.getCid() + "", bean.getPraise() == 1 ? 0 : 1,
                                        2, zanNum);
                            }
                        });
                        content.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The string the dialog hands to onItemClick is posted by comment
                                // as a reply to this comment's cid, and the dialog closes on
                                // success.
                                final CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String url) {
                                        comment(bean.getCid(), url, dialog, bean);
                                    }
                                });
                                dialog.show(getFragmentManager(), "tag");
                            }
                        });
                    }
                };
            }
        };


        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(companyInfoDel);
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

    }

    private void getData(final boolean isRefresh) {
        // lastP keeps the page from before this call so a failed refresh can restore it: from page
        // 3 a refresh sets p to 1 and a failure puts it back to 3, while a failed load more from 3
        // to 4 steps back to 3.
        final int lastP = p;
        if (isRefresh) p = 1;
        else p++;

        ApiManager.companyHomeInterviewExperience(id, p, rows, new OnRequestSubscribe<BaseBean<CompanyHomeInterviewExperienceBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyHomeInterviewExperienceBean> data) {

                isFrist = false;
                // Every success first clears the error and empty rows, so only the branches below
                // decide whether the empty row returns.
                erroDel.clearAll();
                nodata.clearAll();
                bean = data.getData();
                // The chart row is only replaced when arr has the three entries the row binds;
                // otherwise the chart row already shown stays.
                if (bean.getChart() != null && bean.getChart().getArr() != null && bean
                        .getChart()
                        .getArr().size()
                        >= 3) {
                    companyInfoDel.cleanAfterAddData(bean.getChart());
                }
                List<CompanyHomeInterviewExperienceBean.CommentsBean> listBeans = data.getData
                        ().getComments();
                if (listBeans != null) {
                    // A refresh with comments replaces the header and the comment rows and makes
                    // the response list itemList, so later pages are appended to that same list
                    // object.
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            headDel.cleanAfterAddData(bean);
                            refreshLayout.setEnableLoadMore(true);
                            itemList = listBeans;
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            headDel.clearAll();
                            commentItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        // On load more, an empty page turns paging off and p keeps its incremented
                        // value.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            commentItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else if (isRefresh) {
                    // A null comment list on a refresh clears the header and comments, ends paging
                    // and shows the empty row.
                    headDel.clearAll();
                    commentItemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    nodata.cleanAfterAddData("");
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // One redraw after all delegates have been updated.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Only before the first success does a failure put up the error row; later
                // failures keep the rows already shown.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undo the page change so the next request asks for the same page again.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // The refresh listener already closed its indicator, so only load more needs
                // closing here.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * @param ismain 1 直接更新 bean，否则更新 itemList 中对应的条目
     */
    private void zan(final CompanyHomeInterviewExperienceBean.CommentsBean bean, final int
            ismain, final String id, final int type, final int which, final TextView imageView) {
        // Inside this method id is the parameter holding the comment cid as a string, which hides
        // the company id field. Counts and praise change only after the server call succeeds.
        ApiManager.zanCompanyComment(id, type, which, new
                OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        // GoodView floats the "+1" or "-1" text over the tapped view.
                        final GoodView goodView = new GoodView(getActivity());
                        if (ismain == 1) {
                            if (type == 1) {

                                // type 1 adds one to fabulous_num and sets praise to 1, e.g. "4"
                                // becomes "5"; any other type subtracts one and sets praise to 0.
                                bean.setFabulous_num((Integer.parseInt(bean.getFabulous_num()) +
                                        1) + "");
                                bean.setPraise(1);
                                Drawable drawable2 = getResources().getDrawable(R.mipmap
                                        .icon_dynamiced);
                                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2
                                        .getMinimumHeight());
                                imageView.setCompoundDrawables(drawable2, null, null, null);
                                goodView.setTextInfo("+1", getResources().getColor(R.color.blue),
                                        20);
                                goodView.show(imageView);
                            } else {
                                Drawable drawable2 = getResources().getDrawable(R.mipmap
                                        .icon_dynamic_zan);
                                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2
                                        .getMinimumHeight());
                                imageView.setCompoundDrawables(drawable2, null, null, null);
                                bean.setFabulous_num((Integer.parseInt(bean.getFabulous_num()) -
                                        1) + "");
                                bean.setPraise(0);
                                goodView.setTextInfo("-1", getResources().getColor(R.color
                                        .gray_text), 20);
                                goodView.show(imageView);
                            }
                        } else {
                            // The loop does not stop at the first hit, so every itemList entry
                            // whose cid equals the parsed id gets the new count and praise, and
                            // itemList is re-added to the delegate before the redraw.
                            for (int i = 0; i < itemList.size(); i++) {
                                if (itemList.get(i).getCid() == Integer.parseInt(id)) {

                                    if (type == 1) {
                                        itemList.get(i).setFabulous_num((Integer.parseInt(itemList.get(i).getFabulous_num()) +
                                                1) + "");
                                        itemList.get(i).setPraise(1);
                                        Drawable drawable2 = getResources().getDrawable(R.mipmap
                                                .icon_dynamiced);
                                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2
                                                .getMinimumHeight());
                                        imageView.setCompoundDrawables(drawable2, null, null, null);
                                        goodView.setTextInfo("+1", getResources().getColor(R.color.blue),
                                                20);
                                        goodView.show(imageView);
                                        commentItemDel.cleanAfterAddAllData(itemList);
                                    } else {
                                        itemList.get(i).setFabulous_num((Integer.parseInt(itemList.get(i).getFabulous_num()) -
                                                1) + "");
                                        itemList.get(i).setPraise(0);
                                        Drawable drawable2 = getResources().getDrawable(R.mipmap
                                                .icon_dynamic_zan);
                                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2
                                                .getMinimumHeight());
                                        imageView.setCompoundDrawables(drawable2, null, null, null);
                                        goodView.setTextInfo("-1", getResources().getColor(R.color
                                                .gray_text), 20);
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
                        // A failure only shows the message; nothing was changed before the call,
                        // so the row keeps its earlier state.
                        NToast.show(ex.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * @param cid -1 时刷新列表，否则更新该评论的回复
     */
    private void comment(final int cid, String
            cotent, final CommentDialog addReplayPop, final CompanyHomeInterviewExperienceBean.CommentsBean
                                 bean) {
        // Here id is the company id field; the text is posted as a reply to comment cid, and the
        // -1 arguments go through unchanged.
        ApiManager.addCompanyHomeInterviewExperience(cid, cotent, -1, id, -1, -1, -1, new
                OnRequestSubscribe<BaseBean<CompanyReplayBean>>() {
                    @Override
                    public void onSuccess(BaseBean<CompanyReplayBean> data) {
                        addReplayPop.dismiss();
                        if (cid == -1) {
                            getData(true);
                        } else {
                            // Raises reply_num by one, e.g. "2" to "3", and stores the reply
                            // returned by the server on the comment so the redrawn row includes
                            // it.
                            bean.setReply_num((Integer.parseInt(bean.getReply_num()) +
                                    1) + "");
                            DynamicDetailsBean.CommentsBean.ReplysBean replysBean = new DynamicDetailsBean
                                    .CommentsBean.ReplysBean();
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
                        NToast.show(ex.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Only REFRESHPRICE reloads from page 1; other codes, and any exception thrown while
        // handling the event, are ignored.
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESHPRICE:
                        getData(true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

}
