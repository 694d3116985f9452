/*
 * Shows one dynamic (a post) and its comments in a single RecyclerView, and lets the user comment,
 * reply, like, delete their own comments and share. initView reads the "id" extra and closes the
 * screen if the id is not usable. It then sets up the refresh layout, the bottom bar and the like
 * badge, and initAdapter builds five holder delegates and starts getData(true). getData fetches
 * the details plus one page of comments for the current rank, page and rows, and feeds them to the
 * delegates. comment reloads through getData(true). zan, zanDynamic and del patch the shared bean
 * and itemList in place and then notify baseAdapter. An EventBus REFRESHDYNIMA event also reloads,
 * and the register call in onActivityCreate is paired with unregister in onDestroy.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.ninegridimageview.GridImageView;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ReplayBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.GetTextViewCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnImgItemClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyPhotoViewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.NoFastClickUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;
import garvora.qianlian.sc.com.zaohongmaapp.widget.RoundImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.CommentDetailsPop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 动态详情
 */
public class DynamicDetailsActivity extends BaseActivity {
    /**
     * These views stay null until ButterKnife.bind runs in onActivityCreate.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    /**
     * Declared as a TextView even though the id reads like an image. getData and zanDynamic set
     * the big like icon as its left compound drawable.
     */
    @Bind(R.id.iv_zan)
    TextView ivZan;
    @Bind(R.id.rl_zan)
    RelativeLayout rlZan;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    /**
     * erroDel, nodata and commentHeadDel each carry a single "" placeholder. dynamicDel carries
     * the details and commentItemDel the loaded comments, and all five are registered on
     * baseAdapter.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<DynamicDetailsBean.DetailsBean> dynamicDel;
    private CreateHolderDelegate<String> commentHeadDel;
    private CreateHolderDelegate<DynamicDetailsBean.CommentsBean> commentItemDel;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful getData. onError adds the error row only while this is still
     * true, so a later failure leaves the rows that are already shown.
     */
    private boolean isFrist;
    /**
     * Every comment loaded so far, across pages. A refresh replaces it and load more appends to
     * it. zan and del edit it in place before handing it back to commentItemDel.
     */
    private List<DynamicDetailsBean.CommentsBean> itemList;
    /**
     * Last response from getDynamicDetails, null until the first success. zan and zanDynamic read
     * its details, so they are reached only from views that are set up after a success.
     */
    private DynamicDetailsBean bean;
    /**
     * The 1-based page of comments last requested. getData sets it to 1 on a refresh or raises it
     * by one on load more, and onError rolls it back.
     */
    private int page = 1;
    private int rows = 20;

    /**
     * Starts at 0. The first tap on the comment header sets it to 1, and later taps alternate 2,
     * 1, 2. Any value other than 1 shows the time-order label.
     */
    private int rank = 0;//0默认排序，1按热度排序

    /**
     * Badge on rlZan that shows the dynamic's like count. getData and zanDynamic hide it when the
     * count is zero.
     */
    private QBadgeView qBadgeView;

    /**
     * The dynamic id from the "id" extra. It is sent as a string to getDynamicDetails and
     * commentDynamic, but Integer.parseInt is applied to it for sharing, liking the dynamic and
     * the reply pop, so those paths need it to be numeric.
     */
    private String id = "";

