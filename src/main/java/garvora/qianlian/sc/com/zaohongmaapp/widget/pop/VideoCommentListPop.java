/*
 * Shows a bottom popup that lists one video's comments page by page. From it the user can like the
 * video or a single comment, post a top-level comment or a reply, and open sharing. The
 * constructor inflates the layout, and initPop wires the views, builds one adapter with three row
 * delegates (comments, empty, error) and requests page 1 at once. getData walks pages with p and
 * rows, and its callbacks choose which delegate holds rows. The like and comment calls show a
 * loading dialog, update local state on success and broadcast an Event through EventBusUtil.
 * Showing the popup dims the host window, and dismissing it restores the window.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.activity.UserHomeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.VideoDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewVideoCommentListBean;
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
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class VideoCommentListPop extends PopupWindow {
    /**
     * Host activity; it is used for inflating, sizing, dimming, starting activities and the
     * VideoDetailsActivity-only share and reply actions.
     */
    private Activity context;
    private View view;
    private TextView tv_edt;
    private ImageView iv_b_zan, iv_b_share,iv_del;
    private RelativeLayout rl_zan;
    private RefreshLayout refresh_layout;
    private RecyclerView recycle;
    /**
     * Comments gathered across pages; load-more appends to this list and hands the whole of it
     * back to itemDel.
     */
    private List<NewVideoCommentListBean.ListBean> itemList;
    /**
     * Current page number, starting at 1. getData resets it on refresh, raises it before a
     * load-more request and lowers it again if that request fails.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /**
     * True until the first successful list response; while true, a failed request puts the retry
     * row in the list instead of only a toast.
     */
    private boolean isFristLoad;
    /**
     * Latest list response; its video_info like count drives the badge, and after load-more its
     * list is swapped for the accumulated itemList.
     */
    private NewVideoCommentListBean bean;
    /**
     * Video id used for the list request, for video likes and for top-level comments.
     */
    private int id;
    private int zan_type;
    private QBadgeView qBadgeView;
    private FragmentManager manager;
    /**
     * 1 means the video is liked; only a successful zan(int, int) changes it.
     */
    private int isZan;

    /**
     * The inflated view has no parent, and initPop issues the first list request, so loading
     * starts at construction, before the popup is shown.
     */
    public VideoCommentListPop(Activity context, int id, int zan_type, int isZan, FragmentManager manager) {
        super(context);
        this.context = context;
        this.id = id;
        this.zan_type = zan_type;
        this.isZan=isZan;
        this.manager = manager;
        view = LayoutInflater.from(context).inflate(R.layout.pop_comment_details, null);
        initPop();
    }

    private void initPop() {
        setFocusable(true);
        setOutsideTouchable(true);
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // Popup is full width and 75% of the display height, e.g. a 1920-pixel-tall display gives
        // 1440.
        int h = (int) (context.getWindowManager().getDefaultDisplay().getHeight() * 0.75);
        setWidth(w);
        setHeight(h);
        // A transparent background drawable, together with setOutsideTouchable, lets a touch
        // outside the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        tv_edt = view.findViewById(R.id.tv_edt);
        iv_b_zan = view.findViewById(R.id.iv_b_zan);
        // The first like icon comes from the isZan value the caller passed in.
        iv_b_zan.setImageResource(isZan == 1 ? R.mipmap.icon_v_big_r_zan : R.mipmap.icon_v_big_zan);
        iv_b_share = view.findViewById(R.id.iv_b_share);
        iv_del = view.findViewById(R.id.iv_del);
        rl_zan = view.findViewById(R.id.rl_zan);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        recycle = view.findViewById(R.id.recycle);
        qBadgeView = new QBadgeView(context);
        // Badge on rl_zan shows the video's like count at the top-right corner; getData and
        // zan(int, int) set it or hide it.
        qBadgeView.bindTarget(rl_zan)
                .setBadgeTextSize(8, true)
                .setGravityOffset(0, 0, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        iv_del.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();

            }
        });
        // Undoes the dimming applied in setShowWithView, whichever way the popup is closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
        isFristLoad = true;
        // Must exist before any load-more response, because that branch calls addAll on it.
        itemList = new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refresh_layout, context);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed right away, without waiting for the response.
                // The load-more footer stays open until the request's onFinished closes it.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // The adapter is created before the first getData so baseAdapter is not null when a
        // response arrives.
        initDel();
        getData(true);
        tv_edt.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                CommentDialog dialog =new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String content) {
                        // Top-level comments pass -1 as cid, while replies pass the tapped
                        // comment's cid.
                        comment(-1, id, content,dialog);
                    }
                });
                dialog.show(manager,"tag");
            }
        });
        iv_b_zan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Sends 0 when the video is already liked and 1 otherwise; isZan and the icon
                // change only after the request succeeds.
                zan(isZan==1?0:1,id);
            }
        });
        iv_b_share.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Sharing only happens inside VideoDetailsActivity; with any other host the tap
                // does nothing and the popup stays open.
                if (context instanceof VideoDetailsActivity) {
                    ((VideoDetailsActivity) context).openSharePop(0);
                    dismiss();
                }
            }
        });
    }

    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter baseAdapter;

    //创建RecyclerView必要的适配器 并注入Delegate
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Binds one comment row: author, text, time, like count and state, reply count, and the
     * avatar, like, reply and content clicks.
     */
    private CreateHolderDelegate<NewVideoCommentListBean.ListBean> itemDel = new CreateHolderDelegate<NewVideoCommentListBean.ListBean>() {

        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_video_comment_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {

            return new BaseViewHolder<NewVideoCommentListBean.ListBean>(itemView) {

                @Override
                protected void bindView(NewVideoCommentListBean.ListBean bean) {
                    ImageView head = itemView.findViewById(R.id.iv_head);
                    TextView name = itemView.findViewById(R.id.tv_name);
                    TextView content = itemView.findViewById(R.id.tv_content);
                    TextView time = itemView.findViewById(R.id.tv_time);
                    TextView zanNum = itemView.findViewById(R.id.tv_zan);
                    TextView tv_del = itemView.findViewById(R.id.tv_del);
                    TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
                    name.setText(bean.getNickname());
                    content.setText(bean.getContent());
                    time.setText(bean.getTimes());
                    GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), head);
                    head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            Intent intent = new Intent(context, UserHomeActivity.class);
                            intent.putExtra("user_id", bean.getUsercode());
                            context.startActivity(intent);

                        }
                    });
                    // fabulousNum arrives as a numeric string; zero or less leaves the text empty,
                    // so only the icon shows. parseInt throws if the string is not a number.
                    if (Integer.parseInt(bean.getFabulousNum()) > 0) {
                        zanNum.setText(bean.getFabulousNum() + "");
                    } else {
                        zanNum.setText("");
                    }
                    // Captured at bind time. The click below picks unlike or like from it, and
                    // zan's notifyDataSetChanged rebinds the row so the captured value follows the
                    // new state.
                    final int type = bean.getIsFabulous();
                    if (type == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zaned);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // its intrinsic minimum size is applied first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    }
                    // INVISIBLE keeps the row layout steady when there are no replies; otherwise
                    // the text reads like "3条回复".
                    tv_comment_num.setVisibility(bean.getComment().equals("0") ? View.INVISIBLE : View.VISIBLE);
                    tv_comment_num.setText(bean.getComment() + "条回复");
                    tv_comment_num.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            // Opens the reply list for this comment's cid, and only when hosted by
                            // VideoDetailsActivity.
                            if (context != null && context instanceof VideoDetailsActivity) {
                                ((VideoDetailsActivity) context).intentMoreComentPop(bean.getCid());
                            }

                        }
                    });
                    // Delete is never offered in this list.
                    tv_del.setVisibility(View.GONE);
                    zanNum.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            if (type == 1) {
                                zan(0, bean, zanNum);
                            } else {
                                zan(1, bean, zanNum);
                            }
                        }
                    });
                    content.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            // Tapping the comment text opens the same dialog, but the reply is
                            // sent with this comment's cid.
                            CommentDialog dialog =new CommentDialog();
                            dialog.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String url) {
                                    comment(bean.getCid(), id, url,dialog);
                                }
                            });
                            dialog.show(manager,"tag");

                        }
                    });

                }

            };
        }

    };

    //  没有内容时显示的实体类
    private CreateHolderDelegate<String> noData = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关内容哦~");

    //    加载错误时显示的实体类
    private CreateHolderDelegate<String> erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
        @Override
        public void singleClick(View v) {
            getData(true);
        }
    });

    /**
     * Example: with pages 1 and 2 loaded, p is 2. Load-more sets p to 3 and requests 20 rows from
     * page 3. If that fails, onError sets p back to 2; a pull to refresh resets p to 1.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.videoCommentList(id, p, rows, new OnRequestSubscribe<BaseBean<NewVideoCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<NewVideoCommentListBean> data) {
                isFristLoad = false;
                // Clears the error and empty rows first, so the branches below decide afresh which
                // of them, if any, is shown.
                erroDel.clearAll();
                noData.clearAll();
                final NewVideoCommentListBean videoCommentListBean = data.getData();
                if (videoCommentListBean != null) {
                    bean = videoCommentListBean;
                    // A like count of 0 hides the badge instead of showing a zero.
                    if (bean.getVideo_info().getFabulousNum()!=0) {
                        qBadgeView.setBadgeNumber(bean.getVideo_info().getFabulousNum());
                    }else {
                        qBadgeView.hide(true);
                    }
                    if (isRefresh) {
                        if (videoCommentListBean.getList() != null && videoCommentListBean.getList().size() > 0) {
                            refresh_layout.setEnableLoadMore(true);
                            // On refresh the server's list becomes itemList, so later pages are
                            // appended to that list object.
                            itemList = videoCommentListBean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page shows the empty row, drops old comments and
                            // turns off load-more.
                            refresh_layout.setEnableLoadMore(false);
                            noData.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        if (videoCommentListBean.getList() != null && videoCommentListBean.getList().size() > 0) {
                            refresh_layout.setEnableLoadMore(true);
                            itemList.addAll(videoCommentListBean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            // Keeps bean's list equal to every page loaded so far, not only the
                            // latest page.
                            bean.setList(itemList);
                        } else {
                            // An empty later page turns off load-more; p keeps its raised value.
                            refresh_layout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData.cleanAfterAddData("");
                    } else {
                        refresh_layout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Only load-more moved p forward, so only load-more steps it back.
                if (!isRefresh) {
                    p--;
                }
                // After any success, errors only show a toast and the list already on screen stays
                // as it is.
                if (isFristLoad) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Refresh closes its indicator in onRefresh, so only load-more is finished here,
                // whether the request succeeded or failed.
                if (!isRefresh) {
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Likes (type 1) or unlikes (type 0) one comment, sending its cid with code 7. On success it
     * updates the bean's flag, its icon and its count string, e.g. "4" becomes "5" on a like, then
     * rebinds every row.
     */
    private void zan(final int type, final NewVideoCommentListBean.ListBean bean, final TextView view) {
        LoadDialog.showDialog(context);
        ApiManager.fabulousApi(bean.getCid(), 7, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                bean.setIsFabulous(type);
                if (type == 1) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zaned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    bean.setFabulousNum((Integer.parseInt(bean.getFabulousNum()) + 1) + "");
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    bean.setFabulousNum((Integer.parseInt(bean.getFabulousNum()) - 1) + "");
                }
                baseAdapter.notifyDataSetChanged();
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
     * Likes or unlikes the video itself, sending the video id with code 3. On success it stores
     * the new state, swaps the big icon and adjusts the badge when a list response exists, e.g. a
     * count of 1 unliked drops to 0 and hides the badge. It then posts REFRESHADD with the new
     * type so other listeners can follow.
     */
    private void zan(final int type, int id){
        LoadDialog.showDialog(context);
        ApiManager.fabulousApi( id,3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                isZan = type;
                if (isZan==1){
                    iv_b_zan.setImageResource(R.mipmap.icon_v_big_r_zan);
                }else {
                    iv_b_zan.setImageResource(R.mipmap.icon_v_big_zan);
                }
                // bean stays null until a list response with data arrives; before that only the
                // icon and the event reflect the change.
                if (bean != null) {
                    bean.getVideo_info().setFabulousNum(bean.getVideo_info().getFabulousNum() + (isZan == 1 ? 1 : -1));
                    if (bean.getVideo_info().getFabulousNum()!=0) {
                        qBadgeView.setBadgeNumber(bean.getVideo_info().getFabulousNum());
                    }else {
                        qBadgeView.hide(true);
                    }
                }
                Event event = new Event(EventCode.REFRESHADD);
                event.setData(type);
                EventBusUtil.sendEvent(event);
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
     * Posts a comment or reply (cid -1 or a comment cid) on video id with code 2. The dialog is
     * dismissed only on success; page 1 is then reloaded and REFRESHCOMMENTNUM is posted with
     * true.
     */
    private void comment(int cid, int id, String content, final CommentDialog dialog) {
        LoadDialog.showDialog(context);
        ApiManager.commentDynamicBean(cid, content, id, 2, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dialog.dismiss();
                getData(true);
                Event event=  new Event(EventCode.REFRESHCOMMENTNUM);
                event.setData(true);
                EventBusUtil.sendEvent(event);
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
     * Anchors the popup to the bottom centre of the given view's window and dims the host, which
     * the dismiss listener later undoes.
     */
    public void setShowWithView(View view ) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    /**
     * Sets the host window's alpha to 0.3 to dim it, or back to 1 to restore it.
     */
    private void lightoff(boolean isoff) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isoff) {

            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1f;
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Lets the host open the top-level comment dialog directly; the comment goes to the id
     * argument, which may differ from the popup's own video id.
     */
    public void comment(final int id){
        CommentDialog dialog =new CommentDialog();
        dialog.setListener(new OnImgItemClickListener() {
            @Override
            public void onItemClick(String url) {
                comment(-1, id, url,dialog);
            }
        });
        dialog.show(manager,"tag");

    }
    /**
     * Reloads page 1 on request from outside, replacing the list shown.
     */
    public void refresh() {
        getData(true);
    }
}
