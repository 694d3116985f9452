/*
 * Shows a paged feed of posts for one circle or topic in a RecyclerView inside a pull-to-refresh
 * layout, using the id and type passed to create(). initView wires the refresh and load-more
 * listeners and builds a BaseAdapter from three holder delegates: posts, an empty-state row, and
 * an error row with retry. It then requests page 1, and getData fills itemList and the delegates
 * from each response. itemDel binds each post row, choosing which sections to show from the post's
 * type string and routing taps to detail, map, web, company, job, video or image preview screens.
 * Liking and deleting go through zan and del, which edit itemList or trigger a refresh; itemList,
 * p and baseAdapter are the state these paths share.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CirclesDetailBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ReplayBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.TopicDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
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
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.DynamiMorePop;

/**
 * 话题fragment
 * 实现分享、点赞等功能、点击用户头像进入用户主页
 */

public class TopicFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    /**
     * True from initView until the first successful response. While it is true, a failed request
     * replaces the list with the error row; after that, errors only show a message.
     */
    private boolean isFristLoad;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Circle id and type, read from the arguments in initData and sent with every page request.
     */
    private int id;
    private int type;
    /**
     * Page number of the last request. It is set to 1 on refresh, incremented on load-more and
     * restored by onError. rows is the page size sent with it.
     */
    private int p = 1;
    private int rows = 20;
    private BaseAdapter baseAdapter;
    private String imgs = "";
    private String content = "";
    /**
     * Posts currently shown. Refresh replaces it with the response list and load-more appends to
     * it. zan and the ad close button edit it in place before handing it back to itemDel.
     */
    private List<CirclesDetailBean.DyListBean> itemList;
    /**
     * Latest non-null response. After a load-more, its post list is pointed at itemList.
     */
    private CirclesDetailBean bean;
    /**
     * Delegate that renders each post with del_dynamic_list_item. Its data is whatever getData,
     * zan and the ad close button push through cleanAfterAddAllData.
     */
    private CreateHolderDelegate<CirclesDetailBean.DyListBean> itemDel = new CreateHolderDelegate<CirclesDetailBean.DyListBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_dynamic_list_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<CirclesDetailBean.DyListBean>(itemView) {
                // Rebuilt on each bind that has images. The preview and computeBoundsBackward use
                // this same list, so its indices line up with the grid's children.
                private List<PhotourlBean> photourlBeans;
                private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean t) {
                        GlideLoad.GlideLoadImgRadius(t.getUrl(), imageView);
                        if (t.getUrl().toLowerCase().contains(".gif")) {
                            ((DrawTextImageView) imageView).setDrawText("GIF");
                        } else {
                            ((DrawTextImageView) imageView).setDrawText("");
                        }
                    }

                    @Override
                    protected ImageView generateImageView(Context context) {

                        // Each cell is a square one ninth of the screen width, e.g. 1080 / 9 = 120
                        // px on a 1080 px wide screen, cropped to fill.
                        DrawTextImageView imageView = new DrawTextImageView(context);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.width = ScreenUtil.getScreenWidth(context) / 9;
                        params.height = ScreenUtil.getScreenWidth(context) / 9;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setLayoutParams(params);
                        return imageView;
                    }

                    // Left empty because taps are handled by the ItemImageClickListener set in
                    // bindView.
                    @Override
                    protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                    }
                };

                // Stores each thumbnail's on-screen rectangle in the matching PhotourlBean so the
                // preview can start from where the image sits. A null child leaves an empty Rect.
                // Index i is used for both the grid and the list, so the list needs at least as
                // many entries as the grid has children.
                private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> mPhotoList) {
                    for (int i = 0; i < gridImage.getChildCount(); i++) {
                        View itemView = gridImage.getChildAt(i);
                        Rect bounds = new Rect();
                        if (itemView != null) {
                            ImageView thumbView = (ImageView) itemView;
                            thumbView.getGlobalVisibleRect(bounds);
                        }
                        mPhotoList.get(i).setBounds(bounds);
                        mPhotoList.get(i).setPhotourl(mPhotoList.get(i).getPhotourl());
                    }
                }

                @Override
                protected void bindView(CirclesDetailBean.DyListBean bean) {
                    // Views are looked up on each bind because the holder keeps no references.
                    // Sections are shown or hidden again on every bind because the row may be
                    // reused for a post of another type.
                    ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                    ImageView iv_url_img = (ImageView) itemView.findViewById(R.id.iv_url_img);
                    ImageView single_img = (ImageView) itemView.findViewById(R.id.single_img);
                    TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                    TextView tv_work = (TextView) itemView.findViewById(R.id.tv_work);
                    TextView tv_url_content = (TextView) itemView.findViewById(R.id.tv_url_content);
                    TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                    TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                    TextView tv_share = (TextView) itemView.findViewById(R.id.tv_share);
                    TextView tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
                    TextView tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
                    TextView tv_topic_name = (TextView) itemView.findViewById(R.id.tv_topic_name);
                    TextView tv_ad_title = (TextView) itemView.findViewById(R.id.tv_ad_title);
                    ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                    ImageView iv_ad_img = (ImageView) itemView.findViewById(R.id.iv_ad_img);
                    ImageView iv_btn = (ImageView) itemView.findViewById(R.id.iv_btn);
                    ImageView iv_ad_close = (ImageView) itemView.findViewById(R.id.iv_ad_close);
                    RelativeLayout rl_url = (RelativeLayout) itemView.findViewById(R.id.rl_url);
                    RelativeLayout rl_share = (RelativeLayout) itemView.findViewById(R.id.rl_share);
                    RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
                    RelativeLayout rl_zan = (RelativeLayout) itemView.findViewById(R.id.rl_zan);
                    RelativeLayout rl_head = (RelativeLayout) itemView.findViewById(R.id.rl_head);
                    LinearLayout ll_icon = (LinearLayout) itemView.findViewById(R.id.ll_icon);
                    LinearLayout ll_dynamic = (LinearLayout) itemView.findViewById(R.id.ll_dynamic);
                    LinearLayout ll_ad = (LinearLayout) itemView.findViewById(R.id.ll_ad);
                    NineGridImageView grid_image = (NineGridImageView) itemView.findViewById(R.id.grid_image);
                    RelativeLayout rv_video = (RelativeLayout) itemView.findViewById(R.id.rv_video);
                    RoundImageView video_view = (RoundImageView) itemView.findViewById(R.id.video_view);
                    RelativeLayout rl_niming_comment = (RelativeLayout) itemView.findViewById(R.id.rl_niming_comment);
                    ImageView iv_niming_comment_img = (ImageView) itemView.findViewById(R.id.iv_niming_comment_img);
                    TextView tv_niming_compnay_name = (TextView) itemView.findViewById(R.id.tv_niming_compnay_name);
                    TextView tv_niming_compnay_p_num = (TextView) itemView.findViewById(R.id.tv_niming_compnay_p_num);

                    // The more button shows on one's own posts; its delete asks before del.
                    iv_btn.setVisibility(APPUtils.isUser(bean.getUsercode()) ? View.VISIBLE : View.GONE);
                    iv_btn.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            // Choosing any item in the pop opens a confirm dialog, since the
                            // position is not read. Confirming deletes the post and closes both
                            // the dialog and the pop.
                            final DynamiMorePop postWayPop = new DynamiMorePop(getActivity());
                            postWayPop.setCallBack(new ChooseItemCallBack() {
                                @Override
                                public void onItemClick(int postion) {
                                    ((BaseActivity) getActivity()).showDialog("", "删除", "确定删除该动态吗？", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            del(bean);
                                            ((BaseActivity) getActivity()).askDialog.dismiss();
                                            postWayPop.dismiss();
                                        }
                                    });
                                }
                            });
                            postWayPop.setShowWithView(view);
                        }
                    });

                    GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                    tv_name.setText(bean.getName() + "");
                    // The position row shows when there is a position or an auth icon. The auth
                    // icon is set to 14 dp high before it is loaded.
                    if (SafeUtil.isStrSafe(bean.getPosition())) {
                        ll_icon.setVisibility(View.VISIBLE);
                        tv_work.setText(bean.getPosition() + "");
                    } else {
                        ll_icon.setVisibility(View.GONE);
                        tv_work.setText("");
                    }
                    if (SafeUtil.isStrSafe(bean.getAuth_icon())) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
                        layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 14);
                        iv_icon.setLayoutParams(layoutParams);
                        GlideLoad.GlideLoadImg(bean.getAuth_icon(), iv_icon);
                        iv_icon.setVisibility(View.VISIBLE);
                        ll_icon.setVisibility(View.VISIBLE);
                    } else {
                        iv_icon.setVisibility(View.GONE);
                    }
                    // A non-null site with an empty address leaves tv_address as it was set
                    // earlier. Each type branch below then sets it again from siteData and its
                    // address.
                    if (bean.getSiteData() != null) {
                        if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                            tv_address.setVisibility(View.VISIBLE);
                            tv_address.setText(bean.getSiteData().getAddress());
                            // The map screen receives latitude, longitude and address as strings.
                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), MapActivity.class);
                                    intent.putExtra("latitude", bean.getSiteData().getLatitude() + "");
                                    intent.putExtra("longitude", bean.getSiteData().getLongitude() + "");
                                    intent.putExtra("name", bean.getSiteData().getAddress() + "");
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        tv_address.setVisibility(View.GONE);
                    }

                    // A counter of "0" shows a label in place of the number; any other value, e.g.
                    // "12", is shown as is. Calling equals on the counts means they must be
                    // non-null.
                    tv_share.setText(bean.getShare_num().equals("0") ? "分享" : bean.getShare_num() + "");
                    tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : bean.getComment_num() + "");
                    tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : bean.getPraise_num() + "");
                    // A praise of "1" marks the post as liked by this user and picks the filled
                    // icon in red; anything else picks the outline icon in gray. Bounds are set
                    // first because setCompoundDrawables draws only drawables that have bounds.
                    if (bean.getPraise().equals("1")) {
                        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_new_zaned);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable2, null, null, null);
                        tv_zan.setTextColor(getResources().getColor(R.color.red2));
                    } else {
                        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tv_zan.setCompoundDrawables(drawable2, null, null, null);
                        tv_zan.setTextColor(getResources().getColor(R.color.gray));
                    }

                    // The show-all suffix is appended to the text and, when it is non-empty, made
                    // a link over exactly its own characters. For example, with content of length
                    // 10 and a suffix of length 4 the span covers 10 to 14. Tapping it opens the
                    // post's detail screen.
                    String content = bean.getContent() + bean.getShow_all_text();
                    SpannableString builder = new SpannableString(content);
                    if (SafeUtil.isStrSafe(bean.getShow_all_text())) {//显示全文
                        String startstr = bean.getContent();
                        builder.setSpan(new Clickable(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId() + "");
                            }
                        }), startstr.length(), startstr.length() + bean.getShow_all_text().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // LinkMovementMethod lets the span receive taps, and the transparent highlight
                    // stops the link flashing a color when pressed.
                    tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                    tv_content.setText(builder);
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());

                    // Taps on the text route like taps on the whole row: type 2 opens the action
                    // URL, type 3 does nothing, type 4 opens video details and any other type
                    // opens post details.
                    tv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getType().equals("2")) {
                                //广告的类型
                                IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                            } else if (bean.getType().equals("3")) {
                                //匿名评价的的类型


                            } else if (bean.getType().equals("4")) {
                                //视频的类型
                                IntentManager.startVideoDetailsActivity(getActivity(), Integer.parseInt(bean.getId()));
                            } else {
                                //其他类型
                                IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId() + "");
                            }
                        }
                    });
                    // Hidden when content plus suffix is empty. The type branches below may
                    // override this.
                    tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                    // The link card shows its image and title when urlData exists and opens the
                    // URL in the web screen when tapped.
                    if (bean.getUrlData() == null) {
                        rl_url.setVisibility(View.GONE);
                    } else {
                        rl_url.setVisibility(View.VISIBLE);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getUrlData().getUrl_img(), iv_url_img);
                        tv_url_content.setText(bean.getUrlData().getUrl_title() + "");
                        rl_url.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startH5Activity(getActivity(), bean.getUrlData().getUrl(), bean.getUrlData().getUrl_title(), false);
                            }
                        });
                    }
                    // Wraps each image URL in a PhotourlBean for the grid and the preview. A
                    // missing or empty image list hides the grid.
                    if (bean.getImages() != null && bean.getImages().size() > 0) {
                        photourlBeans = new ArrayList<>();
                        for (int i = 0; i < bean.getImages().size(); i++) {
                            PhotourlBean photourlBean = new PhotourlBean(bean.getImages().get(i));
                            photourlBeans.add(photourlBean);
                        }
                        grid_image.setVisibility(View.VISIBLE);
                        grid_image.setShowStyle(NineGridImageView.STYLE_GRID);
                        grid_image.setAdapter(mAdapterDetail);
                        grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                            @Override
                            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                // Fast repeated taps are ignored. Bounds are measured just before
                                // opening so the preview starts at the tapped thumbnail. It opens
                                // at that index with a number indicator and MyPhotoViewFragment as
                                // its page.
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

                    // The type string decides which sections end up visible. Each branch sets
                    // visibility again, so its choice overrides the generic setup above.
                    String type = bean.getType();
                    if (type.equals("0")) {
                        //普通的图文
                        ll_dynamic.setVisibility(View.VISIBLE);
                        ll_ad.setVisibility(View.GONE);
                        rl_head.setVisibility(View.VISIBLE);
                        // The topic name shows only when present, drawn in blue, and opens the
                        // topic's detail screen.
                        tv_topic_name.setVisibility(SafeUtil.isStrSafe(bean.getTopicName()) ? View.VISIBLE : View.GONE);
                        tv_topic_name.setText(bean.getTopicName());
                        tv_topic_name.setTextColor(getResources().getColor(R.color.blue));
                        tv_topic_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startTopicDetailsActivity(getActivity(), bean.getTopicId());
                            }
                        });
                        rl_niming_comment.setVisibility(View.GONE);
                        //隐藏图片
                        single_img.setVisibility(View.GONE);
                        //隐藏视频
                        rv_video.setVisibility(View.GONE);

                        // Re-applies the section visibility for plain posts.
                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                        rl_url.setVisibility(bean.getUrlData() == null ? View.GONE : View.VISIBLE);
                        grid_image.setVisibility(bean.getImages() != null && bean.getImages().size() > 0 ? View.VISIBLE : View.GONE);
                        tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);

                    } else if (type.equals("1")) {
                        //纯话题
                        ll_dynamic.setVisibility(View.VISIBLE);
                        ll_ad.setVisibility(View.GONE);
                        rl_head.setVisibility(View.GONE);
                        // Here the post's own name is shown as the topic title in black. Its click
                        // listener is removed because the reused view may still hold one from an
                        // earlier bind.
                        tv_topic_name.setVisibility(View.VISIBLE);
                        tv_topic_name.setTextColor(getResources().getColor(R.color.black));
                        tv_topic_name.setOnClickListener(null);
                        tv_topic_name.setClickable(false);
                        rl_niming_comment.setVisibility(View.GONE);
                        //隐藏单张图片
                        single_img.setVisibility(View.GONE);
                        //隐藏视频
                        rv_video.setVisibility(View.GONE);
                        tv_content.setVisibility(View.GONE);
                        grid_image.setVisibility(View.GONE);
                        tv_address.setVisibility(View.GONE);
                        rl_url.setVisibility(bean.getUrlData() == null ? View.GONE : View.VISIBLE);
                        tv_topic_name.setText(bean.getName() + "");

                    } else if (type.equals("2")) {
                        //广告
                        ll_dynamic.setVisibility(View.GONE);
                        ll_ad.setVisibility(View.VISIBLE);
                        rl_head.setVisibility(View.GONE);
                        tv_topic_name.setVisibility(View.GONE);
                        rl_niming_comment.setVisibility(View.GONE);
                        //隐藏单张图片
                        single_img.setVisibility(View.GONE);
                        //隐藏视频
                        rv_video.setVisibility(View.GONE);
                        tv_content.setVisibility(View.GONE);
                        rl_url.setVisibility(View.GONE);
                        grid_image.setVisibility(View.GONE);
                        tv_address.setVisibility(View.GONE);
                        // The ad layout replaces the post layout and shows the name as its title
                        // and icon_url as its image.
                        tv_ad_title.setText(bean.getName());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The ad image width is the screen width less 32 dp of margins, and its
                        // height keeps a 182:343 ratio in integer pixels. On a 1080 px screen at
                        // 3x density: width is 1080 - 96 = 984 and height is 984 * 546 / 1029 =
                        // 522.
                        layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                        layoutParams.height = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32)) * ScreenUtil.dp2px(getActivity(), 182) / ScreenUtil.dp2px(getActivity(), 343);
                        layoutParams.setMargins(ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 16), 0);
                        iv_ad_img.setLayoutParams(layoutParams);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);
                        // Walks itemList and removes the entry whose getId() is == this bean's,
                        // then rebinds the list, so the ad is dropped locally without a request.
                        iv_ad_close.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                for (int i = 0; i < itemList.size(); i++) {
                                    if (itemList.get(i).getId() == bean.getId()) {
                                        itemList.remove(i);
                                        itemDel.cleanAfterAddAllData(itemList);
                                        baseAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        // An action_type of 0 opens the action URL, 1 opens the company and 2
                        // opens the job with the action id. Any other value does nothing.
                        ll_ad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bean.getAction_type().equals("0")) {
                                    //跳转url
                                    IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getAction_type().equals("1")) {
                                    //跳转company
                                    IntentManager.startCompanyDetailsActivity(getActivity(), bean.getAction_id());
                                } else if (bean.getAction_type().equals("2")) {
                                    //跳转job
                                    IntentManager.startJobDetailsActivity(getActivity(), Integer.parseInt(bean.getAction_id()));
                                }
                            }
                        });
                    } else if (type.equals("3")) {
                        //匿名评论
                        ll_dynamic.setVisibility(View.VISIBLE);
                        ll_ad.setVisibility(View.GONE);
                        rl_head.setVisibility(View.GONE);
                        tv_topic_name.setVisibility(View.GONE);
                        //隐藏单张图片
                        single_img.setVisibility(View.GONE);
                        //隐藏视频
                        rv_video.setVisibility(View.GONE);
                        tv_content.setVisibility(View.GONE);
                        rl_url.setVisibility(View.GONE);
                        grid_image.setVisibility(View.GONE);
                        tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);
                        // The company card shows only when a company name is present. Tapping it
                        // opens that company by company_id.
                        rl_niming_comment.setVisibility(SafeUtil.isStrSafe(bean.getCompany_name()) ? View.VISIBLE : View.GONE);
                        GlideLoad.GlideLoadCircle(bean.getCompany_url(), iv_niming_comment_img);
                        tv_niming_compnay_name.setText("" + bean.getCompany_name());
                        tv_niming_compnay_p_num.setText(bean.getCompany_people_num());

                        rl_niming_comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentManager.startCompanyDetailsActivity(getContext(), bean.getCompany_id());
                            }
                        });
                    } else if (type.equals("4")) {
                        //视频
                        ll_dynamic.setVisibility(View.VISIBLE);
                        ll_ad.setVisibility(View.GONE);
                        rl_head.setVisibility(View.VISIBLE);
                        tv_topic_name.setVisibility(SafeUtil.isStrSafe(bean.getTopicName()) ? View.VISIBLE : View.GONE);
                        tv_topic_name.setText(bean.getTopicName());
                        tv_topic_name.setTextColor(getResources().getColor(R.color.blue));
                        tv_topic_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startTopicDetailsActivity(getActivity(), bean.getTopicId());
                            }
                        });
                        //隐藏单张图片
                        single_img.setVisibility(View.GONE);
                        //显示视频
                        rv_video.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                        rl_url.setVisibility(View.GONE);
                        grid_image.setVisibility(View.GONE);
                        tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);
                        //判断视频的宽高
                        int w = bean.getImages_info().get(0).getWidth();
                        int h = bean.getImages_info().get(0).getHeight();
                        double scla = Double.parseDouble(w + "") / Double.parseDouble(h + "");
                        NToast.log("scla= " + scla + "");
                        //计算并修改视频宽高
                        if (scla >= 0.8) {
                            //按原宽高比显示
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                            layoutParams.height = (int) ((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32)) / scla);
                            video_view.setLayoutParams(layoutParams);
                        } else {
                            //按正方形显示
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                            layoutParams.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                            video_view.setLayoutParams(layoutParams);
                        }
                        //加载视频缩略图
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImages().get(0), video_view);
                    }
                    rl_zan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // Sends 0 to unlike when praise is "1", else 1 to like. zan updates
                            // the counts only after the server answers.
                            zan(Integer.parseInt(bean.getId()), bean.getPraise().equals("1") ? 0 : 1, tv_zan);
                        }
                    });
                    rl_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shares this post by its numeric id, anchored on showView.
                            ShareUtils.getShareContent(showView, getActivity(), null, Integer.parseInt(bean.getId()), 1000, null);
                        }
                    });

                    // The avatar opens the author's home screen by usercode.
                    iv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentManager.startUserHomeActivity(getActivity(), bean.getUsercode());
                        }
                    });
                    // A tap anywhere on the row follows the same routing as the text tap above.
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (bean.getType().equals("2")) {
                                //广告的类型
                                IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                            } else if (bean.getType().equals("3")) {
                                //匿名评价的的类型


                            } else if (bean.getType().equals("4")) {
                                //视频的类型
                                IntentManager.startVideoDetailsActivity(getActivity(), Integer.parseInt(bean.getId()));
                            } else {
                                //其他类型
                                IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId() + "");
                            }
                        }
                    });
                }
            };
        }
    };
    /**
     * Empty-state row, shown when a refresh returns no posts or no data.
     */
    private CreateHolderDelegate<String> noData = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关内容哦~");
    /**
     * Error row, shown only when the first load fails. Tapping it retries page 1.
     */
    private CreateHolderDelegate<String> erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
        @Override
        public void singleClick(View v) {
            //网络请求的click事件，进行网络请求
            getData(true);
        }
    });

    /**
     * The argument keys must match the ones read in initData. Arguments live in the Bundle, so a
     * fragment the system recreates keeps them.
     */
    public static Fragment create(int id, int type) {
        TopicFragment fragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_id", id);
        bundle.putInt("c_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    /**
     * Missing arguments leave id and type at 0, and those values are then sent with every request.
     */
    @Override
    protected void initData() {
        if (getArguments() != null) {
            id = getArguments().getInt("c_id", 0);
            type = getArguments().getInt("c_type", 0);
        }
    }

    /**
     * Order matters here: itemList and the adapter must exist before getData runs, because its
     * callbacks write to both.
     */
    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        isFristLoad = true;
        itemList = new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // finishRefresh is called right after the request starts, so the header closes without
        // waiting for the response. Load-more instead ends in onFinished.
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
        initDel();
        getData(true);
    }

    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * The adapter draws its rows from three delegates that each hold their own data. getData and
     * the callbacks change which of them has data.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Moves p first and sends it, so a refresh asks for page 1 and a load-more for p + 1. The
     * callbacks read isRefresh, so each response is handled as a replace or an append according to
     * the request that made it.
     */
    private void getData(boolean isRefresh) {
        // Kept so onError can undo the change. For example, p of 3 with a load-more sends 4, and a
        // failure sets p back to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.circleDetailsPage(p, rows, id, type, new OnRequestSubscribe<BaseBean<CirclesDetailBean>>() {
            @Override
            public void onSuccess(BaseBean<CirclesDetailBean> data) {
                isFristLoad = false;
                // A successful response always removes the error and empty rows before deciding
                // what to show.
                erroDel.clearAll();
                noData.clearAll();
                CirclesDetailBean topicDetailsBean = data.getData();
                if (topicDetailsBean != null) {
                    bean = topicDetailsBean;
                    if (isRefresh) {
                        if (topicDetailsBean.getDyList() != null && topicDetailsBean.getDyList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's own list, so later appends
                            // also change that list.
                            itemList = topicDetailsBean.getDyList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            // Shows the empty row and clears the posts. Load-more stays off until
                            // the next non-empty refresh.
                            noData.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        if (topicDetailsBean.getDyList() != null && topicDetailsBean.getDyList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(topicDetailsBean.getDyList());
                            itemDel.cleanAfterAddAllData(itemList);
                            // Keeps the stored response's post list equal to what is shown.
                            bean.setDyList(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // With no data object, the list is cleared only on refresh. A load-more keeps
                    // its rows, and load-more is turned off either way.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Restores the page held before this request, so the next attempt asks for the
                // same page again instead of skipping it.
                p = lastP;
                // Once any page has loaded, errors keep the current rows and only show a message.
                if (isFristLoad) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // A refresh was already finished in the onRefresh listener.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Shows a loading dialog and asks the server to delete the post. On success it shows the
     * returned message and calls autoRefresh, which runs the refresh listener and reloads page 1.
     * onFinished checks the loading dialog whatever the outcome.
     */
    private void del(final CirclesDetailBean.DyListBean bean) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(bean.getId(), new OnRequestSubscribe<BaseBean>() {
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
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * type is 1 to like and 0 to unlike. On success, each itemList entry whose id parses to the
     * given id gets praise_num raised or lowered by one and praise set to "1" or "0"; e.g. "5"
     * with type 1 becomes "6". The passed TextView then gets the new icon and a floating +1 or -1,
     * and the list is rebound. On error only the message is shown and nothing changes locally.
     */
    private void zan(final int id, final int type, final TextView imageView) {
        ApiManager.zanDynamic(id, type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(getActivity());
                for (int i = 0; i < itemList.size(); i++) {
                    if (Integer.parseInt(itemList.get(i).getId()) == id) {
                        if (type == 1) {
                            itemList.get(i).setPraise_num((Integer.parseInt(itemList.get(i).getPraise_num()) + 1) + "");
                            itemList.get(i).setPraise("1");
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable2, null, null, null);
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemList.get(i).setPraise_num(Integer.parseInt(itemList.get(i).getPraise_num()) - 1 + "");
                            itemList.get(i).setPraise("0");
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable2, null, null, null);
                            goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                            goodView.show(imageView);
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    }
                }
                baseAdapter.notifyDataSetChanged();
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

    /**
     * Posts the comment text for the given ids. On success it closes the comment dialog and adds
     * one to the bean's comment count, e.g. "3" becomes "4", before redrawing the rows. The
     * loading dialog is checked in onFinished.
     */
    private void comment(final int cid, String id, String cotent, final CommentDialog addReplayPop, final TopicDetailsBean.ListBean bean) {
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamic(cid, cotent, id, new OnRequestSubscribe<BaseBean<ReplayBean>>() {
            @Override
            public void onSuccess(BaseBean<ReplayBean> data) {
                addReplayPop.dismiss();
                bean.setComment_num((Integer.parseInt(bean.getComment_num()) + 1) + "");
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Span that forwards taps to the given listener and draws its text blue. updateDrawState does
     * not call super, so the default link color and underline are not applied.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Builds an AskDialog whose submit action opens the certification screen and then closes the
     * dialog.
     */
    private void showVerifyPop() {
        final AskDialog askDialog = new AskDialog(getContext());
        askDialog.setSubmitListener("立即认证", "你尚未完成身份认证无法使用此功能", new OnMyClickListener() {

            @Override
            public void singleClick(View view) {
                IntentManager.startPersonnelCertificationActivity(getContext(), false);
                askDialog.dismiss();
            }
        });
        askDialog.setMessage("");
        askDialog.show();
    }
}
