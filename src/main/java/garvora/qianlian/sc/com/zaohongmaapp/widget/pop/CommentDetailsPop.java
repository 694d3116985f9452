/*
 * Shows a bottom popup that covers three quarters of the screen, with one head comment, its paged
 * replies, and controls to like and reply. The constructor inflates the layout and calls initPop,
 * which sizes the window, binds views and listeners, builds a RecyclerView adapter from five row
 * delegates and starts loading page 1 before the popup is even shown. getData fills the head,
 * title and reply delegates from each response, shows a placeholder row when there is nothing, and
 * shows a retry row if the very first load fails. Like and reply actions call the API and then
 * either patch the bound bean and rebind, or reload page 1. setShowWithView shows the popup and
 * dims the host window, and the dismiss listener restores it.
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

public class CommentDetailsPop extends PopupWindow {


    /**
     * Inflated in the constructor with no parent; initPop finds every child view in it, so it must
     * exist before initPop runs.
     */
    private View view;


    private RefreshLayout refresh_layout;

    private RecyclerView recycle;
    private TextView tv_edt;
    private ImageView iv_b_zan;
    private ImageView iv_b_share;
    private ImageView iv_del;
    /**
     * Host activity, used for window size and dimming, resources, starting screens and picking
     * which share popup to open.
     */
    private Activity context;
    /**
     * Sent with cid in the reply-list, head-like and reply requests, and to the like-list screen.
     */
    private int id;
    /**
     * Sent with the head-like and reply requests and to the like-list screen; methods with a
     * parameter or local named type shadow it, which is why the head-like call reads this.type.
     */
    private int type;
    /**
     * Head comment id from the constructor; used for the list request, the bottom like button, the
     * like-list screen and as the reply target until a page has loaded.
     */
    private int cid;
    /**
     * Page index starting at 1: getData resets it on refresh, raises it before a load-more and
     * lowers it again if that load-more fails, so with pages 1 and 2 loaded a failed load-more
     * goes 2 to 3 and back to 2 and the next try asks for page 3 again.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    private BaseAdapter baseAdapter;
    /**
     * Last non-null response; after a load-more its list is replaced by the accumulated itemList.
     */
    private SecondLevelCommentListBean bean;
    /**
     * Replies shown so far; a refresh replaces it with the response's own list object, and each
     * load-more appends the next page to it.
     */
    private List<SecondLevelCommentListBean.ListBean> itemList;
    /**
     * Badge on the rl_zan view that shows the head comment's like count, or is hidden when that
     * count is zero.
     */
    private QBadgeView qBadgeView;
    private int zan_type;
    /**
     * Fragment manager that every CommentDialog is shown with.
     */
    private FragmentManager manager;

    /**
     * Everything needed by initPop is stored first, because initPop also issues the first list
     * request and its callbacks read these fields.
     */
    public CommentDetailsPop(Activity context, int id, int cid, int type, int zan_type, FragmentManager manager) {
        super(context);
        this.context = context;
        this.id = id;
        this.cid = cid;
        this.type = type;
        this.zan_type = zan_type;
        this.manager = manager;
        view = LayoutInflater.from(context).inflate(R.layout.pop_comment_details, null);
        initPop();
    }

    private void initPop() {
        setFocusable(true);
        setOutsideTouchable(true);
        // Full display width, and 75% of display height truncated to int; a 1920 px tall display
        // gives a 1440 px tall popup.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        int h = (int) (context.getWindowManager().getDefaultDisplay().getHeight() * (0.75));
        setWidth(w);
        setHeight(h);
        // Fully transparent background, so only the layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        // Applies the size, focus and touch settings set above to the popup.
        update();


        // Badge text size and offsets are given in dp because the true flags are passed.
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


        // Runs however the popup closes (close icon, outside touch, share), so the host window is
        // always brought back to full alpha.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });

        // Stays true until the first successful response; while true, a failed load replaces the
        // list with the retry row.
        isFristLoad = true;

        // Created before the first request so a load-more always has a list to append to.
        itemList = new ArrayList<>();

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refresh_layout, context);
        // Pull-to-refresh reloads page 1 and ends the header animation at once, without waiting
        // for the asynchronous response.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();
            }
        });

        // The footer animation is ended in the request's onFinished, not here.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });


        // The adapter must be set before getData, because the response callbacks fill its
        // delegates.
        initDel();

        getData(true);

        // The bottom input bar opens a reply dialog aimed at the head comment.
        tv_edt.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                final CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String url) {
                        // Replies to the head comment use the cid from the last loaded page, or
                        // the constructor's cid while no page has loaded yet.
                        comment(bean != null ? bean.getInfo().getCid() : cid, url, dialog);
                    }
                });
                dialog.show(manager, "tag");
            }
        });

        // Likes the head comment by the constructor cid, then reloads page 1 so the head row and
        // badge show the new count.
        iv_b_zan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                zanComment(cid);
            }
        });

        // Opens the host activity's own share popup and closes this one; with any other host the
        // click does nothing.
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

    /**
     * Builds the adapter and attaches it to the list.
     */
    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Row delegate for the head comment (InfoBean) shown above the replies.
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
                    // The avatar row and the like-count link are both hidden when the avatar list
                    // is null or empty.
                    ll_head.setVisibility(bean.getFabulousNumImg() == null || bean.getFabulousNumImg().size() <= 0 ? View.GONE : View.VISIBLE);
                    tv_comment_num.setVisibility(bean.getFabulousNumImg() == null || bean.getFabulousNumImg().size() <= 0 ? View.GONE : View.VISIBLE);
                    tv_comment_num.setText(bean.getFabulousNumStr() + " >");
                    tv_comment_num.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            // Opens the like list with the popup's id, cid and type fields, not
                            // the bound bean's cid.
                            Intent intent = new Intent(context, AllZanListActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("cid", cid);
                            intent.putExtra("type", type);
                            context.startActivity(intent);
                        }
                    });
                    // Holders are reused, so the old avatars are removed first; without this, each
                    // rebind would add more.
                    ll_head.removeAllViews();
                    if (bean.getFabulousNumImg() != null && bean.getFabulousNumImg().size() > 0) {
                        // show at most five avatars of users who liked the comment
                        for (int i = 0; i < bean.getFabulousNumImg().size(); i++) {
                            if (i < 5) {
                                ImageView imageView = new ImageView(context);
                                // Each avatar is 20 dp square with an 8 dp right margin, so five
                                // avatars take 5 × 28 = 140 dp.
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
                    name.setText(bean.getNickname() + "");
                    content.setText(bean.getContent() + "");
                    time.setText(bean.getTimes() + "");
                    // The count is a string: exactly "0" shows the placeholder label, and anything
                    // else shows the count itself.
                    zanNum.setText(bean.getFabulousNum().equals("0") ? "点赞" : ("" + bean.getFabulousNum()));
                    // An isFabulous of 1 shows the liked icon; any other value shows the unliked
                    // one.
                    if (bean.getIsFabulous() == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    }
                    // Sends 0 when already liked and 1 otherwise; the bean and icon change only
                    // after the request succeeds.
                    zanNum.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            zanComment(bean.getCid(), bean, bean.getIsFabulous() == 1 ? 0 : 1, zanNum);

                        }
                    });
                }
            };
        }
    };

    /**
     * Row delegate for one reply.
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
                    // A zero or negative count shows no text; a count that is not numeric makes
                    // parseInt throw.
                    if (Integer.parseInt(bean.getFabulousNum()) > 0) {
                        zanNum.setText("" + bean.getFabulousNum());
                    } else {
                        zanNum.setText("");
                    }
                    // Captures the like state at bind time for the click handler; a successful
                    // like calls notifyDataSetChanged, which rebinds the row and refreshes this
                    // copy.
                    int type = bean.getIsFabulous();

                    if (type == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zanNum.setCompoundDrawables(drawable, null, null, null);
                    }

                    // Replies never show the like-count link or the delete action.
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

                    // Tapping a reply's text opens a dialog that replies to that reply's cid.
                    content.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            final CommentDialog dialog = new CommentDialog();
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
     * Title row placed above the replies; getData gives it data only when there is at least one
     * reply.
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
                    TextView tv_title = itemView.findViewById(R.id.tv_title);
                    itemView.findViewById(R.id.other_view).setVisibility(View.GONE);
                    tv_title.setText("全部回复");
                }
            };
        }
    };

    /**
     * Placeholder row shown when a refresh returns no replies or no data.
     */
    private CreateHolderDelegate<String> noData = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关内容哦~");

    /**
     * Retry row shown after a failed first load; tapping it reloads page 1.
     */
    private CreateHolderDelegate<String> erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
        @Override
        public void singleClick(View view) {
            getData(true);
        }
    });

    /**
     * Every list row comes from one of these five delegates, and getData decides which of them
     * hold data.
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

    private boolean isFristLoad;

    /**
     * Loads one page of replies: true resets to page 1 and rebuilds the head and the list, false
     * fetches the next page and appends it.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // Asks for the replies of cid with page p and page size rows.
        ApiManager.secondLevelCommentList(cid, id, p, rows, new OnRequestSubscribe<BaseBean<SecondLevelCommentListBean>>() {
            @Override
            public void onSuccess(BaseBean<SecondLevelCommentListBean> data) {
                // Any response, even an empty one, ends first-load mode and clears the error and
                // empty rows before new content goes in.
                isFristLoad = false;
                erroDel.clearAll();
                noData.clearAll();
                SecondLevelCommentListBean secondLevelCommentListBean = data.getData();
                if (secondLevelCommentListBean != null) {
                    bean = secondLevelCommentListBean;
                    // On refresh the head row is replaced and the badge is set from the head like
                    // count, so "12" shows 12 and "0" hides the badge.
                    if (isRefresh) {
                        headDel.cleanAfterAddData(bean.getInfo());
                        if (Integer.parseInt(bean.getInfo().getFabulousNum()) != 0)
                            qBadgeView.setBadgeNumber(Integer.parseInt(bean.getInfo().getFabulousNum()));
                        else
                            qBadgeView.hide(true);
                        // A non-empty first page turns load-more on and shows the title row; an
                        // empty one turns it off and leaves only the head and the placeholder.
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
                        // A later page is appended and the whole accumulated list is pushed back
                        // into the delegate and the bean; an empty page turns load-more off until
                        // the next refresh.
                        if (secondLevelCommentListBean.getList() != null && secondLevelCommentListBean.getList().size() > 0) {
                            refresh_layout.setEnableLoadMore(true);
                            itemList.addAll(secondLevelCommentListBean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            refresh_layout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null data body keeps the head: on refresh the replies are cleared and the
                    // placeholder shown; on load-more paging stops.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData.cleanAfterAddData("");
                    } else {
                        refresh_layout.setEnableLoadMore(false);
                    }
                }
                // A single rebind after all delegate changes.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // A failed load-more rolls the page back so the same page is asked for next time.
                if (!isRefresh) {
                    p--;
                }
                // Once a load has succeeded, errors keep the current content and only show a
                // toast.
                if (isFristLoad) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Only load-more ends its footer here, since refresh ended its header when it
                // started.
                if (!isRefresh) {
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Likes (type 1) or unlikes (type 0) one reply; on success it sets the flag, swaps the icon
     * and moves the count by one, so "4" becomes "5" on like, then rebinds the rows without
     * reloading.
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

                    bean.setFabulousNum(Integer.parseInt(bean.getFabulousNum()) + 1 + "");
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);

                    bean.setFabulousNum(Integer.parseInt(bean.getFabulousNum()) - 1 + "");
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
     * Bottom-bar like for the head comment; instead of changing local state it reloads page 1 to
     * pick up the server's counts.
     */
    private void zanComment(final int cid) {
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
     * Like toggle for the head row, sent with the popup's id and type fields; the view may be a
     * TextView, whose left drawable is swapped, or an ImageView, whose image is swapped.
     */
    private void zanComment(final int cid, final SecondLevelCommentListBean.InfoBean bean, final int type, final View view) {
        LoadDialog.showDialog(context);
        ApiManager.fabulousEvaluateApi(cid, id, this.type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {

                if (type == 1) {
                    bean.setFabulousNum(Integer.parseInt(bean.getFabulousNum()) + 1 + "");
                    if (view instanceof TextView) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((ImageView) view).setImageResource(R.mipmap.icon_new_zaned);
                    }
                } else {
                    // Unlike lowers the count string by one, for example "3" becomes "2".
                    bean.setFabulousNum(Integer.parseInt(bean.getFabulousNum()) - 1 + "");
                    if (view instanceof TextView) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((ImageView) view).setImageResource(R.mipmap.icon_new_zan);
                    }
                }
                // The flag is stored after the count so the next tap sends the opposite value.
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
     * Posts a reply with the given text under cid; on success it closes the dialog, reloads page 1
     * and, when the host is a DynamicDetailsActivity, posts a refresh event; on error the dialog
     * stays open.
     */
    private void comment(int cid, String cotent, final CommentDialog addReplayPop) {
        LoadDialog.showDialog(context);
        ApiManager.commentDynamicBean(cid, cotent, id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                addReplayPop.dismiss();
                getData(true);
                if (context instanceof DynamicDetailsActivity) {
                    EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHDYNIMA));
                }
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
     * Shows the popup at the bottom centre of the window that holds the given view, then dims the
     * host window.
     */
    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }


    /**
     * Sets the host window's alpha to 0.3 to dim it behind the popup, or back to 1.0 when the
     * dismiss listener calls it with false.
     */
    private void lightoff(boolean isoff) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isoff) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1.0f;
        }
        context.getWindow().setAttributes(lp);
    }

}
