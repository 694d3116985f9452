/*
 * Shows a vertically paged feed of short videos for the id passed in the intent, playing only the
 * page at select_index through the mVodPlayer field. playVideo replaces that player with a new one
 * for each video. getData fetches pages from ApiManager into itemList and MyAdapter binds each
 * item. The ViewPagerLayoutManager callbacks move select_index, release the old page's player and
 * start the new one, and reaching the bottom loads the next page. After a successful like, follow
 * or blacklist request, the bean in itemList is updated and the visible row is patched; EventBus
 * events arrive in receiveEvent, and going back posts the current video's counts.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CareBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.LocalRefreshDynamicBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SharePopListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ViedoListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.GetTextViewCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnImgItemClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;
import garvora.qianlian.sc.com.zaohongmaapp.widget.NumberSeekBar;
import garvora.qianlian.sc.com.zaohongmaapp.widget.RecyclerViewOnTouchListener;
import garvora.qianlian.sc.com.zaohongmaapp.widget.RoundRectLayout;
import garvora.qianlian.sc.com.zaohongmaapp.widget.VideoLoadingView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.CommentDetailsPop;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.VideoCommentListPop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 小视频详情
 */
public class VideoDetailsActivity extends AppCompatActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.ll_null)
    LinearLayout llNull;
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    /**
     * Last page number that loaded successfully. It starts at 1, a refresh resets it to 1, and
     * getData advances it only when a load-more returns items.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    private MyAdapter adapter;
    private List<ViedoListBean> itemList;
    /**
     * Adapter position of the page whose video is playing. playVideo, pauseVideo and the view
     * helpers find that page's row by this position, and itemList.get(select_index) is the current
     * video for likes, sharing and counts.
     */
    private int select_index = 0;
    /**
     * Index among the RecyclerView's attached children that releaseVideo uses. It is 0 after a
     * release reported while moving to the next page and 1 when moving back.
     */
    private int release_index = 0;
    /**
     * Adapter position of the page last reported as released. onPageSelected switches playback
     * only when this position lies on the side the user scrolled away from.
     */
    private int mrelease_index = 0;
    private ViewPagerLayoutManager viewPagerLayoutManager;
    private TXVodPlayer mVodPlayer;
    /**
     * True while the current video plays; the single-tap handler uses it to choose between pause
     * and resume.
     */
    private boolean isPlaying = false;
    /**
     * Set while the user drags the seek bar, so that setProgress stops writing player progress
     * over the dragged position.
     */
    private boolean isChangePro = false;
    private VideoCommentListPop commentListPop;
    private boolean isFrist;
    /**
     * Video id read from the intent, where -1 means the extra was missing. The same id goes into
     * the list request, new comments, the comment pops and the back-navigation refresh event.
     */
    private int id;
    /**
     * Latest pop created by intentMoreComentPop; each call replaces it.
     */
    private CommentDetailsPop pop;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a black status bar and SOFT_INPUT_ADJUST_RESIZE keyboard handling before the
        // content view is set; the keyboard change callback is left empty.
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.black)
                .autoStatusBarDarkModeEnable(true) //自动状态栏字体变色
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                });
        immersionBar.init();
        setContentView(R.layout.activity_video_details);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        // Registers receiveEvent; onDestroy does the matching unregister.
        EventBusUtil.register(this);
        initView();
    }


    protected void initView() {
        isFrist = true;
        ivBack2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                onBackPressed();
            }
        });
        // Without the id extra there is nothing to request, so the activity finishes and shows an
        // error toast instead of wiring up the list.
        id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            NToast.show("参数错误！");
        } else {
            // The empty-state layout starts hidden; getData shows it when a refresh returns no
            // videos.
            llNull.setVisibility(View.GONE);
            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, -1, this);
            // Pull-to-refresh reloads from page 1, which also restarts playback at the first
            // video.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    isFrist = true;
                    getData(true);
                }
            });
            // Footer load-more is switched off; further pages load only when onPageSelected
            // reports the last page.
            refreshLayout.setEnableLoadMore(false);
            // Vertical paging layout in which each item is one page; its listener below decides
            // which video plays.
            viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
            recycle.setLayoutManager(viewPagerLayoutManager);
            adapter = new MyAdapter();
            adapter.setAdapterItemListener(adapterItemListener);
            recycle.setAdapter(adapter);
            viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                @Override
                public void onInitComplete() {
                }

                // Records the released page: its adapter position goes to mrelease_index, and the
                // attached-child index that releaseVideo will use goes to release_index.
                @Override
                public void onPageRelease(boolean isNext, int position) {
                    NToast.log("释放位置:" + position + " 下一页:" + isNext);
                    int index = 0;
                    if (isNext) {
                        index = 0;
                    } else {
                        index = 1;
                    }
                    release_index = index;
                    mrelease_index = position;
                }

                // Switches playback only when the selected position differs from select_index and
                // the last released page lies on the side being left. Example: while item 2 plays,
                // the user swipes up, page 2 is released (mrelease_index 2) and 3 is selected.
                // Both checks pass (2 < 3), so select_index becomes 3, the old player stops and a
                // new one starts for item 3. A selection with no matching release leaves playback
                // as it is.
                @Override
                public void onPageSelected(int position, boolean isBottom) {
                    NToast.log("mrelease_index:" + mrelease_index + "      s选中位置:" + select_index + "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                    if (select_index < position) {
                        if (mrelease_index < position) {
                            select_index = position;
                            releaseVideo();
                            playVideo(false);
                        }
                    } else if (select_index > position) {
                        if (mrelease_index > position) {
                            select_index = position;
                            // Going back, the release is forced onto the first attached child
                            // before releaseVideo runs.
                            release_index = 0;
                            releaseVideo();
                            playVideo(false);
                        }
                    }
                    // Reaching the last loaded page requests page p + 1 and appends it.
                    if (isBottom) {
                        getData(false);
                    }
                }
            });
            getData(true);
            ivRight2.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    openSharePop(1);
                }
            });
            // A single tap anywhere on the list toggles between pausing and resuming the current
            // video. A double tap only likes, and only when the current video is not liked yet, so
            // it never removes a like.
            recycle.setOnTouchListener(new RecyclerViewOnTouchListener(this, new RecyclerViewOnTouchListener.OnClickListener() {
                @Override
                public void onSingleClick(int touthX, int touchY) {
                    if (isPlaying) {
                        pauseVideo();
                    } else {
                        playVideo(true);
                    }
                }

                @Override
                public void onDoubleClick() {
                    if (itemList != null && itemList.size() > 0 && itemList.get(select_index).getIsFabulous() == 0) {
                        zan(1, itemList.get(select_index));
                    }
                }
            }));
        }
    }

    /**
     * p is the page number, starting at 1 and growing by one on every load-more that returns
     * videos, with rows items per page.
     */
    private void getData(boolean isRefresh) {
        // Example: with p = 3 a load-more asks for page 4, while a refresh always asks for page 1.
        // p itself changes only in onSuccess, so a failed request leaves it as it was.
        final int page;
        if (isRefresh) {
            page = 1;
        } else {
            page = p + 1;
        }
        ApiManager.smallVideoPageForDetails(id, 2, page, rows, new OnRequestSubscribe<BaseBean<List<ViedoListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ViedoListBean>> data) {
                // A refresh resets all three playback indices to the first page and stops any
                // running player, clearing its last frame, before the list is replaced.
                if (isRefresh) {
                    p = page;
                    mrelease_index = 0;
                    release_index = 0;
                    select_index = 0;
                    if (mVodPlayer != null) {
                        mVodPlayer.stopPlay(true);
                        // select_index is already 0 here, so this destroys the video view of the
                        // first row if that row is attached.
                        View childView = recycle.getLayoutManager().findViewByPosition(select_index);
                        if (childView != null) {
                            TXCloudVideoView VideoView = childView.findViewById(R.id.VideoView);
                            VideoView.onDestroy();
                        }
                    }
                    if (data.getData() != null && data.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        llNull.setVisibility(View.GONE);
                        itemList = data.getData();
                    } else {
                        if (itemList != null) {
                            itemList.clear();
                        }
                        refreshLayout.setVisibility(View.GONE);
                        llNull.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    // Playback starts after 300 ms rather than at once. playVideo needs the first
                    // row's view from findViewByPosition and does nothing until the freshly
                    // notified RecyclerView has laid that row out.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playVideo(false);
                        }
                    }, 300);
                } else {
                    // A load-more appends to the existing list and advances p. An empty page
                    // leaves p unchanged and only shows a no-more-videos toast.
                    if (data.getData() != null && data.getData().size() > 0) {
                        p = page;
                        itemList.addAll(data.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        NToast.show("没有更多视频啦~！");
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 移除黑名单
     */
    private void removeBlackList(ViedoListBean bean, TextView textView) {
        // Shows the loading dialog and sends the unblock request for the video's author. On
        // success it flips isMyBlacklist between 1 and 0. onFinished calls LoadDialog.checkDialog
        // after either outcome.
        LoadDialog.showDialog(this);
        ApiManager.removeBlackList(bean.getUsercode() + "", new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                bean.setIsMyBlacklist(bean.getIsMyBlacklist() == 1 ? 0 : 1);
                // The share pop passes the entry to relabel; when it is null only the bean
                // changes. A flag of 1 shows the undo label and the filled icon.
                if (textView != null) {
                    textView.setText(bean.getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable drawable = getResources().getDrawable(bean.getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 拉黑
     *
     * @param bean
     */
    private void addBlackList(ViedoListBean bean, TextView textView) {
        // Same flow as removeBlackList but with the add endpoint. The flag is inverted rather than
        // set to 1, so both methods simply flip whatever the bean held.
        LoadDialog.showDialog(this);
        ApiManager.addUserBlacklist(bean.getUsercode() + "", new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                bean.setIsMyBlacklist(bean.getIsMyBlacklist() == 1 ? 0 : 1);
                if (textView != null) {
                    textView.setText(bean.getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable drawable = getResources().getDrawable(bean.getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 关注
     */
    private void care(ViedoListBean bean, int type, TextView textView) {
        // Sends a follow operation for the author; the request carries only the user code, not
        // type. On success type is stored as isFollow. Type 1 hides the add-user badge through
        // changeAddStuate and labels the share entry for undoing; type 0 shows the badge again.
        ApiManager.videoUserFollowOperation(bean.getUsercode(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                bean.setIsFollow(type);
                changeAddStuate(type != 1);
                if (textView != null) {
                    textView.setText(type == 1 ? "取消关注" : "关注");
                    Drawable drawable = getResources().getDrawable(type == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 点赞
     */
    private void zan(int type, ViedoListBean bean) {
        // Sends a like request for the video id. On success type becomes isFabulous and the count
        // string moves by one: "12" becomes "13" for type 1 and "11" for type 0, so the count must
        // parse as an integer. updateLikeStatusByPosition then writes the flag again and redraws
        // the like icon and count.
        ApiManager.fabulousApi(bean.getId(), 3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                bean.setIsFabulous(type);
                bean.setFabulous_num(type == 1 ? (Integer.parseInt(bean.getFabulous_num()) + 1) + "" : (Integer.parseInt(bean.getFabulous_num()) - 1) + "");
                adapter.updateLikeStatusByPosition(bean.getIsFabulous() == 1, select_index);
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 视频评论
     *
     * @param cid     -1 表示直接评论
     * @param id      视频id
     * @param content 评论的内容
     */
    private void comment(int cid, int id, String content, CommentDialog dialog) {
        // On success the dialog closes and a REFRESHCOMMENTNUM event carrying true is posted;
        // receiveEvent picks it up and raises the current video's comment count by one. Errors
        // show the exception message.
        LoadDialog.showDialog(this);
        ApiManager.commentDynamicBean(cid, content, id, 2, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dialog.dismiss();
                Event event = new Event(EventCode.REFRESHCOMMENTNUM);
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
     * The list check keeps player calls away until getData has filled itemList.
     */
    @Override
    public void onPause() {
        super.onPause();
        /**
         * 暂停播放
         */
        if (itemList != null && itemList.size() > 0) {
            pauseVideo();
        }
    }

    /**
     * Resumes the existing player rather than creating one. On the first onResume itemList is
     * still null, so the initial start is left to getData's delayed playVideo(false).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (itemList != null && itemList.size() > 0) {
            playVideo(true);
        }
    }

    /**
     * Unregisters from EventBus, and with a loaded list stops the player and destroys the released
     * row's video view through releaseVideo. It then clears the bound view fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        /**
         * 销毁播放器
         */
        if (itemList != null && itemList.size() > 0) {
            releaseVideo();
        }
        butterknife.ButterKnife.unbind(this);
    }

    /**
     * Shows or hides the add-user badge on the RecyclerView's first attached child; true shows it.
     */
    private void changeAddStuate(boolean boo) {
        if (recycle != null) {
            ImageView iv_add_user = recycle.getChildAt(0).findViewById(R.id.iv_add_user);
            iv_add_user.setVisibility(boo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 点赞
     */
    private void changeZanStuate(boolean boo) {
        if (recycle != null) {
            // Works on the first attached child and copies the current item's like count into it.
            // true picks the filled like icon, false the plain one.
            TextView tv_zan = recycle.getChildAt(0).findViewById(R.id.tv_zan);
            if (itemList != null && itemList.size() > 0) {
                tv_zan.setText(itemList.get(select_index).getFabulous_num() + "");
            }
            if (!boo) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_w_video_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_zan.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_v_big_r_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_zan.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    /**
     * 分享弹框
     *
     * @param type 1 时附加关注、举报、拉黑选项
     */
    public void openSharePop(int type) {
        // Does nothing until a list is loaded. Every callback reads itemList.get(select_index)
        // when the user taps, so it acts on whichever video is current at that moment.
        if (itemList != null && itemList.size() > 0) {
            List<SharePopListBean> listBeans = new ArrayList<>();
            if (type == 1) {
                // Each extra entry mirrors the current state: a followed or blocked author gets
                // the filled icon and the undo label.
                listBeans.add(new SharePopListBean(itemList.get(select_index).getIsFollow() == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care, itemList.get(select_index).getIsFollow() == 1 ? "取消关注" : "关注", false));
                listBeans.add(new SharePopListBean(R.mipmap.icon_ctr_jubao, "举报", true));
                listBeans.add(new SharePopListBean(itemList.get(select_index).getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei, itemList.get(select_index).getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑", false));
            }
            ShareUtils.getShareContent(recycle, this, itemList.get(select_index).getUsercode() + "", id, 1300, null, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView textView) {
                    // Passes the opposite of the current follow state, so the entry toggles 1 to 0
                    // and 0 to 1.
                    care(itemList.get(select_index), itemList.get(select_index).getIsFollow() == 1 ? 0 : 1, textView);
                }
            }, new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                }
            }, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView textView) {
                    // Picks the endpoint from the current flag; either one then inverts the flag
                    // and relabels the tapped entry.
                    if (itemList.get(select_index).getIsMyBlacklist() == 1) {
                        removeBlackList(itemList.get(select_index), textView);
                    } else {
                        addBlackList(itemList.get(select_index), textView);
                    }
                }
            }, listBeans);
        }
    }

    /**
     * 评论数
     */
    private void changeCommentNum(boolean boo) {
        if (recycle != null) {

            // Moves the current item's comment count by one and shows it on the first attached
            // child. For example, "7" becomes "8" for true and "6" for false, so the stored count
            // must parse as an integer.
            TextView tv_comment = recycle.getChildAt(0).findViewById(R.id.tv_comment);
            if (itemList != null && itemList.size() > 0) {
                if (boo) {
                    itemList.get(select_index).setComment_num((Integer.parseInt(itemList.get(select_index).getComment_num()) + 1) + "");
                } else {
                    itemList.get(select_index).setComment_num(Integer.parseInt(itemList.get(select_index).getComment_num()) - 1 + "");
                }
                tv_comment.setText(itemList.get(select_index).getComment_num() + "");
            }
        }
    }

    /**
     * 创建视频播放器
     *
     * @param mView
     */
    private void createPlayer(TXCloudVideoView mView) {

        // A new player is built on each video start and bound to that page's video view; loop mode
        // replays the clip when it ends.
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setLoop(true);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                // 2005 播放进度，2007 加载中，2014 加载结束，2004 开始播放
                if (event == 2005) {
                    setProgress();
                } else if (event == 2007) {
                    isShowLoadView(true);
                } else if (event == 2014) {
                    isShowLoadView(false);
                } else if (event == 2004) {
                    // Once playback starts the loading view goes away. 100 ms later the cover is
                    // swapped for the video view, which playVideo hid when it started the stream.
                    isShowLoadView(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShowCoverView(false);
                        }
                    }, 100);
                }

            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        //设置播放器渲染 View
        mVodPlayer.setPlayerView(mView);
    }

    /**
     * 是否显示加载动画
     */
    private void isShowLoadView(boolean b) {
        // Looks up the current page by adapter position and skips rows that are not attached. true
        // shows the loading animation, hides the progress row and rewinds the seek bar to 0. false
        // hides the animation and shows the progress row.
        if (recycle != null) {
            View childView = recycle.getLayoutManager().findViewByPosition(select_index);
            if (childView != null) {
                VideoLoadingView loadingView = childView.findViewById(R.id.LoadingView);
                LinearLayout ll_progress = childView.findViewById(R.id.ll_progress);
                NumberSeekBar indicator_seek_bar = childView.findViewById(R.id.indicator_seek_bar);
                loadingView.setVisibility(b ? View.VISIBLE : View.GONE);
                ll_progress.setVisibility(b ? View.GONE : View.VISIBLE);
                if (b) {
                    indicator_seek_bar.setProgress(0);
                }
            }
        }
    }

    /**
     * 是否显示 CoverView
     */
    private void isShowCoverView(boolean b) {
        // true shows the cover and hides the video and progress row; false does the reverse and
        // reveals the player output.
        if (recycle != null) {
            View childView = recycle.getLayoutManager().findViewByPosition(select_index);
            if (childView != null) {
                ImageView cover = childView.findViewById(R.id.CoverView);
                LinearLayout ll_progress = childView.findViewById(R.id.ll_progress);
                TXCloudVideoView VideoView = childView.findViewById(R.id.VideoView);
                cover.setVisibility(b ? View.VISIBLE : View.GONE);
                VideoView.setVisibility(b ? View.GONE : View.VISIBLE);
                ll_progress.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void setProgress() {
        if (recycle != null) {
            View itemView = recycle.getLayoutManager().findViewByPosition(select_index);
            if (itemView != null) {
                NumberSeekBar indicator_seek_bar = itemView.findViewById(R.id.indicator_seek_bar);
                // The seek bar runs from 0 to 1000, so 15 s into a 60 s video gives 15 / 60 × 1000
                // = 250. A zero time or duration is skipped, as is any update while the user drags
                // the bar.
                float position = mVodPlayer.getCurrentPlaybackTime();
                float duration = mVodPlayer.getDuration();
                if (position != 0 && duration != 0 && duration > 0 && !isChangePro) {
                    indicator_seek_bar.setProgress((int) (position / duration * 1000));
                }
            }
        }
    }

    /**
     * 播放视频
     *
     * @param isOnReSume 是否为恢复播放
     */
    private void playVideo(boolean isOnReSume) {
        if (recycle != null) {
            View itemView = recycle.getLayoutManager().findViewByPosition(select_index);
            if (itemView != null) {
                ImageView btn = itemView.findViewById(R.id.iv_btn);
                TXCloudVideoView VideoView = itemView.findViewById(R.id.VideoView);
                // Hides the paused-state play button.
                btn.setVisibility(View.GONE);
                // false builds a fresh player on this page's video view, hidden until event 2004
                // reveals it, and starts the item's URL. true resumes the existing player, so one
                // must already have been created.
                if (!isOnReSume) {
                    if (itemList != null && itemList.size() > 0) {
                        VideoView.setVisibility(View.GONE);
                        createPlayer(VideoView);
                        mVodPlayer.startPlay(itemList.get(select_index).getVideoUrl()); // 播放地址
                    }
                } else {
                    mVodPlayer.resume();
                }
                isPlaying = true;
            }
        }
    }

    /**
     * 更多评论
     */
    public void intentMoreComentPop(int cid) {
        // Each call creates a new pop for this screen's id and the given comment id and shows it
        // anchored to the refresh layout.
        pop = new CommentDetailsPop(this, id, cid, 2, 7, getSupportFragmentManager());
        pop.setShowWithView(refreshLayout);
    }

    /**
     * 释放视频
     */
    private void releaseVideo() {
        if (recycle != null) {
            // release_index is an index among the currently attached children, not an adapter
            // position, so this targets the row chosen from the onPageRelease report.
            View itemView = recycle.getChildAt(release_index);
            if (itemView != null) {
                TXCloudVideoView VideoView = itemView.findViewById(R.id.VideoView);
                ImageView cover = itemView.findViewById(R.id.CoverView);
                // Resets the cover to fill its parent, centred vertically, and hides the video
                // view.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                cover.setLayoutParams(params);
                VideoView.setVisibility(View.GONE);
                // isShowLoadView works on select_index, which onPageSelected has already moved to
                // the new page. The loading state and rewound seek bar therefore appear on the
                // page that is about to play.
                isShowLoadView(true);
                // After this stop and the destroy below, nothing plays until playVideo(false)
                // builds a new player.
                mVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
                VideoView.onDestroy();
                isPlaying = false;
            }
        }
    }

    /**
    * 暂停视频
     */
    private void pauseVideo() {
        if (recycle != null) {
            // Shows the play button over the current page and pauses the shared player;
            // playVideo(true) undoes both.
            View itemView = recycle.getLayoutManager().findViewByPosition(select_index);
            if (itemView != null) {
                ImageView btn = itemView.findViewById(R.id.iv_btn);
                btn.setVisibility(View.VISIBLE);
                mVodPlayer.pause();
                isPlaying = false;
            }
        }
    }

    /**
     * Formats seconds as mm:ss, or hh:mm:ss once an hour is reached, and appends " / " plus the
     * given total. For example, 3725 seconds is 1 h, 2 min and 5 s, which gives "01:02:05 / "
     * followed by all.
     */
    private static String generateTime(int position, String all) {
        int totalSeconds = (int) (position);
        int currentHour = totalSeconds / 3600;
        int currentMinute = totalSeconds % 3600 / 60;
        int currentSecond = totalSeconds % 3600 % 60;
        return currentHour > 0 ?
                String.format(Locale.US, "%02d:%02d:%02d", currentHour, currentMinute, currentSecond).toString() + " / " + all
                : String.format(Locale.US, "%02d:%02d", currentMinute, currentSecond).toString() + " / " + all;
    }

    /**
     * Same formatting without a suffix; 125 seconds gives "02:05".
     */
    private static String generateAllTime(int position) {
        int totalSeconds = (int) (position);
        int currentHour = totalSeconds / 3600;
        int currentMinute = totalSeconds % 3600 / 60;
        int currentSecond = totalSeconds % 3600 % 60;
        return currentHour > 0 ?
                String.format(Locale.US, "%02d:%02d:%02d", currentHour, currentMinute, currentSecond).toString()
                : String.format(Locale.US, "%02d:%02d", currentMinute, currentSecond).toString();
    }

    /**
     * Ignores a second like tap on the same adapter position within 100 ms. The map keeps the last
     * tap time for each position and gains one entry per position tapped.
     */
    private AdapterItemListener<Boolean> adapterItemListener = new AdapterItemListener<Boolean>() {
        long duration = 100;
        HashMap<Integer, Long> lastClickTimeMap = new LinkedHashMap<>();

        @Override
        public void onItemClickListener(Boolean isLike, int position, int id, View v) {
            Long lastClickTime = lastClickTimeMap.get(position);
            if (lastClickTime == null || System.currentTimeMillis() - lastClickTime > duration) {
                lastClickTimeMap.put(position, System.currentTimeMillis());
                // isLike is the row's current state, so the request asks for the opposite and a
                // liked video gets unliked. The request targets itemList.get(select_index), not
                // the tapped position.
                Boolean b = !isLike;
                if (itemList != null && itemList.size() > 0) {
                    zan(b ? 1 : 0, itemList.get(select_index));
                }
            }
        }
    };

    /**
     * Posts this screen's id with the current video's like count, comment count and like flag, so
     * that listeners for LOCALREFRESHDYNIMA can update. An empty list sends nothing, and both
     * counts must parse as integers.
     */
    private void sendLocalRefresh() {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        Event event = new Event(EventCode.LOCALREFRESHDYNIMA);
        LocalRefreshDynamicBean localRefreshDynamicBean = new LocalRefreshDynamicBean(id, Integer.parseInt(itemList.get(select_index).getFabulous_num()), Integer.parseInt(itemList.get(select_index).getComment_num()), itemList.get(select_index).getIsFabulous());
        event.setData(localRefreshDynamicBean);
        EventBusUtil.sendEvent(event);
    }

    /**
     * The event is posted before the activity finishes, while itemList and select_index are still
     * set.
     */
    @Override
    public void onBackPressed() {
        sendLocalRefresh();
        super.onBackPressed();
    }

    /**
     * Callback from a row's like button, carrying the row's current like state, its adapter
     * position, the clicked view's id and the view.
     */
    public interface AdapterItemListener<T> {
        void onItemClickListener(T isLike, int position, int id, View v);
    }

    /**
     * Renders itemList as one page per video and forwards like taps to adapterItemListener; the
     * other row actions call the activity's methods directly.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private AdapterItemListener<Boolean> adapterItemListener;

        public void setAdapterItemListener(AdapterItemListener<Boolean> adapterItemListener) {
            this.adapterItemListener = adapterItemListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_video, parent, false);
            return new ViewHolder(view);
        }


        /**
         * Every bind starts with the player view hidden; only the 2004 event, through
         * isShowCoverView(false), makes it visible for the current page.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tv_music.setSelected(true);
            //视频播放器
            holder.videoPlayer.setVisibility(View.GONE);
            int video_w = itemList.get(position).getVideo_size().getWidth();
            int video_h = itemList.get(position).getVideo_size().getHeight();
            int screen_w = ScreenUtil.getScreenWidth(VideoDetailsActivity.this);
            // Height over width. A 1920×1080 landscape clip gives 0.5625, so on a 1080-pixel-wide
            // screen the player and cover get a height of (int) 607.5 = 607.
            double video_scale = Double.parseDouble(video_h + "") / Double.parseDouble(video_w + "");

            //视频封面图(占位图)
            holder.ivCover.setVisibility(View.GONE);
            // Landscape or square clips get render mode 1 and a box as wide as the screen with its
            // height scaled by video_scale. Portrait clips get render mode 0 and fill the row.
            // Both are centred vertically.
            if (video_w >= video_h) {
                holder.videoPlayer.setRenderMode(1);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = screen_w;
                layoutParams.height = (int) (screen_w * video_scale);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.videoPlayer.setLayoutParams(layoutParams);
                holder.ivCover.setLayoutParams(layoutParams);
                NToast.log("log 111111111111111111111111111111111111111111111111111111111111111111111111111111111");
            } else {
                holder.videoPlayer.setRenderMode(0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.ivCover.setLayoutParams(params);
                holder.videoPlayer.setLayoutParams(params);
                NToast.log("log 22222222222222222222222222222222222222222222222222222222222222222222222222222222222222222");
            }
            holder.ll_gooods.setVisibility(View.GONE);
            // The cover image is loaded and shown, while the video view stays hidden until
            // playback reveals it.
            GlideLoad.GlideLoadImgCenterCrop(itemList.get(position).getCover(), holder.ivCover);
            holder.ivCover.setVisibility(View.VISIBLE);
            GlideLoad.GlideLoadCircle(itemList.get(position).getHead(), holder.iv_head);
            holder.tv_user.setText("" + itemList.get(position).getNickname());

            if (itemList.get(position).getIsFabulous() == 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_v_big_r_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_zan.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_w_video_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_zan.setCompoundDrawables(null, drawable, null, null);
            }
            holder.tv_content.setText("" + itemList.get(position).getTitle());
            holder.tv_music.setText("" + itemList.get(position).getCircleTitle());
            holder.tv_share.setText("" + itemList.get(position).getShare_num());
            holder.tv_comment.setText("" + itemList.get(position).getComment_num());
            holder.tv_zan.setText("" + itemList.get(position).getFabulous_num());
            holder.tv_music.setVisibility(SafeUtil.isStrSafe(itemList.get(position).getCircleTitle()) ? View.VISIBLE : View.GONE);
            // The add-user badge shows only for authors not yet followed, and tapping it always
            // sends a follow with type 1.
            holder.iv_add_user.setVisibility(itemList.get(position).getIsFollow() == 1 ? View.GONE : View.VISIBLE);
            holder.iv_add_user.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    care(itemList.get(position), 1, null);
                }
            });
            holder.tv_music.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    IntentManager.startTopicDetailsActivity(VideoDetailsActivity.this, itemList.get(position).getCircleId());
                }
            });
            // The row's share button opens the pop without the follow, report and blacklist
            // entries; the top-bar button passes 1 to add them.
            holder.tv_share.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    openSharePop(0);
                }
            });
            holder.tv_user.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    IntentManager.startUserHomeActivity(VideoDetailsActivity.this, itemList.get(position).getUserid() + "");
                }
            });
            holder.iv_head.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    IntentManager.startUserHomeActivity(VideoDetailsActivity.this, itemList.get(position).getUserid() + "");
                }
            });
            // Passes the stored like flag and the holder's current adapter position to the
            // debounced listener.
            holder.tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapterItemListener != null)
                        adapterItemListener.onItemClickListener(itemList.get(position).getIsFabulous() == 1, holder.getAdapterPosition(), view.getId(), view);
                }
            });

            // Opens a new comment list pop for this row's video; refreshPop later works on
            // whichever pop was created last.
            holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentListPop = new VideoCommentListPop(VideoDetailsActivity.this, itemList.get(position).getId(), 7, itemList.get(position).getIsFabulous(), getSupportFragmentManager());
                    commentListPop.setShowWithView(view);
                }
            });
            holder.tv_edt.setVisibility(View.VISIBLE);
            // Posts a top-level comment (cid -1) on the screen's id with the text the dialog
            // returns.
            holder.tv_edt.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    CommentDialog dialog = new CommentDialog();
                    dialog.setListener(new OnImgItemClickListener() {
                        @Override
                        public void onItemClick(String url) {
                            comment(-1, id, url, dialog);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "tag");
                }
            });

            // The drag handlers read the shared player's duration and treat progress as a 0–1000
            // share of it.
            holder.indicator_seek_bar.setOnSeekBarChangeListener(new NumberSeekBar.OnIndicatorSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                    // For example, a 60 s video at progress 500 shows "00:30 / 01:00".
                    String indicatorText = generateTime((int) (mVodPlayer.getDuration() * progress / 1000),generateAllTime((int) mVodPlayer.getDuration()));
                    holder.tv_indicator.setText(indicatorText);
                }

                // While dragging, the time label replaces the comment entry and the user and info
                // blocks, and isChangePro keeps playback progress from moving the bar.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    holder.tv_indicator.setVisibility(View.VISIBLE);
                    holder.tv_edt.setVisibility(View.INVISIBLE);
                    holder.ll_user.setVisibility(View.INVISIBLE);
                    holder.ll_info.setVisibility(View.INVISIBLE);
                    isChangePro = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks to the dropped position in seconds, so progress 250 of a 60 s video
                    // seeks to 15. It then restores the hidden views and clears isChangePro.
                    mVodPlayer.seek(mVodPlayer.getDuration() * holder.indicator_seek_bar.getProgress() / 1000);
                    holder.tv_indicator.setVisibility(View.INVISIBLE);
                    holder.tv_edt.setVisibility(View.VISIBLE);
                    holder.ll_user.setVisibility(View.VISIBLE);
                    holder.ll_info.setVisibility(View.VISIBLE);
                    isChangePro = false;
                }
            });
        }

        /**
         * 更新点赞状态
         *
         * @param isLike
         */
        public void updateLikeStatusByPosition(boolean isLike, int position) {
            // Writes the flag into the item at position, then redraws the like icon and count on
            // the first attached child.
            if (itemList != null && itemList.size() > 0) {
                itemList.get(position).setIsFabulous(isLike ? 1 : 0);
                changeZanStuate(isLike);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until the first successful load creates itemList.
            return itemList == null ? 0 : itemList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout rl_box;
            private TXCloudVideoView videoPlayer;
            private ImageView ivCover, iv_head;
            private VideoLoadingView LoadingView;
            private LinearLayout ll_user, ll_gooods, ll_progress, ll_info;
            private TextView tv_user, tv_content, tv_music, tv_zan, tv_comment, tv_share, tv_edt, tv_indicator;
            private TextView tv_goodsname, tv_goodsprice;
            private ImageView iv_add_user, iv_img, iv_btn;
            private NumberSeekBar indicator_seek_bar;//数字指示器滑动条


            /**
             * Looks up the row's views once per holder. The video box corners are rounded to 8 dp,
             * and the progress row stays hidden until isShowLoadView or isShowCoverView shows it.
             */
            ViewHolder(View itemView) {
                super(itemView);
                rl_box = itemView.findViewById(R.id.rl_box);
                videoPlayer = itemView.findViewById(R.id.VideoView);
                ivCover = itemView.findViewById(R.id.CoverView);
                LoadingView = itemView.findViewById(R.id.LoadingView);
                ll_user = itemView.findViewById(R.id.ll_user);
                ll_gooods = itemView.findViewById(R.id.ll_gooods);
                ll_progress = itemView.findViewById(R.id.ll_progress);
                tv_user = itemView.findViewById(R.id.tv_user);
                ll_info = itemView.findViewById(R.id.ll_info);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_music = itemView.findViewById(R.id.tv_music);
                tv_zan = itemView.findViewById(R.id.tv_zan);
                tv_comment = itemView.findViewById(R.id.tv_comment);
                tv_share = itemView.findViewById(R.id.tv_share);
                tv_edt = itemView.findViewById(R.id.tv_edt);
                iv_add_user = itemView.findViewById(R.id.iv_add_user);
                iv_img = itemView.findViewById(R.id.iv_img);
                iv_head = itemView.findViewById(R.id.iv_head);
                iv_btn = itemView.findViewById(R.id.iv_btn);
                indicator_seek_bar = itemView.findViewById(R.id.indicator_seek_bar);
                tv_indicator = itemView.findViewById(R.id.tv_indicator);
                tv_goodsname = itemView.findViewById(R.id.tv_goodsname);
                tv_goodsprice = itemView.findViewById(R.id.tv_goodsprice);
                RoundRectLayout rl_video_box = itemView.findViewById(R.id.rl_video_box);
                rl_video_box.setRoundMode(1);
                rl_video_box.setCornerRadius(ScreenUtil.dp2px(VideoDetailsActivity.this, 8));
                ll_progress.setVisibility(View.GONE);
                LoadingView.setTimePeriod(1);
            }
        }
    }


    /**
     * Runs on the main thread. REFRESHADD sets the current video's like flag from an int payload.
     * REFRESHUSERADD toggles the add badge only when the payload's user code matches the current
     * author. REFRESHCOMMENTNUM moves the comment count. Any exception thrown while handling, such
     * as one from a payload of the wrong type, is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESHADD:
                        int isZan = (int) entity.getData();
                        if (itemList != null && itemList.size() > 0) {
                            itemList.get(select_index).setIsFabulous(isZan);
                            changeZanStuate(isZan == 1 ? true : false);
                        }
                        break;
                    case EventCode.REFRESHUSERADD:
                        CareBean careBean = (CareBean) entity.getData();
                        if (careBean != null && itemList != null && itemList.size() > 0 && itemList.get(select_index).getUsercode() == careBean.getUsercode()) {
                            changeAddStuate(careBean.isCare());
                        }
                        break;
                    case EventCode.REFRESHCOMMENTNUM:
                        changeCommentNum((boolean) entity.getData());
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 刷新弹框
     *
     * @param b
     */
    public void refreshPop(boolean b) {
        // Updates the comment count, then refreshes the comment list pop, which needs a pop
        // already opened from a row's comment button.
        changeCommentNum(b);
        commentListPop.refresh();
    }


}
