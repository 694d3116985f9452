/*
 * Shows one user's list of dynamic posts inside a lazily loaded fragment, with pull-to-refresh and
 * paged load-more. create stores the user code in the arguments, initData copies it into id,
 * initView wires the refresh layout and builds the adapter, and loadData sends the first request.
 * getData pages through ApiManager.callUserHomeInfo, using the page counter p and the shared
 * itemList that the item delegate renders; zan edits that list in place and delDynamic triggers a
 * full refresh. Each row's holder switches its visible sections on the post type and sends taps to
 * detail, map, topic, company, web or video screens through IntentManager.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MapActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.NewUserHomeActivity;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewUserHomeBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyPhotoViewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.APPUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.NoFastClickUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;
import garvora.qianlian.sc.com.zaohongmaapp.widget.DrawTextImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.RoundImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.DynamiMorePop;

/********************************
 * 类用途：用户主页动态fragment
 *******************************/
public class DynamicFragment extends LazyLoadFragment {
    /**
     * Hidden in initView, but it is still passed to ShareUtils as the view that the share action
     * is attached to.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays true until the first successful response. onError shows the error row only while it is
     * true, so later failures leave the rows already shown in place.
     */
    private boolean isFrist = true;

    /**
     * Three delegates share one adapter: a retry row for failures, an empty-state row, and the
     * post rows. Each delegate keeps its own data, so showing one state means clearing the others.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<NewUserHomeBean.DynamicListBean> itemDel;
    private BaseAdapter baseAdapter;
    private int status = 1;
    /**
     * Current page, starting at 1. getData sets it to 1 on refresh and adds one on load-more; rows
     * is the page size sent with every request.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * User code read from the arguments. It stays null if the fragment was built without create.
     */
    private String id;
    /**
     * All posts loaded so far. A refresh replaces it with the response list, load-more appends to
     * it, and zan and the ad close button edit it in place. It is null until a refresh returns
     * posts.
     */
    private List<NewUserHomeBean.DynamicListBean> itemList;

    /**
     * Stores the user code under "usercode", the key that initData reads back.
     */
    public static DynamicFragment create(String id) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("usercode", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        // The first load uses the refresh path, so it always starts from page 1 and replaces any
        // rows.
        getData(true);
    }

