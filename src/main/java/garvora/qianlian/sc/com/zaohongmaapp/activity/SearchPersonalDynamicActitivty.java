/*
 * Shows search results for a keyword as one RecyclerView list with a user section and a post
 * section, each with an optional header row and more row, plus rows for errors and empty results.
 * initView reads the keyword and type from the intent, wires pull-to-refresh and load-more to
 * getData, builds the adapter through initAdapter and then asks for page one. getData pages
 * through ApiManager.userAndDynamicSearch, replacing both sections on refresh and appending on
 * load-more. personalItemList and dynamicItemList hold the accumulated rows that the item
 * delegates display. Liking a post and closing an ad edit dynamicItemList in place and redraw the
 * adapter, while deleting a post calls delDynamic and then refreshes.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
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
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PersonalDynamicBean;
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

public class SearchPersonalDynamicActitivty extends BaseActivity {


    /**
     * Users accumulated across pages. A refresh that returns users replaces this reference with
     * the response list itself, and a load-more appends to that same list before handing it again
     * to personalItemDel.
     */
    private List<PersonalDynamicBean.UserListBean> personalItemList;
    /**
     * Posts accumulated across pages, filled the same way as personalItemList. zan and the ad
     * close button also edit it in place, so it must stay the list the post delegate was last fed.
     */
    private List<PersonalDynamicBean.DyListBean> dynamicItemList;

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Search keyword from the intent extra search_str. It is sent with every request, highlighted
     * in user names through getIndex, and passed on by both more rows.
     */
    private String key;
    /**
     * Search type from the intent extra type, -1 when absent, sent unchanged with each request.
     * Only when it is 0 does getData add the header and more rows around a non-empty section.
     */
    private int type;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<PersonalDynamicBean.UserListBean> personalItemDel;
    private CreateHolderDelegate<PersonalDynamicBean.DyListBean> dynamicItemDel;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> dynamicTextDel;
    private CreateHolderDelegate<String> dynamicMoreDel;
    private CreateHolderDelegate<String> personalMoreDel;
    private CreateHolderDelegate<String> personalTextDel;
    /**
     * True until the first successful response; onError reads it to decide whether to show the
     * error row.
     */
    private boolean isFrist = true;
    /**
     * Current page, starting at 1 and asking for rows items per page. getData moves it before each
     * request and onError moves it back.
     */
    private int p=1;
    private int rows=20;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
    }

    @Override
    protected void initView() {
        dynamicItemList = new ArrayList<>();
        personalItemList = new ArrayList<>();
        type = getIntent().getIntExtra("type", -1);
        key = getIntent().getStringExtra("search_str");

        setBack();
        tv_title.setVisibility(View.GONE);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));

        // The search box is made unfocusable so nothing can be typed in it here. A tap opens the
        // search screen with 6 instead, and the box keeps showing the current key.
        tv_serach.setVisibility(View.VISIBLE);
        tv_serach.setFocusable(false);
        tv_serach.setFocusableInTouchMode(false);
        tv_serach.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startSearchActivity(SearchPersonalDynamicActitivty.this, 6);
            }
        });
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setVisibility(View.GONE);

        tv_serach.setText(key);
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request starts, not when it returns, so the
                // header closes at once. The load-more footer, by contrast, is closed in getData's
                // onFinished.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });

        // A load-more asks for the page after p.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // initAdapter must run before the first getData, because the response callbacks fill the
        // delegates and call the baseAdapter that it creates.
        initAdapter();
        getData(true);

    }

    private void initAdapter() {
        // The error row's retry shows the loading dialog and triggers autoRefresh, which runs
        // onRefresh and so getData(true). LoadDialog.checkDialog in that request's onFinished
        // closes the dialog again.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(SearchPersonalDynamicActitivty.this);
                refreshLayout.autoRefresh();
            }
        });
        // Built from CustomNullDataDel with the given text. getData adds its single row when a
        // refresh returns a null list for either section.
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据...");
        // Delegate for post rows. Its holder binds one DyListBean per row and picks which parts of
        // the shared layout to show from the post's type string.
        dynamicItemDel = new CreateHolderDelegate<PersonalDynamicBean.DyListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<PersonalDynamicBean.DyListBean>(itemView) {

                    // Grid adapter owned by one holder. onDisplayImage loads each image with
                    // rounded corners and labels it GIF when the lowercased URL contains .gif,
                    // e.g. a.GIF. Otherwise it clears the label, because the view may be reused.
                    // The cast holds because generateImageView always creates a DrawTextImageView.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {

                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                            if (s.getUrl().toLowerCase().contains(".gif")) {
                                ((DrawTextImageView) imageView).setDrawText("GIF");
                            } else {
                                ((DrawTextImageView) imageView).setDrawText("");
                            }
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            DrawTextImageView imageView = new DrawTextImageView(context);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Each generated thumbnail is square, a ninth of the screen width: on
                            // a 1080 px wide screen that is 120 × 120 px, cropped to fill.
                            layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                            layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(layoutParams);
                            return imageView;
                        }

                        // This adapter hook does nothing; the preview is opened by the
                        // ItemImageClickListener set on the grid in bindView.
                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }
                    };
                    // Rebuilt on every bind. The grid click listener reads this field when tapped,
                    // so it always previews the list from the holder's latest bind.
                    private List<PhotourlBean> photourlBeans;
                    private NineGridImageView gridImage;

                    // Records each grid child's on-screen rectangle into the PhotourlBean at the
                    // same position, so the preview started next gets each thumbnail's current
                    // place. The list needs at least as many entries as the grid has children, or
                    // get(i) throws. A null child leaves an empty rectangle.
                    private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> list) {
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

                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
                        Rect bounds = new Rect();
                        gridImage.getGlobalVisibleRect(bounds);

                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());
                    }

                    @Override
                    protected void bindView(PersonalDynamicBean.DyListBean bean) {
                        // Every view is looked up again on each bind, so the holder keeps no view
                        // fields; an id missing from del_dynamic_list_item yields null here.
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
                        RelativeLayout layout = itemView.findViewById(R.id.rl_comment);
                        RelativeLayout rl_zan = itemView.findViewById(R.id.rl_zan);
                        RelativeLayout rl_head = itemView.findViewById(R.id.rl_head);
                        LinearLayout ll_icon = itemView.findViewById(R.id.ll_icon);
                        LinearLayout ll_dynamic = itemView.findViewById(R.id.ll_dynamic);
                        LinearLayout ll_ad = itemView.findViewById(R.id.ll_ad);
                        NineGridImageView grid_image = (NineGridImageView) itemView.findViewById(R.id.grid_image);
                        RelativeLayout rv_video = (RelativeLayout) itemView.findViewById(R.id.rv_video);
                        RoundImageView video_view = (RoundImageView) itemView.findViewById(R.id.video_view);
                        RelativeLayout rl_niming_comment = (RelativeLayout) itemView.findViewById(R.id.rl_niming_comment);
                        ImageView iv_niming_comment_img = itemView.findViewById(R.id.iv_niming_comment_img);
                        TextView tv_niming_compnay_name = itemView.findViewById(R.id.tv_niming_compnay_name);
                        TextView tv_niming_compnay_p_num = itemView.findViewById(R.id.tv_niming_compnay_p_num);

                        // The more button shows only when APPUtils.isUser accepts the profile id
                        // passed in the intent, or the post's author when no id was passed.
                        if (SafeUtil.isStrSafe(getIntent().getStringExtra("id"))) {
                            iv_btn.setVisibility(APPUtils.isUser(getIntent().getStringExtra("id")) ? View.VISIBLE : View.GONE);
                        } else {
                            iv_btn.setVisibility(APPUtils.isUser(bean.getUsercode()) ? View.VISIBLE : View.GONE);
                        }
                        // Whatever item the popup reports, the callback opens showDialog. That
                        // dialog's button deletes this post by id and then closes both the dialog
                        // and the popup, and delDynamic refreshes the list on success.
                        iv_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DynamiMorePop postWayPop = new DynamiMorePop(SearchPersonalDynamicActitivty.this);
                                postWayPop.setCallBack(new ChooseItemCallBack() {
                                    @Override
                                    public void onItemClick(int postion) {
                                        showDialog("", "删除", "确定删除该动态吗？", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                delDynamic(bean.getId());
                                                askDialog.dismiss();
                                                postWayPop.dismiss();
                                            }
                                        });
                                    }
                                });
                                postWayPop.setShowWithView(view);
                            }
                        });


                        GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                        tv_name.setText("" + bean.getName());
                        if (SafeUtil.isStrSafe(bean.getPosition())) {
                            ll_icon.setVisibility(View.VISIBLE);
                            tv_work.setText("" + bean.getPosition());
                        } else {
                            ll_icon.setVisibility(View.GONE);
                            tv_work.setText("");
                        }

                        // An authentication icon is drawn 14 dp high and forces ll_icon visible,
                        // even when the position check above hid it.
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
                        // For types 0–4, the branch further down sets tv_address visibility again
                        // from siteData and its address. Only the text and click listener set here persist.
                        if (bean.getSiteData() != null) {
                            if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(bean.getSiteData().getAddress());
                                // Tapping the address opens MapActivity with latitude, longitude
                                // and address, each turned into a String by the empty-string
                                // concatenation.
                                tv_address.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SearchPersonalDynamicActitivty.this, MapActivity.class);
                                        intent.putExtra("latitude", "" + bean.getSiteData().getLatitude());
                                        intent.putExtra("longitude", "" + bean.getSiteData().getLongitude());
                                        intent.putExtra("name", "" + bean.getSiteData().getAddress());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                tv_address.setVisibility(View.GONE);
                            }
                        } else {
                            tv_address.setVisibility(View.GONE);
                        }

                        // Each counter compares its String with "0". A zero count shows a fixed
                        // label in place of the number, and any other value, e.g. "12", is shown
                        // as is.
                        tv_share.setText(bean.getShare_num().equals("0") ? "分享" : "" + bean.getShare_num());
                        tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : "" + bean.getComment_num());
                        tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : "" + bean.getPraise_num());

                        // Praise equal to "1" draws the filled icon in red2; anything else draws
                        // the outline icon in gray. setBounds is needed first because
                        // setCompoundDrawables uses the drawable's bounds and does not set them.
                        if (bean.getPraise().equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);                                   //导入本地图片
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());            //图片尺寸
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.red2));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);                                   //导入本地图片
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());            //图片尺寸
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.gray));

                        }

                        // The text is the content followed by the show-all suffix, and the span
                        // covers just the suffix. For 10 chars of content and a 2-char suffix it
                        // spans [10, 12). With an empty suffix no span is added and the whole text
                        // is plain.
                        String content = bean.getContent() + bean.getShow_all_text();
                        SpannableString builder = new SpannableString(content);
                        // 为"全文"部分添加点击事件
                        if (SafeUtil.isStrSafe(bean.getShow_all_text())) {
                            String startstr = bean.getContent();
                            builder.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentManager.startDynamicDetailsActivity(SearchPersonalDynamicActitivty.this, "" + bean.getId());
                                }
                            }), startstr.length(), startstr.length() + bean.getShow_all_text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
                        tv_content.setText(builder);
                        // LinkMovementMethod routes taps on the text to the Clickable span;
                        // without it the suffix would not react.
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // Routing by type: "2" opens the action URL in the H5 screen, "3" does
                        // nothing, and "4" opens the video details with the id parsed as an int.
                        // Any other type opens the post details. The itemView listener further
                        // down routes the same way.
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(SearchPersonalDynamicActitivty.this, bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {
                                } else if (bean.getType().equals("4")) {
                                    IntentManager.startVideoDetailsActivity(SearchPersonalDynamicActitivty.this, Integer.parseInt(bean.getId()));
                                } else
                                    IntentManager.startDynamicDetailsActivity(SearchPersonalDynamicActitivty.this, "" + bean.getId());
                            }
                        });
                        // This visibility lasts only for types outside 0–4, since each of those
                        // branches below sets tv_content again.
                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                        // The click listener set here on the link card persists, but the type
                        // branches below set its visibility again.
                        if (bean.getUrlData() == null) {
                            rl_url.setVisibility(View.GONE);
                        } else {
                            rl_url.setVisibility(View.VISIBLE);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getUrlData().getUrl_img(), iv_url_img);
                            tv_url_content.setText("" + bean.getUrlData().getUrl_title());
                            rl_url.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startH5Activity(SearchPersonalDynamicActitivty.this, bean.getUrlData().getUrl(), bean.getUrlData().getUrl_title(), false);
                                }
                            });
                        }
                        // Each image URL becomes a PhotourlBean in a fresh list, which the grid
                        // shows with style 0 and opens in the preview on tap. The type branches
                        // below set the grid's visibility again.
                        if (bean.getImages() != null && bean.getImages().size() > 0) {
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImages().size(); i++) {
                                PhotourlBean photourlBean = new PhotourlBean(bean.getImages().get(i));
                                photourlBeans.add(photourlBean);
                            }
                            grid_image.setVisibility(View.VISIBLE);
                            grid_image.setShowStyle(0);
                            grid_image.setAdapter(mAdapterDetail);
                            grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                    // Taps inside NoFastClickUtils' window are dropped. Bounds are
                                    // measured right before the preview starts, so they match the
                                    // grid's current scroll position, and the tapped index becomes
                                    // the first page shown.
                                    if (!NoFastClickUtils.isFastClick()) {
                                        computeBoundsBackward(grid_image, photourlBeans);
                                        GPreviewBuilder.from(SearchPersonalDynamicActitivty.this) //activity or fragment
                                                .setData(photourlBeans)
                                                .setCurrentIndex(index)
                                                .setSingleFling(true)
                                                .setUserFragment(MyPhotoViewFragment.class)
                                                .setType(GPreviewBuilder.IndicatorType.Number)
                                                .start();//启动
                                    }
                                }
                            });
                            grid_image.setImagesData(photourlBeans);
                        } else {
                            grid_image.setVisibility(View.GONE);
                        }
                        // The branches set visibility again for most views because RecyclerView
                        // reuses a holder for rows of other types. A type outside 0–4 keeps what
                        // the code above and the earlier binding left. rl_niming_comment is set
                        // only for types 0 to 2.
                        String type = bean.getType();
                        // Type 0 is a regular post: author header, a blue clickable topic when a
                        // topic name exists, and content, link, grid and address, each shown only
                        // when present.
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
                                    IntentManager.startTopicDetailsActivity(SearchPersonalDynamicActitivty.this, bean.getTopicId());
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
                            // ad
                            ll_dynamic.setVisibility(View.GONE);
                            // The ad row hides the whole post area and shows ll_ad, titled with
                            // the name and showing icon_url as its image.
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
                            // Worked numbers: on a 1080 px screen at 3 px per dp, the width is
                            // 1080 − 96 = 984 px and the height is about 984 / 1029 × 546 ≈ 522
                            // px.
                            layoutParams.width = ScreenUtil.getScreenWidth(SearchPersonalDynamicActitivty.this) - ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 32);

                            // The height scales a 343 × 182 dp reference to the row width, which
                            // is the screen width minus 32 dp. The 32 dp matches the 16 dp left
                            // and right margins set below.
                            layoutParams.height = (int) ((float) layoutParams.width / ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 343) * ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 182));
                            layoutParams.setMargins(ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 16), ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 10), ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 16), 0);
                            iv_ad_img.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);

                            // Closing an ad edits dynamicItemList, the list the delegate was fed.
                            // It then feeds that list again and redraws the adapter, with no
                            // request sent.
                            iv_ad_close.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    for (int i = 0; i < dynamicItemList.size(); i++) {
                                        if (dynamicItemList.get(i).getId() == bean.getId()) {
                                            dynamicItemList.remove(i);
                                            dynamicItemDel.cleanAfterAddAllData(dynamicItemList);
                                            baseAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });

                            // Ad tap routing by action_type: "0" opens action_url in the H5
                            // screen, "1" opens the company details for action_id, and "2" opens
                            // the job details with action_id parsed as an int. Any other value
                            // does nothing.
                            ll_ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (bean.getAction_type().equals("0")) {
                                        IntentManager.startH5Activity(SearchPersonalDynamicActitivty.this, bean.getAction_url(), bean.getName(), false);
                                    } else if (bean.getAction_type().equals("1")) {
                                        IntentManager.startCompanyDetailsActivity(SearchPersonalDynamicActitivty.this, bean.getAction_id());

                                    } else if (bean.getAction_type().equals("2")) {
                                        IntentManager.startJobDetailsActivity(SearchPersonalDynamicActitivty.this, Integer.parseInt(bean.getAction_id()));

                                    }
                                }
                            });
                        } else if (type.equals("3")) {
                            // Type 3 keeps the post area but hides the header, topic, content,
                            // link and grid, leaving the address when present. Its content and row
                            // taps do nothing.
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
                        } else if (type.equals("4")) {
                            // Type 4 is a video post: header, topic and content follow type 0, the
                            // grid and link are hidden, and rv_video shows a cover sized below.
                            // images_info and images must each have a first entry, since both are
                            // read with get(0).
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                            rl_head.setVisibility(View.VISIBLE);
                            tv_topic_name.setVisibility(View.VISIBLE);
                            tv_topic_name.setVisibility(SafeUtil.isStrSafe(bean.getTopicName()) ? View.VISIBLE : View.GONE);
                            tv_topic_name.setTextColor(getResources().getColor(R.color.blue));
                            tv_topic_name.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startTopicDetailsActivity(SearchPersonalDynamicActitivty.this, bean.getTopicId());
                                }
                            });
                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                            rl_url.setVisibility(View.GONE);
                            grid_image.setVisibility(View.GONE);
                            tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);
                            int w = bean.getImages_info().get(0).getWidth();
                            int h = bean.getImages_info().get(0).getHeight();
                            // Width over height, converted to double before dividing so that 720 /
                            // 1280 gives 0.5625 and not 0. A zero height gives Infinity, and 0 / 0
                            // gives NaN, which fails the test below.
                            double scla = Double.parseDouble(w + "") / Double.parseDouble(h + "");
                            NToast.log("scla= " + scla + "");
                            // Wide or nearly square covers (ratio ≥ 0.8) span the row width W and
                            // keep their ratio: with W = 984 px, a 1280 × 720 cover gets a height
                            // of 984 / 1.777… ≈ 553 px. Taller covers are drawn as a W × W square.
                            if (scla >= 0.8) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(SearchPersonalDynamicActitivty.this) - ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 32);
                                layoutParams.height = (int) ((ScreenUtil.getScreenWidth(SearchPersonalDynamicActitivty.this) - ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 32)) / scla);
                                video_view.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(SearchPersonalDynamicActitivty.this) - ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 32);
                                layoutParams.height = ScreenUtil.getScreenWidth(SearchPersonalDynamicActitivty.this) - ScreenUtil.dp2px(SearchPersonalDynamicActitivty.this, 32);
                                video_view.setLayoutParams(layoutParams);
                            }
                            // The cover is the first image URL, cropped to the box sized above.
                            GlideLoad.GlideLoadImgCenterCrop(bean.getImages().get(0), video_view);
                        }

                        // Sends 0 when the post is already praised and 1 otherwise, so each tap
                        // toggles. The row changes only when zan's request succeeds.
                        rl_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                zan(Integer.parseInt(bean.getId()), bean.getPraise().equals("1") ? 0 : 1, tv_zan);
                            }


                        });


                        rl_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShareUtils.getShareContent(showView, SearchPersonalDynamicActitivty.this, null, Integer.parseInt(bean.getId()), 1000, null);
                            }
                        });
                        // Tapping the avatar opens the author's home page by usercode.
                        iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentManager.startUserHomeActivity(SearchPersonalDynamicActitivty.this, bean.getUsercode());
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(SearchPersonalDynamicActitivty.this, bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {
                                } else if (bean.getType().equals("4")) {
                                    IntentManager.startVideoDetailsActivity(SearchPersonalDynamicActitivty.this, Integer.parseInt(bean.getId()));
                                } else
                                    IntentManager.startDynamicDetailsActivity(SearchPersonalDynamicActitivty.this,
                                            "" + bean.getId());
                            }
                        });
                    }
                };
            }
        };
        // Delegate for user rows: avatar, a name with every occurrence of key styled with
        // style_blue, and the company name. A tap opens that user's home page.
        personalItemDel = new CreateHolderDelegate<PersonalDynamicBean.UserListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.search_user_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<PersonalDynamicBean.UserListBean>(itemView) {
                    @Override
                    protected void bindView(PersonalDynamicBean.UserListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_sign = itemView.findViewById(R.id.tv_sign);
                        GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);

                        SpannableString builder = new SpannableString("" + bean.getMy_name());

                        // Each index from getIndex starts a span key.length() chars long, e.g.
                        // name "Anna" with key "nn" styles [1, 3). Matching is case-sensitive, so
                        // key "ann" styles nothing in "Anna".
                        List<Integer> index_list = getIndex(bean.getMy_name(), key);
                        for (int i = 0; i < index_list.size(); i++) {
                            builder.setSpan(new TextAppearanceSpan(SearchPersonalDynamicActitivty.this, R.style.style_blue),
                                    index_list.get(i),
                                    index_list.get(i) + key.length(),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                        }
                        tv_name.setText(builder);
                        tv_sign.setVisibility(View.VISIBLE);
                        tv_sign.setText("" + bean.getCorporate_name());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startUserHomeActivity(SearchPersonalDynamicActitivty.this, bean.getUsercode());
                            }
                        }); //详情

                    }
                };
            }
        };
        // Header row for the post section. It ignores the bound String, so getData feeds it one
        // empty string just to create a single row; the user header below works the same way.
        dynamicTextDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_company_info_head_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String s) {
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        tv_content.setText("动态");
                        tv_content.setTextSize(16);
                        tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                };
            }
        };
        // More row for the post section. It ignores its data and on tap calls
        // IntentManager.startSearchPersonalDynamicActitivty with the same key and 2;
        // personalMoreDel below does the same with 1.
        dynamicMoreDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_center_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder(itemView) {
                    @Override
                    protected void bindView(Object o) {
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startSearchPersonalDynamicActitivty(SearchPersonalDynamicActitivty.this, key, 2);
                            }
                        });
                    }
                };
            }
        };
        personalMoreDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_center_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder(itemView) {
                    @Override
                    protected void bindView(Object o) {
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startSearchPersonalDynamicActitivty(SearchPersonalDynamicActitivty.this, key, 1);
                            }
                        });
                    }
                };
            }
        };
        personalTextDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_company_info_head_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String s) {
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        tv_content.setText("用户");
                        tv_content.setTextSize(16);
                        tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                };
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();

        // All eight delegates share one adapter, so the single notifyDataSetChanged in getData or
        // zan redraws every section at once.
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(personalTextDel);
        baseAdapter.injectHolderDelegate(personalItemDel);
        baseAdapter.injectHolderDelegate(personalMoreDel);
        baseAdapter.injectHolderDelegate(dynamicTextDel);
        baseAdapter.injectHolderDelegate(dynamicItemDel);
        baseAdapter.injectHolderDelegate(dynamicMoreDel);

        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Paging: a refresh asks for page 1 and a load-more asks for the page after p. Refresh results
     * replace each section, load-more results extend it, and errors restore p.
     */
    private void getData(boolean isRefresh) {
        // Worked numbers: with p = 3, a refresh sends page 1 and a failure puts p back to 3. A
        // load-more sends page 4, and a failure drops p back to 3.
        final int lastP = p;
        if (isRefresh)
            p = 1;
        else
            p++;
        ApiManager.userAndDynamicSearch(p, rows, key, type, new OnRequestSubscribe<BaseBean<PersonalDynamicBean>>() {
            @Override
            public void onSuccess(BaseBean<PersonalDynamicBean> data) {
                // Any success clears the error and no-data rows before the sections are rebuilt,
                // so a retry that succeeds removes the error row.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                // data.getData() must not be null, since both lists are read from it without a
                // check.
                List<PersonalDynamicBean.DyListBean> listBeans = data.getData().getDyList();
                List<PersonalDynamicBean.UserListBean> beanList = data.getData().getUserList();

                // A null list and an empty list differ. Null on refresh clears the dynamic section
                // and adds the no-data row. An empty list on refresh clears the section without
                // that row. A null or empty list on load-more changes nothing.
                if (listBeans != null) {  // 有数据
                    // On refresh, the section header and more row are added only for type 0.
                    // dynamicItemList becomes the response list itself, and later load-mores
                    // append to it.
                    if (isRefresh) {//是否第一次加载
                        if (listBeans != null && listBeans.size() > 0) {
                            if (type==0){
                                dynamicTextDel.cleanAfterAddData("");
                                dynamicMoreDel.cleanAfterAddData("");
                            }
                            dynamicItemList = listBeans;
                            dynamicItemDel.cleanAfterAddAllData(dynamicItemList);
                        } else {
                            dynamicItemDel.clearAll();
                            dynamicTextDel.clearAll();
                            dynamicMoreDel.clearAll();
                        }
                    } else {
                        // A load-more appends to the accumulated list and feeds the whole list
                        // again, so the delegate holds every page so far, e.g. 20 + 20 = 40 rows
                        // after the second page.
                        if (listBeans != null && listBeans.size() > 0) {
                            dynamicItemList.addAll(listBeans);
                            dynamicItemDel.cleanAfterAddAllData(dynamicItemList);
                        }
                    }
                } else if (isRefresh) {  // 无数据
                    dynamicItemDel.clearAll();
                    dynamicTextDel.clearAll();
                    dynamicMoreDel.clearAll();
                    nodata.cleanAfterAddData("");
                }

                // The user section follows the same rules as the post section above, using
                // personalItemList and the user delegates.
                if (beanList != null) {  // 有数据
                    if (isRefresh) {//是否第一次加载
                        if (beanList != null && beanList.size() > 0) {
                            if (type==0){
                                personalTextDel.cleanAfterAddData("");
                                personalMoreDel.cleanAfterAddData("");
                            }
                            personalItemList = beanList;
                            personalItemDel.cleanAfterAddAllData(personalItemList);
                        } else {
                            personalItemDel.clearAll();
                            personalTextDel.clearAll();
                            personalMoreDel.clearAll();
                        }
                    } else {//加载更多
                        if (beanList != null && beanList.size() > 0) {
                            personalItemList.addAll(beanList);
                            personalItemDel.cleanAfterAddAllData(personalItemList);
                        }
                    }
                } else if (isRefresh) {  // 无数据
                    personalItemDel.clearAll();
                    personalTextDel.clearAll();
                    personalMoreDel.clearAll();
                    nodata.cleanAfterAddData("");
                }
                // One redraw after both sections are rebuilt.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The error row is added only before any success; later failures keep the current
                // rows and only report the exception through NToast.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more rolls p back, so the next pull asks for the same page again
                // instead of skipping it. A failed refresh restores p, since the rows stay.
                if (!isRefresh) p--;
                else p = lastP;
            }

            @Override
            public void onFinished() {
                // The dialog is checked on every outcome. Only a load-more closes the footer here,
                // because onRefresh closes the header itself and the first load from initView
                // opens neither.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    /**
     * Deletes a post by id. On success it shows the server message and triggers autoRefresh, which
     * reloads page 1 so the removed post drops out; a failure only shows a toast.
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
     * Span used for the show-all suffix; a click forwards to the given listener. updateDrawState
     * only sets the blue color and skips the default, so the suffix is not underlined.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Praises (type 1) or unpraises (type 0) a post. Local state changes only after the server
     * reports success.
     */
    private void zan(int id, int type, TextView imageView) {
        ApiManager.zanDynamic(id, type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(SearchPersonalDynamicActitivty.this);
                // Each entry whose id parses to the requested id is updated. The count moves by
                // one as a String, e.g. "7" to "8", and the praise flag is set. The tapped view
                // gets the new icon and a floating +1 or -1, and the delegate is fed the list
                // again.
                for (int i = 0; i < dynamicItemList.size(); i++) {
                    if (Integer.parseInt(dynamicItemList.get(i).getId()) == id) {
                        if (type == 1) {
                            dynamicItemList.get(i).setPraise_num("" + ((Integer.parseInt(dynamicItemList.get(i).getPraise_num()) + 1)));
                            dynamicItemList.get(i).setPraise("1");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);                                   //导入本地图片
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());            //图片尺寸
                            imageView.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            dynamicItemDel.cleanAfterAddAllData(dynamicItemList);

                        } else {
                            dynamicItemList.get(i).setPraise_num("" + ((Integer.parseInt(dynamicItemList.get(i).getPraise_num()) - 1)));
                            dynamicItemList.get(i).setPraise("0");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);                                   //导入本地图片
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());            //图片尺寸
                            imageView.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                            goodView.show(imageView);
                            dynamicItemDel.cleanAfterAddAllData(dynamicItemList);
                        }
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // A failed request leaves the count and icon as they were and shows the exception
                // message.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取字符串中查找字符串的所有位置
     */
    public static List<Integer> getIndex(String strings, String keyword) {
        List<Integer> list = new ArrayList<Integer>();
        // 空关键字会导致死循环
        if (keyword.isEmpty()) {
            return list;
        }
        // flag counts the characters cut off so far. After each match it is the index just past
        // that match in the original string, so flag − keyword.length() is where the match starts.
        int flag = 0;
        while (strings.indexOf(keyword) != -1) {
            String aa = strings.substring(0, strings.indexOf(keyword) + keyword.length());
            flag = flag + aa.length();
            list.add(flag - keyword.length());
            // The search continues in the text after the match, which is what keeps matches from
            // overlapping.
            strings = strings.substring(strings.indexOf(keyword) + keyword.length());
        }
        return list;
    }
}
