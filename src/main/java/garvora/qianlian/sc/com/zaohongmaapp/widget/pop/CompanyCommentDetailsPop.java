/*
 * Shows a bottom-anchored popup, three quarters of the screen tall, holding one comment's header
 * and a paged list of its replies. Replies are fetched through ApiManager.homePageReview in
 * getData, kept in bean and itemList, and pushed into the adapter delegates headDel, textDel,
 * itemDel, noData and erroDel, followed by a single notifyDataSetChanged. From the popup the user
 * can toggle the isFabulous state of the header or of a reply, post a reply through CommentDialog,
 * or ask the host activity to share. The field page is shared by getData and its callbacks: a
 * refresh resets it to 1, and a load-more moves it forward. Call setShowWithView after
 * construction to show the popup and dim the host window; dismissing it restores the brightness.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.activity.AllZanListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.DynamicDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.VideoDetailsActivity;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SecondLevelCommentListBean;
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
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class CompanyCommentDetailsPop extends PopupWindow {
    private View view;
    /**
     * Target id sent with every list request, reply post and fabulousEvaluateApi call, and passed
     * as an extra to AllZanListActivity.
     */
    private int id;
    /**
     * Comment whose replies are listed. The bottom button also acts on it, and it is the reply
     * target until a header has loaded.
     */
    private int cid;
    private Activity context;
    /**
     * One-based page index. getData resets or advances it before each request, and onError steps
     * it back when a load-more fails.
     */
    private int page = 1;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;
    private FragmentManager manager;
    /**
     * Passed only to homePageReview.
     */
    private int zan_type;
    private ImageView iv_del;
    private RecyclerView recycle;
    private RefreshLayout refresh_layout;
    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful response. While it is true, a failed request shows the
     * error row instead of only a toast.
     */
    private boolean isFristLoad;
    /**
     * Replies gathered over all pages loaded so far. A refresh replaces it with the first page,
     * and each load-more appends to it.
     */
    private List<SecondLevelCommentListBean.ListBean> itemList;
    /**
     * Last non-null response. reply targeting reads its info cid, and a load-more stores the
     * gathered list back into it.
     */
    private SecondLevelCommentListBean bean;
    private TextView tv_edt;
    private ImageView iv_b_zan;
    private ImageView iv_b_share;
    /**
     * Forwarded to AllZanListActivity, fabulousEvaluateApi and commentDynamicBean. Locals and
     * parameters named type elsewhere in the file shadow it.
     */
    private int type;
    /**
     * Badge on the rl_zan view. getData sets it from the header's fabulousNum.
     */
    private QBadgeView qBadgeView;

    public CompanyCommentDetailsPop(Activity context, int id, int cid, int type, int zan_type, FragmentManager manager) {
        super(context);
        this.context = context;
        this.id = id;
        this.cid = cid;
        this.type = type;
        this.zan_type = zan_type;
        this.manager = manager;
        view = LayoutInflater.from(context).inflate(R.layout.pop_comment_details, null);
        // cid, id and zan_type must be assigned before this call, because initPop starts the first
        // request.
        initPop();
    }

    /**
     * Sets up the window, finds the views and wires the listeners. initDel must run before
     * getData(true), because the response callbacks write into baseAdapter and its delegates.
     */
    private void initPop() {
        setFocusable(true);
        setOutsideTouchable(true);
        // Full display width, with the height cut to 75% of the display; for example, a
        // 1920-pixel-tall display gives a height of 1440.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        int h = (int) (context.getWindowManager().getDefaultDisplay().getHeight() * 0.75);
        setWidth(w);
        setHeight(h);
        // A fully transparent but non-null background lets outside touches and the back key
        // dismiss the popup on older Android releases.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();

        // The badge sits at the top-end corner of rl_zan with no offset. It shows a number only
        // after the first successful refresh.
        qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(view.findViewById(R.id.rl_zan))
                .setBadgeTextSize(8, true)
                .setGravityOffset(0, 0, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        tv_edt = view.findViewById(R.id.tv_edt);
        iv_b_zan = view.findViewById(R.id.iv_b_zan);
        iv_b_share = view.findViewById(R.id.iv_b_share);
        iv_del = view.findViewById(R.id.iv_del);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        recycle = view.findViewById(R.id.recycle);
        iv_del.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        // Undoes the dimming that setShowWithView applies, however the popup was closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
        isFristLoad = true;
        itemList = new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refresh_layout, context);
        // The refresh indicator is closed right after the request is sent, so it does not wait for
        // the response. Load-more closes its indicator in onFinished instead.
        refresh_layout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refresh_layout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initDel();
        getData(true);
        // Posts a reply to the header comment through a bottom dialog. The text arrives as the
        // callback's url argument.
        tv_edt.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String url) {
                        // The reply targets the cid from the most recently loaded header, or the
                        // constructor's cid while no header has loaded yet.
                        comment(bean != null ? bean.getInfo().getCid() : cid, url, dialog);
                    }
                });
                dialog.show(manager, "tag");
            }
        });
        // Calls the one-argument zanComment with the constructor's cid. That method reloads page 1
        // rather than changing the rows in place.
        iv_b_zan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                zanComment(cid);
            }
        });
        // Only these two host activity types are handled. With any other host, the tap does
        // nothing and the popup stays open.
        iv_b_share.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (context instanceof VideoDetailsActivity) {
                    ((VideoDetailsActivity) context).openSharePop(0);
                    dismiss();
                } else if (context instanceof DynamicDetailsActivity) {
                    ((DynamicDetailsActivity) context).openSharePop();
                    dismiss();
                }
            }
        });
    }

    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Each delegate keeps its own rows. They are registered with the adapter in this order, and
     * the adapter is attached to recycle through setLayoutManager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(headDel);
        baseAdapter.injectHolderDelegate(textDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Binds the header comment (InfoBean). Like the other delegates, it is a field initializer, so
     * it already exists when the constructor body calls initPop.
     */
    private CreateHolderDelegate<SecondLevelCommentListBean.InfoBean> headDel = new CreateHolderDelegate<SecondLevelCommentListBean.InfoBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.item_comment_head;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<SecondLevelCommentListBean.InfoBean>(itemView) {
                @Override
                protected void bindView(final SecondLevelCommentListBean.InfoBean bean) {
                    ImageView head = itemView.findViewById(R.id.iv_head);
                    TextView name = itemView.findViewById(R.id.tv_name);
                    TextView content = itemView.findViewById(R.id.tv_content);
                    TextView time = itemView.findViewById(R.id.tv_time);
                    TextView zanNum = itemView.findViewById(R.id.tv_zan);
                    TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
                    LinearLayout ll_head = itemView.findViewById(R.id.ll_head);
                    // The avatar strip and the count link are both hidden when fabulousNumImg is
                    // null or empty.
                    ll_head.setVisibility(bean.getFabulousNumImg() != null && bean.getFabulousNumImg().size() > 0 ? View.VISIBLE : View.GONE);
                    tv_comment_num.setVisibility(bean.getFabulousNumImg() != null && bean.getFabulousNumImg().size() > 0 ? View.VISIBLE : View.GONE);
                    // Tapping opens AllZanListActivity with the constructor's id, cid and type,
                    // not the cid of the header that is shown.
                    tv_comment_num.setText(bean.getFabulousNumStr() + " >");
                    tv_comment_num.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            Intent intent = new Intent(context, AllZanListActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("cid", cid);
                            intent.putExtra("type", type);
                            context.startActivity(intent);
                        }
                    });
                    // Holder views are reused, so the avatars added by the previous bind are
                    // removed first; without this they would pile up.
                    ll_head.removeAllViews();
                    if (bean.getFabulousNumImg() != null && bean.getFabulousNumImg().size() > 0) {
                        for (int i = 0; i < bean.getFabulousNumImg().size(); i++) {
                            // Only the first five URLs get an avatar, though the loop walks the
                            // whole list. For example, 8 entries produce 5 circular 20dp images,
                            // each with an 8dp right margin.
                            if (i < 5) {
                                ImageView imageView = new ImageView(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 20), ScreenUtil.dp2px(context, 20));
                                layoutParams.setMargins(0, 0, ScreenUtil.dp2px(context, 8), 0);
                                imageView.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadCircle(bean.getFabulousNumImg().get(i), imageView);
                                ll_head.addView(imageView);
                            }
                        }
                    }
                    GlideLoad.GlideLoadCircle(bean.getHead(), head);
                    head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            IntentManager.startUserHomeActivity(context, bean.getUsercode());
                        }
                    });
                    name.setText("" + bean.getNickname());
                    content.setText("" + bean.getContent());
                    time.setText("" + bean.getTimes());
                    // fabulousNum is a String. The value "0" shows the fixed label text in place
                    // of the number.
                    zanNum.setText(bean.getFabulousNum().equals("0") ? "点赞" : ("" + bean.getFabulousNum()));
                    if (bean.getIsFabulous() == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zaned);
                        // setCompoundDrawables draws nothing unless bounds are set, so the bounds
                        // are set to the drawable's minimum size here.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    }
                    zanNum.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            // Asks for the opposite of the current state: 1 becomes 0, and any
                            // other value becomes 1. zanNum is a TextView, so the
                            // compound-drawable branch of zanComment runs.
                            zanComment(bean.getCid(), bean, bean.getIsFabulous() == 1 ? 0 : 1, zanNum);
                        }
                    });
                }
            };
        }
    };
    /**
     * Binds one reply row (ListBean). The comment-count and delete views are hidden in every reply
     * row.
     */
    private CreateHolderDelegate<SecondLevelCommentListBean.ListBean> itemDel = new CreateHolderDelegate<SecondLevelCommentListBean.ListBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_new_comment_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<SecondLevelCommentListBean.ListBean>(itemView) {
                @Override
                protected void bindView(final SecondLevelCommentListBean.ListBean bean) {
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
                            IntentManager.startUserHomeActivity(context, bean.getUsercode());
                        }
                    });
                    // fabulousNum must parse as a decimal integer. A count of 0 or less shows an
                    // empty label instead of a number.
                    if (Integer.parseInt(bean.getFabulousNum()) > 0) {
                        zanNum.setText("" + bean.getFabulousNum());
                    } else {
                        zanNum.setText("");
                    }
                    // The state is captured when the row is bound. After zan succeeds,
                    // notifyDataSetChanged rebinds the row, so the next tap reads the updated
                    // value.
                    final int type = bean.getIsFabulous();
                    if (type == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    }
                    // INVISIBLE keeps the count's space in the layout, while GONE removes the
                    // delete view entirely.
                    tv_comment_num.setVisibility(View.INVISIBLE);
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
                    // Tapping a reply's text starts a reply aimed at that reply's own cid, not at
                    // the header.
                    content.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            CommentDialog dialog = new CommentDialog();
                            dialog.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String url) {
                                    comment(bean.getCid(), url, dialog);
                                }
                            });
                            dialog.show(manager, "tag");
                        }
                    });
                }
            };
        }
    };
    /**
     * Loads one page. isRefresh picks page 1 or the next page; for example, a load-more from page
     * 3 requests page 4.
     */
    private void getData(final boolean isRefresh) {

        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        ApiManager.homePageReview(cid, id, page, rows, zan_type, new OnRequestSubscribe<BaseBean<SecondLevelCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<SecondLevelCommentListBean> data) {
                // Any success clears both the error row and the empty row before the new data is
                // placed.
                isFristLoad = false;
                erroDel.clearAll();
                noData.clearAll();
                SecondLevelCommentListBean secondLevelCommentListBean = data.getData();
                if (secondLevelCommentListBean != null) {
                    bean = secondLevelCommentListBean;
                    if (isRefresh) {
                        // The header and badge are replaced only on a refresh. A load-more leaves
                        // them as they are.
                        headDel.cleanAfterAddData(bean.getInfo());
                        // A nonzero count sets the badge number, and zero hides the badge.
                        if (Integer.parseInt(bean.getInfo().getFabulousNum()) != 0) {
                            qBadgeView.setBadgeNumber(Integer.parseInt(bean.getInfo().getFabulousNum()));
                        } else {
                            qBadgeView.hide(true);
                        }
                        // A non-empty first page turns load-more on, shows the replies, and adds
                        // the single label row from textDel.
                        if (secondLevelCommentListBean.getList() != null && secondLevelCommentListBean.getList().size() > 0) {
                            refresh_layout.setEnableLoadMore(true);
                            itemList = secondLevelCommentListBean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                            textDel.cleanAfterAddData("");
                        } else {
                            refresh_layout.setEnableLoadMore(false);
                            noData.cleanAfterAddData("");
                            itemDel.clearAll();
                            textDel.clearAll();
                        }
                    } else {
                        // A load-more appends the new page to itemList, rebinds the whole list,
                        // and stores the combined list back into bean.
                        if (secondLevelCommentListBean.getList() != null && secondLevelCommentListBean.getList().size() > 0) {
                            refresh_layout.setEnableLoadMore(true);
                            itemList.addAll(secondLevelCommentListBean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            // An empty page turns load-more off. page keeps its advanced value.
                            refresh_layout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With null data, a refresh clears the replies and shows the empty row but
                    // keeps the existing header and label.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData.cleanAfterAddData("");
                    } else {
                        refresh_layout.setEnableLoadMore(false);
                    }
                }

                // One notify after all delegate changes redraws every row together.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Steps back the failed increment so the next load-more asks for the same page
                // again; for example, if page 2 fails, page returns to 1 and the retry requests 2.
                if (!isRefresh) {
                    page--;
                }
                // The error row, whose retry runs getData(true), appears only before the first
                // success. Later failures only show a toast and keep the current rows.
                if (isFristLoad) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // 处理异常
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the load-more indicator after both success and error. Refreshes closed
                // theirs when the request was sent.
                if (!isRefresh) {
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Sets a reply's state through fabulousApi with the reply's cid and the fixed code 7. The
     * target state is not sent; it is applied locally only after success. For example, with type 1
     * a count of "4" becomes "5" and the filled icon is shown.
     */
    private void zan(final int type, final SecondLevelCommentListBean.ListBean bean, final TextView view) {
        // The loading dialog opened here is closed in onFinished, whether the request succeeds or
        // fails.
        LoadDialog.showDialog(context);
        ApiManager.fabulousApi(bean.getCid(), 7, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                bean.setIsFabulous(type);
                if (type == 1) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zaned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) + 1));
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) - 1));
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
     * Acts on the given cid with fabulousApi and the fixed code 3, then reloads page 1 to show the
     * result instead of changing rows in place.
     */
    private void zanComment(int cid) {
        LoadDialog.showDialog(context);
        ApiManager.fabulousApi(cid, 3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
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

    /**
     * Header variant using fabulousEvaluateApi with the header cid, the target id and the field
     * this.type; the parameter type is the new state. On success it moves the count by one,
     * updates the icon, then stores the state.
     */
    private void zanComment(int cid, final SecondLevelCommentListBean.InfoBean bean, final int type, final View view) {
        LoadDialog.showDialog(context);
        ApiManager.fabulousEvaluateApi(cid, id, this.type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (type == 1) {
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) + 1));
                    // A TextView gets a compound drawable. Any other view is cast to ImageView and
                    // given the icon as its image.
                    if (view instanceof TextView) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((ImageView) view).setImageResource(R.mipmap.icon_new_zaned);
                    }
                } else {
                    bean.setFabulousNum("" + (Integer.parseInt(bean.getFabulousNum()) - 1));
                    if (view instanceof TextView) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((ImageView) view).setImageResource(R.mipmap.icon_new_zan);
                    }
                }
                bean.setIsFabulous(type);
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
     * Posts the text cotent as a reply to cid for the current id and type. The dialog is dismissed
     * only on success, after which page 1 is reloaded.
     */
    private void comment(int cid, String cotent, final CommentDialog addReplayPop) {
        LoadDialog.showDialog(context);
        ApiManager.commentDynamicBean(cid, cotent, id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                addReplayPop.dismiss();
                getData(true);
                // Only a DynamicDetailsActivity host receives the REFRESHDYNIMA event through
                // EventBusUtil.
                if (context instanceof DynamicDetailsActivity)
                    EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHDYNIMA));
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
     * The anchor view supplies only the window token; the popup is placed at the bottom centre
     * with no offset. The host window is dimmed after the popup is shown.
     */
    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    /**
     * Single label row shown above the replies; it hides other_view and sets the fixed title text.
     */
    private CreateHolderDelegate<String> textDel = new CreateHolderDelegate<String>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_left_text;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                protected void bindView(String o) {
                    TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                    itemView.findViewById(R.id.other_view).setVisibility(View.GONE);
                    tv_title.setText("全部回复");
                }
            };
        }
    };
    /**
     * Empty-state row, built by CustomNullDataDel with an icon and fixed text.
     */
    private CreateHolderDelegate<String> noData = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关内容哦~");
    /**
     * Error row whose click retries from page 1 through getData(true).
     */
    private CreateHolderDelegate<String> erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
        @Override
        public void singleClick(View view) {
            CompanyCommentDetailsPop.this.getData(true);
        }
    });

    /**
     * Changes the alpha of the host activity's whole window: 0.3 dims it while the popup is open,
     * and 1 restores it. setAttributes must be called for the change to take effect.
     */
    private void lightoff(boolean isoff) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // 压暗
        if (isoff) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1f;
        }
        context.getWindow().setAttributes(lp);
    }
}