    @Override
    protected int initLayoutRes() {
        // This layout provides show_view, recycle and refresh_layout, the ids the view binder
        // looks up.
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            id = getArguments().getString("usercode");
        }
    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns at least one post, so an empty or failed
        // first page cannot ask for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is closed as soon as the request is sent, without waiting for the
                // response; any LoadDialog is closed later in onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Unlike refresh, the footer stays open until the request's onFinished closes it.
                getData(false);
            }
        });
        // Called after refreshLayout is set up. The delegates it builds must exist before any
        // getData callback runs, because those callbacks use erroDel, nodata and itemDel.
        initAdapter();
    }

    private void initAdapter() {
        // Tapping the retry row shows the loading dialog and calls autoRefresh, which runs
        // onRefresh and so getData(true). The dialog is closed by LoadDialog.checkDialog in
        // onFinished.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Empty-state row shown when a refresh returns no posts. getData fills it with a single
        // empty string, so it shows one row.
        nodata = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关内容哦~");
        itemDel = new CreateHolderDelegate<NewUserHomeBean.DynamicListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                // One holder per recycled row view. photourlBeans and mAdapterDetail belong to the
                // holder, so a recycled view reuses the same grid adapter and gets a new photo
                // list on each bind.
                return new BaseViewHolder<NewUserHomeBean.DynamicListBean>(itemView) {

                    // Rebuilt on every bind that has images. The grid click listener reads this
                    // field, so a tap always previews the photos of the post currently bound.
                    private List<PhotourlBean> photourlBeans;
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean photo) {
                            // A URL that contains ".gif" in any letter case gets a "GIF" label,
                            // and any other URL clears the label so a recycled cell does not keep
                            // an old one. The cast works because generateImageView always makes
                            // DrawTextImageView cells.
                            GlideLoad.GlideLoadImgRadius(photo.getUrl(), imageView);
                            if (photo.getUrl().toLowerCase().contains(".gif")) {
                                ((DrawTextImageView) imageView).setDrawText("GIF");
                            } else {
                                ((DrawTextImageView) imageView).setDrawText("");
                            }
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            DrawTextImageView imageView = new DrawTextImageView(context);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Each cell is a square one ninth of the screen width; on a screen
                            // 1080 px wide, each cell is 120 by 120 px.
                            layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                            layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(layoutParams);
                            return imageView;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }
                    };

                    //获取位置
                    private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> list) {
                        // Copies each grid cell's on-screen rectangle into the PhotourlBean at the
                        // same index, so the bounds go to GPreviewBuilder along with the list. A
                        // null child leaves an empty Rect. The list must hold at least as many
                        // entries as the grid has children.
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            list.get(i).setBounds(bounds);
                            list.get(i).setPhotourl(list.get(i).getPhotourl());

                        }
                    }

                    @Override
                    protected void bindView(NewUserHomeBean.DynamicListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        ImageView single_img = itemView.findViewById(R.id.single_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_share = itemView.findViewById(R.id.tv_share);
                        TextView tv_comment = itemView.findViewById(R.id.tv_comment);
                        TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                        TextView tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
                        TextView tv_ad_title = itemView.findViewById(R.id.tv_ad_title);
                        ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
                        ImageView iv_ad_img = itemView.findViewById(R.id.iv_ad_img);
                        ImageView iv_btn = itemView.findViewById(R.id.iv_btn);
                        ImageView iv_ad_close = itemView.findViewById(R.id.iv_ad_close);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        RelativeLayout rl_share = itemView.findViewById(R.id.rl_share);
                        RelativeLayout rl_comment = itemView.findViewById(R.id.rl_comment);
                        RelativeLayout rl_zan = itemView.findViewById(R.id.rl_zan);
                        RelativeLayout rl_head = itemView.findViewById(R.id.rl_head);
                        LinearLayout ll_icon = itemView.findViewById(R.id.ll_icon);
                        LinearLayout ll_dynamic = itemView.findViewById(R.id.ll_dynamic);
                        LinearLayout ll_ad = itemView.findViewById(R.id.ll_ad);
                        NineGridImageView grid_image = itemView.findViewById(R.id.grid_image);
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);
                        RoundImageView video_view = itemView.findViewById(R.id.video_view);
                        RelativeLayout rl_niming_comment = itemView.findViewById(R.id.rl_niming_comment);
                        ImageView iv_niming_comment_img = itemView.findViewById(R.id.iv_niming_comment_img);
                        TextView tv_niming_compnay_name = itemView.findViewById(R.id.tv_niming_compnay_name);
                        TextView tv_niming_compnay_p_num = itemView.findViewById(R.id.tv_niming_compnay_p_num);


                        // The more button depends on the fragment's user code rather than on the
                        // post, so it shows on every row or on none.
                        iv_btn.setVisibility(APPUtils.isUser(DynamicFragment.this.id) ? View.VISIBLE : View.GONE);
                        iv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Any item chosen in the popup opens the confirm dialog.
                                // Confirming deletes this post by id and closes both the dialog
                                // and the popup. The casts need the host activity to be a
                                // NewUserHomeActivity.
                                DynamiMorePop postWayPop = new DynamiMorePop(getActivity());
                                postWayPop.setCallBack(new ChooseItemCallBack() {
                                    @Override
                                    public void onItemClick(int postion) {
                                        ((NewUserHomeActivity) getActivity()).showDialog("", "删除", "确定删除该动态吗？", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                delDynamic(bean.getId());
                                                ((NewUserHomeActivity) getActivity()).askDialog.dismiss();
                                                postWayPop.dismiss();
                                            }
                                        });
                                    }
                                });
                                postWayPop.setShowWithView(view);
                            }
                        });
                        //设置用户头像
                        GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                        // Concatenating with "" turns a null name into the text "null" instead of
                        // throwing.
                        tv_name.setText("" + bean.getName());
                        // ll_icon is also forced visible by the auth icon branch below, so it
                        // shows when either a position or an auth icon exists.
                        if (SafeUtil.isStrSafe(bean.getPosition())) {
                            ll_icon.setVisibility(View.VISIBLE);
                            tv_work.setText("" + bean.getPosition());
                        } else {
                            ll_icon.setVisibility(View.GONE);
                            tv_work.setText("");
                        }
                        if (SafeUtil.isStrSafe(bean.getAuth_icon())) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
                            // The auth badge height is fixed at 14 dp; its width keeps whatever
                            // the layout set.
                            layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 14);
                            iv_icon.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImg(bean.getAuth_icon(), iv_icon);
                            iv_icon.setVisibility(View.VISIBLE);
                            ll_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_icon.setVisibility(View.GONE);
                        }
                        // If siteData exists but its address is empty, the visibility is not
                        // changed here. The type switch below sets it again for types 0, 3 and 4,
                        // and hides it for types 1 and 2.
                        if (bean.getSiteData() != null) {
                            if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(bean.getSiteData().getAddress());
                                tv_address.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), MapActivity.class);
                                        intent.putExtra("latitude", "" + bean.getSiteData().getLatitude());
                                        intent.putExtra("longitude", "" + bean.getSiteData().getLongitude());
                                        intent.putExtra("name", "" + bean.getSiteData().getAddress());
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            tv_address.setVisibility(View.GONE);
                        }

                        // A count of "0" is replaced by the action's label, and any other value is
                        // shown as the number. These counts must be non-null or equals throws.
                        tv_share.setText(bean.getShare_num().equals("0") ? "分享" : "" + bean.getShare_num());
                        tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : bean.getComment_num() + "");
                        tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : "" + bean.getPraise_num());

                        // Praise "1" means the current user already liked the post: red icon and
                        // red text. Any other value gets the grey icon.
                        if (bean.getPraise().equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.red2));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.gray));
                        }
                        //有“全文”文字时给它添加点击事件
                        String content = bean.getContent() + bean.getShow_all_text();
                        // The span covers only the appended suffix. For content "Hello" (length 5)
                        // and a 2-character suffix, the span runs from 5 to 7, so only the suffix
                        // opens the detail screen.
                        SpannableString builder = new SpannableString(content);
                        if (SafeUtil.isStrSafe(bean.getShow_all_text())) {
                            String startstr = bean.getContent();
                            builder.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), "" + bean.getId());
                                }
                            }), startstr.length(), startstr.length() + bean.getShow_all_text().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // A transparent highlight stops the span from leaving a coloured
                        // background after it is tapped.
                        tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        tv_content.setText(builder);
                        // Without LinkMovementMethod, the TextView would not pass taps to the
                        // ClickableSpan.
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // Tapping the text outside the span follows the same type routing as a row
                        // tap: web page for type "2", nothing for "3", video for "4", post detail
                        // for any other type.
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {

                                } else if (bean.getType().equals("4")) {
                                    IntentManager.startVideoDetailsActivity(getActivity(), Integer.parseInt(bean.getId()));
                                } else {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), "" + bean.getId());
                                }
                            }
                        });
                        // Hidden when SafeUtil rejects the combined text. The type switch below
                        // may set this again.
                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                        //设置链接类容
                        if (bean.getUrlData() == null) {
                            // Without link data the card is hidden. Otherwise it shows the link's
                            // image and title and opens the link in the web screen.
                            rl_url.setVisibility(View.GONE);
                        } else {
                            rl_url.setVisibility(View.VISIBLE);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getUrlData().getUrl_img(), iv_url_img);
                            tv_url_content.setText("" + bean.getUrlData().getUrl_title());
                            rl_url.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startH5Activity(getActivity(), bean.getUrlData().getUrl(), bean.getUrlData().getUrl_title(), false);
                                }
                            });
                        }
                        //动态图片九宫格
                        if (bean.getImages() != null) {
                            // Makes one PhotourlBean per image URL in a new list for this bind. An
                            // empty or null list hides the grid.
                            if (bean.getImages().size() > 0) {
                                photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getImages().size(); i++) {
                                    PhotourlBean photourlBean = new PhotourlBean(bean.getImages().get(i));
                                    photourlBeans.add(photourlBean);
                                }
                                grid_image.setVisibility(View.VISIBLE);
                                grid_image.setShowStyle(NineGridImageView.STYLE_GRID);
                                grid_image.setAdapter(mAdapterDetail);
                                // NoFastClickUtils drops rapid repeat taps. Bounds are measured at
                                // tap time, so they match where the thumbnails are on screen at
                                // that moment. The preview opens at the tapped index and shows a
                                // number indicator.
                                grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                                    @Override
                                    public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                        if (!NoFastClickUtils.isFastClick()) {
                                            computeBoundsBackward(grid_image, photourlBeans);
                                            GPreviewBuilder.from((Activity) context)
                                                    .setData(photourlBeans)
                                                    .setCurrentIndex(index)
                                                    .setSingleFling(true)
                                                    .setUserFragment(MyPhotoViewFragment.class)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();
                                        }
                                    }
                                });
                                grid_image.setImagesData(photourlBeans);
                            } else {
                                grid_image.setVisibility(View.GONE);
                            }
                        } else {
                            grid_image.setVisibility(View.GONE);
                        }
                        //按动态类型切换显示（2-广告，3-匿名，4-视频）
                        String type = bean.getType();
                        // Each branch sets every section explicitly, because a recycled view may
                        // still carry the visibility from a post of another type. Type "0" repeats
                        // the generic visibility rules and adds a clickable blue topic label.
                        if (type.equals("0")) {
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                            rl_head.setVisibility(View.VISIBLE);
                            tv_topic_name.setVisibility(SafeUtil.isStrSafe(bean.getTopicName()) ? View.VISIBLE : View.GONE);
                            tv_topic_name.setText(bean.getTopicName());
                            tv_topic_name.setTextColor(getResources().getColor(R.color.blue));
                            tv_topic_name.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startTopicDetailsActivity(getActivity(), bean.getTopicId());
                                }
                            });
                            rl_niming_comment.setVisibility(View.GONE);
                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                            rl_url.setVisibility(bean.getUrlData() == null ? View.GONE : View.VISIBLE);
                            grid_image.setVisibility(bean.getImages() != null && bean.getImages().size() > 0 ? View.VISIBLE : View.GONE);
                            tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);
                        } else if (type.equals("1")) {
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                            // Type "1" has no header, no content, no images and no address. The
                            // topic label shows the post name in black and cannot be clicked; only
                            // the link card may also show.
                            rl_head.setVisibility(View.GONE);
                            tv_topic_name.setVisibility(View.VISIBLE);
                            tv_topic_name.setTextColor(getResources().getColor(R.color.black));
                            tv_topic_name.setOnClickListener(null);
                            tv_topic_name.setClickable(false);
                            rl_niming_comment.setVisibility(View.GONE);
                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            tv_content.setVisibility(View.GONE);
                            grid_image.setVisibility(View.GONE);
                            tv_address.setVisibility(View.GONE);
                            rl_url.setVisibility(bean.getUrlData() == null ? View.GONE : View.VISIBLE);
                            tv_topic_name.setText("" + bean.getName());
                        } else if (type.equals("2")) {
                            // Type "2" hides the whole post section and shows only the ad card
                            // with its title and image.
                            ll_dynamic.setVisibility(View.GONE);
                            ll_ad.setVisibility(View.VISIBLE);
                            rl_head.setVisibility(View.GONE);
                            tv_topic_name.setVisibility(View.GONE);
                            rl_niming_comment.setVisibility(View.GONE);
                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            tv_content.setVisibility(View.GONE);
                            rl_url.setVisibility(View.GONE);
                            grid_image.setVisibility(View.GONE);
                            tv_address.setVisibility(View.GONE);
                            tv_ad_title.setText(bean.getName());

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The width is the screen width minus 32 dp, matching the 16 dp side
                            // margins below. The height keeps a 343:182 shape: at 1000 px width,
                            // 1000 * 182 / 343 = 530 px. Multiplying before dividing keeps the
                            // integer result close.
                            layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                            layoutParams.height = layoutParams.width * ScreenUtil.dp2px(getActivity(), 182) / ScreenUtil.dp2px(getActivity(), 343);
                            layoutParams.setMargins(ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 16), 0);
                            iv_ad_img.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);

                            // Removes the matching entry from itemList, reloads the delegate and
                            // redraws the adapter. The server is not called, so the ad can come
                            // back on the next refresh.
                            iv_ad_close.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    for (int i = 0; i < itemList.size(); i++) {
                                        if (itemList.get(i).getId() == bean.getId()) {
                                            itemList.remove(i);
                                            itemDel.cleanAfterAddAllData(itemList);
                                            baseAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                            ll_ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Action type "0" opens the web page, "1" the company page,
                                    // and "2" the job page with a numeric id. Any other value does
                                    // nothing.
                                    if (bean.getAction_type().equals("0")) {
                                        IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                    } else if (bean.getAction_type().equals("1")) {
                                        IntentManager.startCompanyDetailsActivity(getActivity(), bean.getAction_id());
                                    } else if (bean.getAction_type().equals("2")) {
                                        IntentManager.startJobDetailsActivity(getActivity(), Integer.parseInt(bean.getAction_id()));
                                    }
                                }
                            });
                        } else if (type.equals("3")) {
                            // Type "3" hides the header, content, link and images. The company
                            // card shows only when a company name is present, and tapping it opens
                            // that company.
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                            rl_head.setVisibility(View.GONE);
                            tv_topic_name.setVisibility(View.GONE);
                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            tv_content.setVisibility(View.GONE);
                            rl_url.setVisibility(View.GONE);
                            grid_image.setVisibility(View.GONE);
                            tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);
                            rl_niming_comment.setVisibility(SafeUtil.isStrSafe(bean.getCompany_name()) ? View.VISIBLE : View.GONE);
                            GlideLoad.GlideLoadCircle(bean.getCompany_url(), iv_niming_comment_img);
                            tv_niming_compnay_name.setText("" + bean.getCompany_name());
                            tv_niming_compnay_p_num.setText(bean.getCompany_people_num());
                            rl_niming_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentManager.startCompanyDetailsActivity(getContext(), bean.getCompany_id());
                                }
                            });
                        } else if (type.equals("4")) {
                            // Type "4" shows the video cover in place of the image grid. The cover
                            // is sized from the first entry of images_info, and its picture comes
                            // from the first image URL.
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                            rl_head.setVisibility(View.VISIBLE);
                            tv_topic_name.setVisibility(SafeUtil.isStrSafe(bean.getTopicName()) ? View.VISIBLE : View.GONE);
                            tv_topic_name.setText(bean.getTopicName());
                            tv_topic_name.setTextColor(getResources().getColor(R.color.blue));
                            tv_topic_name.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startTopicDetailsActivity(getActivity(), bean.getTopicId());
                                }
                            });
                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                            rl_url.setVisibility(View.GONE);
                            grid_image.setVisibility(View.GONE);
                            tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);
                            // Needs at least one entry in images_info here and in images below, or
                            // get(0) throws.
                            int w = bean.getImages_info().get(0).getWidth();
                            int h = bean.getImages_info().get(0).getHeight();
                            // Width divided by height as a double, so the division is not integer
                            // division. At 0.8 or above the cover fills the content width, and its
                            // height is width / ratio: for 1920x1080, ratio 1.78, so a 1000 px
                            // width gives 561 px. Below 0.8 the cover is a square of the content
                            // width.
                            double scla = Double.parseDouble(w + "") / Double.parseDouble(h + "");
                            NToast.log("scla= " + scla + "");
                            if (scla >= 0.8) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                layoutParams.height = (int) ((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32)) / scla);
                                video_view.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                layoutParams.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                video_view.setLayoutParams(layoutParams);
                            }
                            GlideLoad.GlideLoadImgCenterCrop(bean.getImages().get(0), video_view);
                        }

                        //开始点赞
                        rl_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Sends 0 to remove the like when praise is "1", and 1 to add it
                                // otherwise. tv_zan is passed in so the success callback can
                                // animate over it.
                                zan(Integer.parseInt(bean.getId()), bean.getPraise().equals("1") ? 0 : 1, tv_zan);
                            }
                        });
                        //开始分享
                        rl_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shares this post by numeric id, using showView as the anchor
                                // view.
                                ShareUtils.getShareContent(showView, getActivity(), null, Integer.parseInt(bean.getId()), 1000, null);
                            }
                        });

                        iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the poster's home page by usercode, not by the fragment's
                                // id.
                                IntentManager.startUserHomeActivity(getActivity(), bean.getUsercode());
                            }
                        });
                        //跳转详情
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The same type routing as the content text tap; type "3" rows do
                                // nothing when tapped.
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {

                                } else if (bean.getType().equals("4")) {
                                    IntentManager.startVideoDetailsActivity(getActivity(), Integer.parseInt(bean.getId()));
                                } else {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), "" + bean.getId());
                                }
                            }
                        });
                    }
                };
            }
        };
        // Delegates are injected in the order error, empty, items. The layout manager is attached
        // to recycle before the adapter is set.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    private void getData(final boolean isRefresh) {
        // Keeps the page number from before this call, so onError can roll back the increment made
        // for load-more.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // Sends the user code, the page just chosen and the page size. p is already updated when
        // the request is sent.
        ApiManager.callUserHomeInfo(id, p, rows, 0, new OnRequestSubscribe<BaseBean<NewUserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<NewUserHomeBean> data) {
                // After any success, later errors no longer switch the list to the retry row.
                isFrist = false;
                // Both state rows are cleared on every success; only the branches below can add
                // the empty row again. getData() on the response is used without a null check.
                erroDel.clearAll();
                nodata.clearAll();
                List<NewUserHomeBean.DynamicListBean> listBeans = data.getData().getDynamicList();
                if (listBeans != null) {
                    //刷新
                    if (isRefresh) {
                        // A refresh with posts makes the response list itself the new itemList.
                        // Later load-more pages are appended into that same list.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                        //加载更多
                    } else {
                        // Load-more appends the page and gives the whole list to the delegate
                        // again. An empty page turns load-more off and leaves p on that empty page
                        // until the next refresh sets it back to 1.
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list stops load-more; on refresh it also shows the empty row.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One adapter notify after all delegate changes, so the empty, retry and item rows
                // update together.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The retry row appears only if no request has succeeded yet. For example, if the
                // first load fails, only the retry row shows, and tapping it starts a refresh.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Restore the page held before this request, so the next load-more continues
                // from the rows still shown.
                p = lastP;
            }

            @Override
            public void onFinished() {
                // Closes any LoadDialog opened from the retry row. For load-more it also closes
                // the footer, because onLoadMore leaves it open; the refresh header was already
                // closed in onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * id is the post id, type is 1 to like or 0 to remove the like, and imageView is the count
     * TextView. On success it finds the post in itemList by numeric id, changes praise_num by one
     * (for example "4" becomes "5"), sets the praise flag, swaps the drawable, shows a "+1" or
     * "-1" GoodView over the view and reloads the delegate.
     */
    private void zan(final int id, final int type, final TextView imageView) {
        ApiManager.zanDynamic(id, type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(getActivity());
                for (int i = 0; i < itemList.size(); i++) {
                    if (Integer.parseInt(itemList.get(i).getId()) == id) {
                        if (type == 1) {
                            itemList.get(i).setPraise_num(Integer.parseInt(itemList.get(i).getPraise_num()) + 1 + "");
                            itemList.get(i).setPraise("1");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemList.get(i).setPraise_num(Integer.parseInt(itemList.get(i).getPraise_num()) - 1 + "");
                            itemList.get(i).setPraise("0");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                            goodView.show(imageView);
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    }
                }
                // The rebind after notify sets the count text and the icon again from the updated
                // bean.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Only shows the error message; the like state on screen is left as it was.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * On success it shows the server's message and calls autoRefresh, which reloads from page 1 so
     * the deleted post no longer appears.
     */
    private void delDynamic(String id) {
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                refreshLayout.autoRefresh();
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
     * Span that passes taps to the given listener and draws its text in blue. updateDrawState does
     * not call the superclass, so the span skips ClickableSpan's default underline and link
     * colour.
     */
    class Clickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Scrolls to the top, then starts an animated refresh, which runs onRefresh and so
     * getData(true).
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }
}