    @Override
    protected void onActivityCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_details);
        EventBusUtil.register(this);
        // Must run after setContentView, because the binder looks each id up in the inflated
        // layout and fails on any id that is missing.
        ButterKnife.bind(this);
        // Dismissed in getData's onFinished, or in initView when the id is rejected.
        showProgress();
    }

    @Override
    protected void initView() {
        itemList = new ArrayList<>();
        isFrist = true;
        // A missing or empty id ends the screen before any listener or request is set up. finish
        // only schedules the close, so the return is what stops the rest of initView.
        id = getIntent().getStringExtra("id");
        if (!SafeUtil.isStrSafe(id)) {
            finish();
            NToast.show("该动态不存在");
            dismissProgress();
            return;
        }
        setTitle("动态详情");
        setBack();
        // Recolours the title bar, back icon and title provided by BaseActivity for this screen.
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));

        // Load more starts disabled. getData turns it on only after a response that contains
        // comments, and turns it off again when a page comes back empty.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs as soon as the request is sent, so the header closes without
                // waiting for the reply. Load more is instead closed in onFinished.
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
        // The text typed in the dialog is posted as a top-level comment, with cid -1 and no
        // comment bean. The dialog stays open if the request fails.
        tvReplay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                final CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String string) {
                        comment(-1, string, dialog, null);
                    }
                });
                dialog.show(getSupportFragmentManager(), "tag");
            }
        });
        // Same top-level comment flow as tvReplay, opened from the comment icon.
        ivComment.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                final CommentDialog dialog = new CommentDialog();
                dialog.setListener(new OnImgItemClickListener() {
                    @Override
                    public void onItemClick(String string) {
                        comment(-1, string, dialog, null);
                    }
                });
                dialog.show(getSupportFragmentManager(), "tag");
            }
        });
        ivShare.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {

                // Integer.parseInt throws if the id is not numeric.
                ShareUtils.getShareContent(title_bar, DynamicDetailsActivity.this, null, Integer.parseInt(id), 1000, null);

            }
        });
        // The badge sits at the top-end corner of rlZan with zero offset. Its number is set after
        // each load and after each like of the dynamic.
        qBadgeView = new QBadgeView(this);
        qBadgeView.bindTarget(rlZan)
                .setBadgeTextSize(8, true)
                .setGravityOffset(0, 0, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);

        // initAdapter ends by sending the first request, so the refresh layout and the bottom bar
        // must already be set up.
        initAdapter();
    }

    /**
     * Builds the five delegates, registers them on baseAdapter in a fixed order, attaches the
     * adapter to recycle and starts the first load.
     */
    private void initAdapter() {
        // The retry row shows the progress again and calls autoRefresh, which runs the refresh
        // listener and so getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无评论...");
        // Renders the DetailsBean. bindView first fills the shared parts (author, counts, like
        // state, text, link, images), and then the type switch decides which blocks stay visible.
        dynamicDel = new CreateHolderDelegate<DynamicDetailsBean.DetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_list_item;
            }

            @Override
            protected BaseViewHolder<DynamicDetailsBean.DetailsBean> onCreateHolder(View itemView) {


                return new BaseViewHolder<DynamicDetailsBean.DetailsBean>(itemView) {
                    // Kept as holder fields because the image click listener and mAdapterDetail
                    // read them after bindView returns.
                    private NineGridImageView gridImage;
                    private List<PhotourlBean> photourlBeans;

                    @Override
                    protected void bindView(final DynamicDetailsBean.DetailsBean bean) {
                        final ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        final ImageView single_img = itemView.findViewById(R.id.single_img);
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


                        final RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        RelativeLayout rl_share = itemView.findViewById(R.id.rl_share);
                        RelativeLayout rl_comment = itemView.findViewById(R.id.rl_comment);
                        RelativeLayout rl_zan = itemView.findViewById(R.id.rl_zan);
                        RelativeLayout rl_head = itemView.findViewById(R.id.rl_head);

                        LinearLayout ll_icon = itemView.findViewById(R.id.ll_icon);
                        LinearLayout ll_dynamic = itemView.findViewById(R.id.ll_dynamic);
                        LinearLayout ll_ad = itemView.findViewById(R.id.ll_ad);
                        LinearLayout ll_ctr = itemView.findViewById(R.id.ll_ctr);
                        gridImage = itemView.findViewById(R.id.grid_image);
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);
                        RoundImageView video_view = itemView.findViewById(R.id.video_view);

                        //匿名企业信息主键
                        RelativeLayout rl_niming_comment = itemView.findViewById(R.id.rl_niming_comment);
                        ImageView iv_niming_comment_img = itemView.findViewById(R.id.iv_niming_comment_img);
                        TextView tv_niming_compnay_name = itemView.findViewById(R.id.tv_niming_compnay_name);
                        TextView tv_niming_compnay_p_num = itemView.findViewById(R.id.tv_niming_compnay_p_num);


                        // The per-item control row is hidden in this detail view.
                        ll_ctr.setVisibility(View.GONE);

                        // Appending "" turns a null name into the text "null" instead of throwing.
                        GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                        tv_name.setText(bean.getName() + "");
                        // ll_icon shows when there is either a position or an auth icon. The auth
                        // branch below can show it again after this branch has hidden it.
                        if (SafeUtil.isStrSafe(bean.getPosition())) {
                            ll_icon.setVisibility(View.VISIBLE);
                            tv_work.setText(bean.getPosition() + "");
                        } else {
                            ll_icon.setVisibility(View.GONE);
                        }

                        // The auth icon is forced to 14 dp high before it is loaded, and its width
                        // is left as the layout gives it.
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

                        // With site data but an empty address, tv_address keeps its earlier
                        // visibility here. Every type from 0 to 4 sets it again in the switch
                        // below.
                        if (bean.getSiteData() != null) {
                            if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(bean.getSiteData().getAddress());

                                // The map screen receives latitude, longitude and address as
                                // strings.
                                tv_address.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(DynamicDetailsActivity.this, MapActivity.class);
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
                        //分享数
                        tv_share.setText(bean.getShare_num().equals("0") ? "分享" : (bean.getShare_num() + ""));
                        //评论数
                        tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : (bean.getComment_num() + ""));


                        // Counts arrive as strings. Exactly "0" is replaced by the action label,
                        // and any other value is shown as it is, as with the share and comment
                        // counts above.
                        tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : (bean.getPraise_num() + ""));
                        // Praise "1" means the current user has liked the post, which gives the
                        // filled icon in red. Any other value gives the outline icon in gray.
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

                        String content = bean.getContent();
                        // No spans are added to the content here. LinkMovementMethod lets any
                        // ClickableSpan in the text receive taps, and the transparent highlight
                        // stops a pressed span from being tinted.
                        SpannableString builder = new SpannableString(content);


                        tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        tv_content.setText(builder);
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);

                        //外链
                        if (bean.getUrlData() == null) {
                            // Without link data the link row is hidden. Otherwise a tap opens the
                            // URL in the H5 screen with the link title.
                            rl_url.setVisibility(View.GONE);
                        } else {
                            rl_url.setVisibility(View.VISIBLE);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getUrlData().getUrl_img(), iv_url_img);
                            tv_url_content.setText(bean.getUrlData().getUrl_title() + "");
                            rl_url.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    IntentManager.startH5Activity(DynamicDetailsActivity.this, bean.getUrlData().getUrl(), bean.getUrlData().getUrl_title(), false);
                                }
                            });
                        }

                        //显示图片
                        if (bean.getImages() != null && bean.getImages().size() > 0) {
                            // A new PhotourlBean list is built on every bind, one bean per image
                            // URL, in the same order as the images.
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImages().size(); i++) {
                                PhotourlBean photourlBean = new PhotourlBean(bean.getImages().get(i));
                                photourlBeans.add(photourlBean);
                            }
                            gridImage.setVisibility(View.VISIBLE);
                            gridImage.setShowStyle(0);
                            // The adapter must be set before setImagesData. Its generateImageView
                            // reads photourlBeans.size(), so the list has to be filled by then.
                            gridImage.setAdapter(mAdapterDetail);
                            gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {

                                    // Repeated fast taps are ignored. computeBoundsBackward first
                                    // stores each thumbnail's on-screen rectangle in the beans,
                                    // and the beans then go to GPreviewBuilder starting at the
                                    // tapped index.
                                    if (!NoFastClickUtils.isFastClick()) {

                                        computeBoundsBackward(gridImage, photourlBeans);
                                        GPreviewBuilder.from((Activity) context)
                                                .setData(photourlBeans)
                                                .setCurrentIndex(index)
                                                .setSingleFling(true)
                                                .setUserFragment(MyPhotoViewFragment.class)
                                                .setType(GPreviewBuilder.IndicatorType.Number) //显示方式
                                                .start();//启动
                                    }
                                }
                            });

                            gridImage.setImagesData(photourlBeans);
                        } else {
                            gridImage.setVisibility(View.GONE);
                        }


                        // Each branch sets the visibility of every optional block again, so
                        // nothing left over from an earlier bind of the same holder shows through.
                        // A type outside "0" to "4" keeps the visibility set above.
                        String type = bean.getType();
                        //0	文字
                        //1	纯话题
                        //2	广告信息
                        //3	匿名吐槽
                        //4	视频
                        if (type.equals("0")) {
                            // Type 0: the author header and a blue, tappable topic name. Content,
                            // link, images and address show only when they have data.
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);

                            rl_head.setVisibility(View.VISIBLE);
                            tv_topic_name.setVisibility(View.VISIBLE);
                            tv_topic_name.setText(bean.getTopicName());
                            tv_topic_name.setTextColor(getResources().getColor(R.color.blue));
                            tv_topic_name.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    IntentManager.startTopicDetailsActivity(DynamicDetailsActivity.this, bean.getTopicId());

                                }
                            });

                            rl_niming_comment.setVisibility(View.GONE);

                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);


                            tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                            rl_url.setVisibility(bean.getUrlData() == null ? View.GONE : View.VISIBLE);
                            gridImage.setVisibility(bean.getImages() != null && bean.getImages().size() > 0 ? View.VISIBLE : View.GONE);
                            tv_address.setVisibility((bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE));


                        } else if (type.equals("1")) {
                            // Type 1: the author header is hidden and the topic row shows the
                            // author's name in black. The link row is the only other block kept.
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);

                            rl_head.setVisibility(View.GONE);
                            tv_topic_name.setVisibility(View.VISIBLE);
                            tv_topic_name.setTextColor(getResources().getColor(R.color.black));

                            rl_niming_comment.setVisibility(View.GONE);

                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);


                            tv_content.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            tv_address.setVisibility((View.GONE));


                            rl_url.setVisibility(bean.getUrlData() == null ? View.GONE : View.VISIBLE);
                            tv_topic_name.setText(bean.getName() + "");

                        } else if (type.equals("2")) {
                            // Type 2: only the ad block is shown, with its title taken from the
                            // name.
                            ll_dynamic.setVisibility(View.GONE);
                            ll_ad.setVisibility(View.VISIBLE);

                            rl_head.setVisibility(View.GONE);
                            tv_topic_name.setVisibility(View.GONE);

                            rl_niming_comment.setVisibility(View.GONE);

                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);


                            tv_content.setVisibility(View.GONE);
                            rl_url.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            tv_address.setVisibility((View.GONE));


                            tv_ad_title.setText(bean.getName());

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            // The ad image spans the screen minus 32 dp and keeps a 343:182 shape.
                            // For example, a 1080 px screen at density 3 gives a width of 984, and
                            // a height of 984 × 546 / 1029 = 522. The multiplication is done
                            // before the integer division so that the fraction is kept.
                            layoutParams.width = ScreenUtil.getScreenWidth(DynamicDetailsActivity.this) - ScreenUtil.dp2px(DynamicDetailsActivity.this, 32);
                            layoutParams.height = layoutParams.width * ScreenUtil.dp2px(DynamicDetailsActivity.this, 182) / ScreenUtil.dp2px(DynamicDetailsActivity.this, 343);
                            // Margins of 16 dp on each side match the 32 dp taken off the width,
                            // with 10 dp above.
                            layoutParams.setMargins(ScreenUtil.dp2px(DynamicDetailsActivity.this, 16), ScreenUtil.dp2px(DynamicDetailsActivity.this, 10), ScreenUtil.dp2px(DynamicDetailsActivity.this, 16), 0);

                            iv_ad_img.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);

                            ll_ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Action type "0" opens the URL, "1" opens the company by
                                    // action id, and "2" opens the job with the action id parsed
                                    // as an int. Any other value makes the tap do nothing.
                                    if (bean.getAction_type().equals("0")) {//链接
                                        IntentManager.startH5Activity(DynamicDetailsActivity.this, bean.getAction_url(), bean.getName(), false);
                                    } else if (bean.getAction_type().equals("1")) {//企业
                                        IntentManager.startCompanyDetailsActivity(DynamicDetailsActivity.this, bean.getAction_id());

                                    } else if (bean.getAction_type().equals("2")) {

                                        IntentManager.startJobDetailsActivity(DynamicDetailsActivity.this, Integer.parseInt(bean.getAction_id()));
                                    }
                                }
                            });


                        } else if (type.equals("3")) {
                            // Type 3: only the address and an optional company block are shown.
                            // The block appears when a company name exists, and a tap on it opens
                            // that company.
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);

                            rl_head.setVisibility(View.GONE);
                            tv_topic_name.setVisibility(View.GONE);
                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);


                            tv_content.setVisibility(View.GONE);
                            rl_url.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            tv_address.setVisibility((bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE));
                            rl_niming_comment.setVisibility(SafeUtil.isStrSafe(bean.getCompany_name()) ? View.VISIBLE : View.GONE);
                            GlideLoad.GlideLoadCircle(bean.getCompany_url(), iv_niming_comment_img);
                            tv_niming_compnay_name.setText(bean.getCompany_name() + "");
                            tv_niming_compnay_p_num.setText(bean.getCompany_people_num());
                            rl_niming_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentManager.startCompanyDetailsActivity(DynamicDetailsActivity.this, bean.getCompany_id());
                                }
                            });


                        } else if (type.equals("4")) {
                            // Type 4: a video cover sized from the first entry of images_info,
                            // with topic, text and address shown as in type 0.
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);

                            rl_head.setVisibility(View.VISIBLE);
                            tv_topic_name.setVisibility(View.VISIBLE);
                            tv_topic_name.setText(bean.getTopicName());
                            tv_topic_name.setTextColor(getResources().getColor(R.color.blue));
                            tv_topic_name.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    IntentManager.startTopicDetailsActivity(DynamicDetailsActivity.this, bean.getTopicId());
                                }
                            });

                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                            rl_url.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            tv_address.setVisibility((bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE));
                            int w = bean.getImages_info().get(0).getWidth();
                            int h = bean.getImages_info().get(0).getHeight();
                            // scla is width over height, so it is above 1 for wide media. For
                            // example, 1920 × 1080 gives about 1.78.
                            double scla = Double.parseDouble(w + "") / Double.parseDouble(h + "");

                            NToast.log("scla= " + scla + "");
                            // Ratios of 0.8 or more keep the media's shape at the full inner
                            // width. For example, 984 px wide at 1.78 gives 984 / 1.78 ≈ 553 px
                            // high.
                            if (scla >= 0.8) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(DynamicDetailsActivity.this)
                                        - ScreenUtil.dp2px(DynamicDetailsActivity.this, 32);
                                layoutParams.height = (int) ((ScreenUtil.getScreenWidth(DynamicDetailsActivity.this)
                                        - ScreenUtil.dp2px(DynamicDetailsActivity.this, 32)) / scla);
                                video_view.setLayoutParams(layoutParams);
                            } else {
                                // Media taller than 4:5 is shown as a square at the full inner
                                // width, e.g. 984 × 984.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(DynamicDetailsActivity.this)
                                        - ScreenUtil.dp2px(DynamicDetailsActivity.this, 32);
                                layoutParams.height = ScreenUtil.getScreenWidth(DynamicDetailsActivity.this)
                                        - ScreenUtil.dp2px(DynamicDetailsActivity.this, 32);
                                video_view.setLayoutParams(layoutParams);
                            }
                            // The cover image is the first URL in images, not an entry of
                            // images_info.
                            GlideLoad.GlideLoadImgCenterCrop(bean.getImages().get(0), video_view);
                        }


                        // A tap on the avatar opens the author's home page by usercode.
                        iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentManager.startUserHomeActivity(DynamicDetailsActivity.this, bean.getUsercode());
                            }
                        });
                    }

                    // Created together with the holder. Its methods read photourlBeans as it is at
                    // the time they are called.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            // A single image is shown as a square half the screen wide, e.g. 540
                            // px on a 1080 px screen. With more images each thumbnail is a ninth
                            // of the screen, e.g. 120 px.
                            if (photourlBeans.size() == 1) {
                                GridImageView imageView = new GridImageView(context);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(context) / 2;
                                layoutParams.height = ScreenUtil.getScreenWidth(context) / 2;
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(layoutParams);
                                return imageView;
                            } else {
                                GridImageView gridImage = new GridImageView(context);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                                layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                                gridImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                gridImage.setLayoutParams(layoutParams);

                                return gridImage;
                            }
                        }

                        // Left empty because taps are handled by the listener set with
                        // setItemImageClickListener in bindView.
                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }
                    };

                    // Child i of the grid is matched to bean i, so the list needs at least as many
                    // entries as the grid has children. A null child leaves an empty Rect in its
                    // bean.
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

                    // Single-view variant: it writes the view's visible rectangle into the first
                    // bean only.
                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
                        Rect bounds = new Rect();
                        gridImage.getGlobalVisibleRect(bounds);
                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());
                    }
                };
            }
        };
        // The comment header row. Its label shows the current sort, and a tap flips rank and calls
        // autoRefresh, so getData(true) reloads page 1 in the new order.
        commentHeadDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_comment_head;
            }

            @Override
            protected BaseViewHolder<String> onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String s) {
                        TextView iv_rank = itemView.findViewById(R.id.iv_rank);

                        iv_rank.setText(rank == 1 ? "按热度排序" : "按时间排序");
                        iv_rank.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                rank = (rank == 1 ? 2 : 1);
                                refreshLayout.autoRefresh();
                            }
                        });
                    }
                };
            }
        };
        // One comment row: author, text, time, like count, reply count, a delete action for the
        // user's own comments, and a tap on the text to reply.
        commentItemDel = new CreateHolderDelegate<DynamicDetailsBean.CommentsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_video_comment_item;
            }

            @Override
            protected BaseViewHolder<DynamicDetailsBean.CommentsBean> onCreateHolder(View itemView) {
                return new BaseViewHolder<DynamicDetailsBean.CommentsBean>(itemView) {
                    @Override
                    protected void bindView(final DynamicDetailsBean.CommentsBean bean) {
                        ImageView head = itemView.findViewById(R.id.iv_head);
                        TextView name = itemView.findViewById(R.id.tv_name);
                        TextView content = itemView.findViewById(R.id.tv_content);
                        TextView time = itemView.findViewById(R.id.tv_time);
                        TextView zanNum = itemView.findViewById(R.id.tv_zan);
                        TextView tv_del = itemView.findViewById(R.id.tv_del);
                        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);

                        name.setText(bean.getName());
                        content.setText(bean.getContent());
                        time.setText(bean.getTime());
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getIcon_url(), head);
                        head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startUserHomeActivity(DynamicDetailsActivity.this, bean.getUsercode());
                            }
                        });
                        // A count of zero or less shows an empty label next to the icon.
                        if (bean.getPraise_num() > 0) {
                            zanNum.setText(bean.getPraise_num() + "");
                        } else {
                            zanNum.setText("");
                        }
                        // A liked comment uses green text, while the dynamic row above uses red.
                        if (bean.getPraise() == 1) {//点过赞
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

                        // INVISIBLE keeps the space of the reply count when there are no replies,
                        // so the row layout stays the same.
                        tv_comment_num.setVisibility(bean.getComment_num() != 0 ? View.VISIBLE : View.INVISIBLE);
                        tv_comment_num.setText(bean.getComment_num() + "条回复");
                        tv_comment_num.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Opens the replies for this comment cid under the dynamic id,
                                // shown from the title bar. 0, 4 and the fragment manager are
                                // passed as given.
                                CommentDetailsPop pop = new CommentDetailsPop(DynamicDetailsActivity.this, Integer.parseInt(id), bean.getCid(),0, 4, getSupportFragmentManager());
                                pop.setShowWithView(title_bar);
                            }
                        });


                        // The delete action shows only when the stored "userid" equals the
                        // comment's usercode as strings.
                        tv_del.setVisibility(((SPUtil.get("userid", SPUtil.Type.STR).toString().equals(bean.getUsercode())) ? View.VISIBLE : View.GONE));
                        tv_del.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                showDialog("", "确定", "确定要删除此评论？", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // askDialog is the dialog opened by BaseActivity's
                                        // showDialog, and it is closed after the delete request is
                                        // sent.
                                        del(bean.getCid(), 0);
                                        askDialog.dismiss();
                                    }
                                });
                            }
                        });

                        zanNum.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // ismain 0 sends the result to the comment branch of zan. type is
                                // the opposite of the current praise, and which is 2 here where
                                // zanDynamic uses 1.
                                zan(0, bean.getCid(), (bean.getPraise() == 1 ? 0 : 1), 2, zanNum);
                            }
                        });


                        content.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                final CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String string) {
                                        // A reply passes the comment's cid in place of -1. On
                                        // success the whole list reloads from page 1.
                                        comment(bean.getCid(), string, dialog, bean);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "tag");
                            }
                        });


                    }
                };
            }
        };

        // Delegates are registered in this order: error, dynamic, comment head, comment items,
        // no-data.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(dynamicDel);
        baseAdapter.injectHolderDelegate(commentHeadDel);
        baseAdapter.injectHolderDelegate(commentItemDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // First load. The progress shown in onActivityCreate is dismissed in its onFinished.
        getData(true);
    }


    /**
     * Loads the dynamic and one page of comments for the current rank and rows. With isRefresh
     * true it asks for page 1 and replaces itemList. With false it asks for the next page and
     * appends to itemList.
     */
    private void getData(final boolean isRefresh) {
        // For example, with pages 1 to 3 loaded, a refresh sets page to 1. If that refresh fails,
        // onError restores 3, so the next load more asks for 4.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            // Load more: page 3 becomes 4 before the request is sent, and onError takes it back to
            // 3.
            page++;
        }
        ApiManager.getDynamicDetails(rank, page, rows, id, new OnRequestSubscribe<BaseBean<DynamicDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicDetailsBean> data) {
                // The error and no-data rows are cleared first, so a success after a failure shows
                // only real rows.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                bean = data.getData();

                // The details row and the comment header are set again on every success, for both
                // a refresh and load more.
                dynamicDel.cleanAfterAddData(bean.getDetails());


                commentHeadDel.cleanAfterAddData("");
                List<DynamicDetailsBean.CommentsBean> listBeans = data.getData().getComments();
                // A null comments list skips the like bar update and disables load more, and on a
                // refresh it shows the no-data row. An empty list still updates the like bar.
                if (listBeans != null) {
                    if (bean.getDetails() != null) {
                        //赞
                        if (Integer.parseInt(bean.getDetails().getPraise_num()) != 0) {
                            // The like count is parsed from its string each time. For example, "3"
                            // shows 3 on the badge, and "0" hides the badge.
                            qBadgeView.setBadgeNumber(Integer.parseInt(bean.getDetails().getPraise_num()));
                        } else {
                            qBadgeView.hide(true);
                        }

                        if (bean.getDetails().getPraise().equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_v_big_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_v_big_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        }

                        // The listener reads bean when it is tapped, so it uses the latest praise
                        // state even after a later refresh replaces bean.
                        ivZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                zanDynamic(bean.getDetails().getPraise().equals("1") ? 0 : 1);

                            }
                        });


                    }
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList becomes the response's own list object, so later pages are
                            // appended to it.
                            itemList = listBeans;
                            commentItemDel.cleanAfterAddAllData(itemList);

                        } else {
                            commentItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load more appends the new page and hands the whole list back to
                            // commentItemDel.
                            itemList.addAll(listBeans);

                            commentItemDel.cleanAfterAddAllData(itemList);

                        } else {
                            // An empty page ends paging but keeps the comments already loaded.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        commentItemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // A single notify runs after all the delegates have been updated.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The error row replaces the content only before the first success. After that a
                // failure shows only the toast.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    page--;
                } else {
                    // A failed refresh keeps the rows shown, so page goes back to their last page.
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                dismissProgress();
                // A refresh was already closed in onRefresh, so only load more needs closing here.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }


    /**
     * Posts cotent as a comment on this dynamic. A cid of -1 makes it top level, and a comment's
     * cid makes it a reply. On success the dialog closes and getData(true) reloads from page 1, so
     * the new comment appears in the current sort order.
     */
    private void comment(int cid, String cotent, final CommentDialog addReplayPop, final DynamicDetailsBean.CommentsBean bean) {
        showProgress();
        ApiManager.commentDynamic(cid, cotent, id, new OnRequestSubscribe<BaseBean<ReplayBean>>() {
            @Override
            public void onSuccess(BaseBean<ReplayBean> data) {
                addReplayPop.dismiss();
                getData(true);

            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });


    }

    /**
     * The id parameter hides the activity's id field, so inside this method id is the target cid.
     * ismain 1 updates the dynamic's details, and any other value updates the loaded comment with
     * that cid. type 1 adds a like and 0 removes one.
     */
    private void zan(final int ismain, int id, final int type, int which, final TextView imageView) {
        ApiManager.zanDynamic(id, type, which, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(DynamicDetailsActivity.this);
                // For the dynamic, a like turns praise_num "5" into "6" and praise into "1", shows
                // a blue "+1" over the view, and gives the details to dynamicDel again.
                if (ismain == 1) {
                    if (type == 1) {
                        bean.getDetails().setPraise_num(Integer.parseInt(bean.getDetails().getPraise_num()) + 1 + "");
                        bean.getDetails().setPraise("1");
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        imageView.setCompoundDrawables(drawable, null, null, null);
                        goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                        goodView.show(imageView);
                        dynamicDel.cleanAfterAddData(bean.getDetails());
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        imageView.setCompoundDrawables(drawable, null, null, null);
                        bean.getDetails().setPraise_num(Integer.parseInt(bean.getDetails().getPraise_num()) - 1 + "");
                        bean.getDetails().setPraise("0");
                        goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                        goodView.show(imageView);
                        dynamicDel.cleanAfterAddData(bean.getDetails());
                    }
                } else {
                    // Every loaded comment whose cid matches gets the new count and praise. The
                    // tapped view gets its icon straight away, and the final notify redraws the
                    // rows.
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).getCid() == id) {
                            if (type == 1) {
                                itemList.get(i).setPraise_num(itemList.get(i).getPraise_num() + 1);
                                itemList.get(i).setPraise(1);
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                imageView.setCompoundDrawables(drawable, null, null, null);
                                goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                                goodView.show(imageView);
                                commentItemDel.cleanAfterAddAllData(itemList);
                            } else {
                                itemList.get(i).setPraise_num(itemList.get(i).getPraise_num() - 1);
                                itemList.get(i).setPraise(0);
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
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
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void zanDynamic(final int type) {
        // Likes the dynamic itself, with which 1. The id must parse as an int, and no progress
        // indicator is shown.
        ApiManager.zanDynamic(Integer.parseInt(id), type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // praise is set first and the count is derived from it. For example, with
                // praise_num "5", type 1 gives "6" and type 0 gives "4".
                bean.getDetails().setPraise(type + "");
                bean.getDetails().setPraise_num(bean.getDetails().getPraise().equals("1") ? ((Integer.parseInt(bean.getDetails().getPraise_num()) + 1) + "") : ((Integer.parseInt(bean.getDetails().getPraise_num()) - 1) + ""));
                if (bean.getDetails().getPraise().equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_v_big_zaned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivZan.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_v_big_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivZan.setCompoundDrawables(drawable, null, null, null);
                }
                // The details row, the bottom like icon and the badge are all updated from the
                // same changed bean.
                dynamicDel.cleanAfterAddData(bean.getDetails());
                baseAdapter.notifyDataSetChanged();
                if (Integer.parseInt(bean.getDetails().getPraise_num()) != 0) {
                    qBadgeView.setBadgeNumber(Integer.parseInt(bean.getDetails().getPraise_num()));
                } else {
                    qBadgeView.hide(true);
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
     * Deletes the comment with this cid. Once the server agrees, it is removed from the loaded
     * comments and the dynamic's comment count drops by one. If no details are loaded, only the
     * server message is shown.
     */
    private void del(final int id, final int type) {
        showProgress();
        ApiManager.delMyComment(id, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                if (bean == null || bean.getDetails() == null) {
                    return;
                }
                // Each entry whose cid matches is taken out of itemList, and the later entries
                // shift down one place.
                for (int i = 0; i < itemList.size(); i++) {
                    if (id == itemList.get(i).getCid()) {
                        itemList.remove(i);
                    }
                }
                // The comment count string drops by one, e.g. "12" becomes "11", and the details
                // row is rebound so the new count shows.
                bean.getDetails().setComment_num((Integer.parseInt(bean.getDetails().getComment_num()) - 1) + "");
                dynamicDel.cleanAfterAddData(bean.getDetails());
                commentItemDel.cleanAfterAddAllData(itemList);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }


    /**
     * No result handling of its own, the call only passes through to BaseActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Does nothing while no comments are loaded. Otherwise it shares the dynamic by its numeric
     * id, anchored on recycle, with empty callbacks.
     */
    public void openSharePop() {
        if (itemList != null && itemList.size() > 0) {
            ShareUtils.getShareContent(recycle, this, "", Integer.parseInt(id), 1000, null, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView tv) {

                }
            }, new OnMyClickListener() {
                @Override
                public void singleClick(View v) {

                }
            }, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView tv) {
                }
            }, null);
        }
    }


    /**
     * Asks the user to complete identity certification. The confirm button opens the certification
     * screen and closes the dialog.
     */
    private void showVerifyPop() {
        AskDialog askDialog = new AskDialog(this);
        askDialog.setSubmitListener("立即认证", "你尚未完成身份认证无法使用此功能", new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManager.startPersonnelCertificationActivity(DynamicDetailsActivity.this, false);
                askDialog.dismiss();
            }
        });
        askDialog.setMessage("");
        askDialog.show();

    }


    /**
     * Pairs with the EventBusUtil.register call in onActivityCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    /**
     * Runs on the main thread. REFRESHDYNIMA reloads from page 1, other codes are ignored, and any
     * exception raised while handling is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESHDYNIMA:
                       getData(true);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * A span that forwards taps to the given listener and paints its text blue. Because
     * updateDrawState does not call super, the text gets no underline.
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
}
