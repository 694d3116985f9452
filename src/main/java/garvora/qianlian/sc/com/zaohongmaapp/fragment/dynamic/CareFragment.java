/*
 * Shows a paged feed of posts from ApiManager.myFollowerDynamicList in a RecyclerView with
 * pull-to-refresh and load-more. loadData, pull-to-refresh, the error row's retry and the
 * REFRESHDYNIMA event all lead to getData(true), which restarts at page 1; load-more calls
 * getData(false) for the next page. Results are kept in itemList and handed to the post delegate
 * of one shared BaseAdapter, which also holds an error row and an empty-state row. Each row's
 * bindView switches its layout on the bean's type string and wires clicks to detail screens, the
 * image preview, sharing and a like toggle handled by zan. zan and the ad close button edit
 * itemList in place and resubmit it, so they act only on rows that a successful refresh has
 * already filled.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MapActivity;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.LocalNullDataBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewDynamicListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyPhotoViewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.NoFastClickUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;
import garvora.qianlian.sc.com.zaohongmaapp.widget.DrawTextImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.RoundImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class CareFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Takes no arguments; the fragment reads no bundle state.
     */
    public static CareFragment create() {
        CareFragment fragment = new CareFragment();
        return fragment;
    }

    @Override
    protected void loadData() {
        // The first load is a refresh, so paging starts from page 1.
        getData(true);
    }

    /**
     * Delegate for the load-failure row. Clicking it shows the loading dialog and starts a
     * refresh.
     */
    private CreateHolderDelegate<String> erroDel;
    /**
     * Delegate for the single empty-state row shown when a refresh returns no posts.
     */
    private CreateHolderDelegate<LocalNullDataBean> nodata;
    /**
     * Delegate for post rows. It is always handed the whole itemList or cleared, never given a
     * page on its own.
     */
    private CreateHolderDelegate<NewDynamicListBean.DyListBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * Every post loaded so far, in page order. It stays null until a refresh returns at least one
     * post; after that the received list object itself is kept and appended to.
     */
    private List<NewDynamicListBean.DyListBean> itemList;

    @Override
    protected int initLayoutRes() {
        // Registration happens when the layout is requested and is undone in onDestroyView.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // showView stays hidden; its only other use is as the view argument passed to ShareUtils.
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns at least one post, so an empty feed cannot
        // page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The header is closed as soon as the request is sent, not when the response
                // arrives.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
                // Unlike refresh, the footer stays open until getData's onFinished closes it.
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // The retry runs through autoRefresh, which reaches getData(true) through the refresh
        // listener; getData's onFinished then closes the dialog with checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        nodata = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<LocalNullDataBean>(itemView) {
                    @Override
                    protected void bindView(LocalNullDataBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                        // The row shows the image resource and text carried by the
                        // LocalNullDataBean built in getData.
                        iv_img.setBackgroundResource(bean.getRes());
                        tv_content.setText(bean.getContent() + "");
                        // The button depends on the login state read at bind time: logged-in users
                        // send a CHANGEPAGE event on the bus, others are taken to the login
                        // screen.
                        if (LoginUtil.isLogin()) {
                            tv_btn.setVisibility(View.VISIBLE);
                            tv_btn.setText("去广场看看");
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    EventBusUtil.sendEvent(new Event<>(EventCode.CHANGEPAGE));
                                }
                            });
                        } else {
                            tv_btn.setVisibility(View.VISIBLE);
                            tv_btn.setText("去登陆");
                            tv_btn.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startLoginActivity(getActivity());
                                }
                            });
                        }
                    }
                };
            }
        };
        itemDel = new CreateHolderDelegate<NewDynamicListBean.DyListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewDynamicListBean.DyListBean>(itemView) {

                    // Per-holder list of the current row's images, rebuilt on each bind. The
                    // preview listener reads this field when tapped, so it always sees the most
                    // recently bound bean's images.
                    private List<PhotourlBean> photourlBeans;

                    @Override
                    protected void bindView(NewDynamicListBean.DyListBean bean) {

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
                        RelativeLayout rl_comment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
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


                        // The avatar is loaded as a circle; the name is concatenated with an empty
                        // string, so a null name shows the text "null".
                        GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                        tv_name.setText(bean.getName() + "");

                        // The position text and the ll_icon row show only when the position passes
                        // isStrSafe. The auth icon below can still turn ll_icon on when there is
                        // no position.
                        if (SafeUtil.isStrSafe(bean.getPosition())) {
                            ll_icon.setVisibility(View.VISIBLE);
                            tv_work.setText(bean.getPosition() + "");
                        } else {
                            ll_icon.setVisibility(View.GONE);
                            tv_work.setText("");
                        }
                        if (SafeUtil.isStrSafe(bean.getAuth_icon())) {
                            // The icon height is fixed at 14dp before the image loads. The cast
                            // means iv_icon must sit inside a RelativeLayout.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
                            layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 14);
                            iv_icon.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImg(bean.getAuth_icon(), iv_icon);
                            iv_icon.setVisibility(View.VISIBLE);
                            ll_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_icon.setVisibility(View.GONE);
                        }
                        // Visibility here is provisional. Every type branch below sets tv_address
                        // again.
                        if (bean.getSiteData() != null) {
                            if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(bean.getSiteData().getAddress());
                                // The listener reads the bean's coordinates when tapped and passes
                                // them to MapActivity as strings, with the address as the name
                                // extra.
                                tv_address.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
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

                        // A count of exactly "0" is replaced by the action label; e.g. share_num
                        // "0" shows the share label, while "12" shows 12.
                        tv_share.setText(bean.getShare_num().equals("0") ? "分享" : bean.getShare_num() + "");
                        tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : bean.getComment_num() + "");
                        tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : bean.getPraise_num() + "");

                        // Only praise "1" counts as liked: red icon and red text. Any other value
                        // draws the plain icon in gray. The like click below reads the same flag
                        // to choose the toggle direction.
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

                        // The show-all text is appended to the content and only that tail is made
                        // clickable. E.g. content of length 40 plus a 4-character suffix gives a
                        // span from 40 to 44, which opens the post details.
                        String content = bean.getContent() + bean.getShow_all_text();
                        SpannableString builder = new SpannableString(content);
                        if (SafeUtil.isStrSafe(bean.getShow_all_text())) {
                            String startstr = bean.getContent();
                            builder.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId() + "");
                                }
                            }), startstr.length(), (startstr + bean.getShow_all_text()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // A transparent highlight hides the tap highlight on the span.
                        // LinkMovementMethod is what lets the ClickableSpan receive taps at all.
                        tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        tv_content.setText(builder);
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Routes by type: "2" opens the action URL in the H5 screen, "4"
                                // parses the id to an int for video details, "3" opens nothing,
                                // and any other type opens the post details.
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {

                                } else if (bean.getType().equals("4")) {
                                    IntentManager.startVideoDetailsActivity(getActivity(), Integer.parseInt(bean.getId()));
                                } else {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId() + "");
                                }
                            }
                        });
                        // Hidden when the combined text fails isStrSafe; the type branches below
                        // set this visibility again.
                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                        // The link card shows only when urlData is present; tapping it opens the
                        // card's URL with its title in the H5 screen.
                        if (bean.getUrlData() == null) {
                            rl_url.setVisibility(View.GONE);
                        } else {
                            rl_url.setVisibility(View.VISIBLE);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getUrlData().getUrl_img(), iv_url_img);
                            tv_url_content.setText(bean.getUrlData().getUrl_title() + "");
                            rl_url.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startH5Activity(getActivity(), bean.getUrlData().getUrl(), bean.getUrlData().getUrl_title(), false);
                                }
                            });
                        }
                        // Each image URL is wrapped in a PhotourlBean so the grid and the preview
                        // work from one list.
                        if (bean.getImages() != null && bean.getImages().size() > 0) {
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImages().size(); i++) {
                                PhotourlBean photourlBean = new PhotourlBean(bean.getImages().get(i));
                                photourlBeans.add(photourlBean);
                            }
                            grid_image.setVisibility(View.VISIBLE);
                            grid_image.setShowStyle(NineGridImageView.STYLE_GRID);
                            // mAdapterDetail is a field of this holder, so every bind of the
                            // holder reuses the same adapter instance.
                            grid_image.setAdapter(mAdapterDetail);
                            grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                    // Fast repeat taps are dropped. Bounds are captured just
                                    // before the preview opens, so it gets the thumbnails' current
                                    // screen positions; index picks the first image shown.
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

                        // Each branch sets the visibility of every section it uses, overriding the
                        // generic settings above. Holders are reused, so a row may still show the
                        // sections of the type it was bound to before.
                        String type = bean.getType();
                        if (type.equals("0")) {
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                            rl_head.setVisibility(View.VISIBLE);

                            // Type "0": an ordinary post with the header. The topic line is blue
                            // and opens the topic details.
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
                            grid_image.setVisibility((bean.getImages() != null && bean.getImages().size() > 0) ? View.VISIBLE : View.GONE);
                            tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);
                        } else if (type.equals("1")) {
                            // Type "1": no header. The topic line shows the bean's name in black,
                            // and its listener and clickability are removed so taps on it do
                            // nothing; the link card is the only optional section.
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
                            tv_topic_name.setText(bean.getName() + "");
                        } else if (type.equals("2")) {
                            // Type "2": the ad layout replaces the post layout and every post
                            // section is hidden.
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

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The ad is full width minus 32dp, with a 182:343 aspect. E.g. if
                            // dp2px gives 96 for 32, 546 for 182 and 1029 for 343 on a 1080px
                            // screen, the width is 984 and the height is 984*546/1029 = 522 in
                            // integer math.
                            layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                            layoutParams.height = layoutParams.width * ScreenUtil.dp2px(getActivity(), 182) / ScreenUtil.dp2px(getActivity(), 343);
                            layoutParams.setMargins(ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 16), 0);
                            iv_ad_img.setLayoutParams(layoutParams);
                            // The ad image comes from icon_url, the same field used for avatars on
                            // other types.
                            GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);
                            iv_ad_close.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // Scans itemList for the entry matching this bean's id,
                                    // removes it, resubmits the whole list to the delegate and
                                    // redraws.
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
                                    // action_type picks the target: "0" opens the action URL in
                                    // the H5 screen, "1" opens company details, and "2" opens job
                                    // details with action_id parsed to an int. Other values do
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
                            // Type "3": a company card with logo, name and people count. It shows
                            // only when company_name passes isStrSafe and opens company details
                            // when tapped.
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
                            tv_niming_compnay_name.setText(bean.getCompany_name() + "");
                            tv_niming_compnay_p_num.setText(bean.getCompany_people_num());
                            rl_niming_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentManager.startCompanyDetailsActivity(getContext(), bean.getCompany_id());
                                }
                            });
                        } else if (type.equals("4")) {//视频
                            // Type "4": a video post. The header and topic behave as in type "0",
                            // but the video frame replaces the grid and the link card.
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
                            rv_video.setVisibility(View.VISIBLE);
                            tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                            rl_url.setVisibility(View.GONE);
                            grid_image.setVisibility(View.GONE);
                            tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);

                            // The frame size comes from the first images_info entry and the cover
                            // from the first images entry, so a video bean needs at least one of
                            // each.
                            int w = bean.getImages_info().get(0).getWidth();
                            int h = bean.getImages_info().get(0).getHeight();
                            // Both sides are converted to doubles so the ratio is not integer
                            // division. E.g. 1920x1080 gives 1.78, where int division would give
                            // 1.
                            double scla = Double.parseDouble(w + "") / Double.parseDouble(h + "");
                            NToast.log("scla= " +scla+"");
                            // Ratios of 0.8 and above keep the video's aspect; narrower ones are
                            // shown square. E.g. with a 984px frame width, 1920x1080 gives
                            // 984/1.78 = 553 high, while 1080x1920 (0.56) gives 984x984.
                            if (scla >= 0.8) {
                                RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                layoutParams.height= (int) ((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32))/scla);
                                video_view.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                layoutParams.height= (int) (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32));
                                video_view.setLayoutParams(layoutParams);
                            }
                            // The cover corners are rounded by 8dp.
                            video_view.setRadius((int) (ScreenUtil.dp2px(getActivity(), 8)));
                            GlideLoad.GlideLoadImgCenterCrop(bean.getImages().get(0), video_view);
                        }


                        rl_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // A liked row (praise "1") sends type 0 and any other row sends 1.
                                // Parsing the id requires it to be numeric.
                                zan(Integer.parseInt(bean.getId()), bean.getPraise().equals("1") ? 0 : 1, tv_zan);
                            }
                        });
                        rl_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shares by post id, with showView as the view argument.
                                ShareUtils.getShareContent(showView, getActivity(), null, Integer.parseInt(bean.getId()), 1000, null);
                            }
                        });
                        iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The avatar opens the author's home page by usercode.
                                IntentManager.startUserHomeActivity(getActivity(), bean.getUsercode());
                            }
                        });
                        // Row taps route by type in the same way as taps on tv_content.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {
                                } else if (bean.getType().equals("4")) {
                                    IntentManager.startVideoDetailsActivity(getActivity(), Integer.parseInt(bean.getId()));
                                } else {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId() + "");
                                }
                            }
                        });

                    }

                    // Grid adapter: each thumbnail is loaded with rounded corners and labeled
                    // "GIF" when its URL contains ".gif" in any letter case.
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
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                            layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(layoutParams);
                            return imageView;
                        }

                        // Taps are handled by the ItemImageClickListener set in bindView, not
                        // here.
                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
                        }
                    };

                    // Stores each grid child's visible on-screen rectangle in the bean at the same
                    // index; a null child leaves an empty Rect. The grid must not have more
                    // children than the list has beans.
                    private void computeBoundsBackward(NineGridImageView mContainer, List<PhotourlBean> list) {
                        for (int i = 0; i < mContainer.getChildCount(); i++) {
                            View itemView = mContainer.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            list.get(i).setBounds(bounds);
                            list.get(i).setPhotourl(list.get(i).getPhotourl());
                        }
                    }
                };
            }
        };


        // The three delegates share one adapter, each holding its own rows, which is why getData
        // clears the error and empty rows before filling posts.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

    }

    private int status = 1;
    /**
     * While true, a failed request shows the error row; once any request succeeds, failures only
     * show a toast.
     */
    private boolean isFrist = true;
    /**
     * Current page, counted from 1. It changes before each request and is put back when a request
     * fails.
     */
    private int p = 1;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;


    private void getData(boolean isRefresh) {
        // Saved before p changes. With p at 3, a refresh sends page 1 and a failure sets p to 3
        // again; a load-more sends page 4 and a failure drops p back to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.myFollowerDynamicList(rows, p, new OnRequestSubscribe<BaseBean<NewDynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<NewDynamicListBean> data) {
                // From the first success on, failures no longer replace the list with the error
                // row.
                isFrist = false;
                // Error and empty rows are removed first so they never show next to posts.
                erroDel.clearAll();
                nodata.clearAll();
                // data.getData() must be non-null here; only the inner list is null-checked.
                List<NewDynamicListBean.DyListBean> dyListBeans = data.getData().getDyList();
                if (dyListBeans != null) {
                    if (isRefresh) {
                        if (dyListBeans != null && dyListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh replaces itemList with the received list object, dropping
                            // all earlier pages.
                            itemList = dyListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page clears all post rows and shows only the
                            // empty-state row.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null, "暂无动态"));
                        }
                    } else {
                        if (dyListBeans != null && dyListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends to itemList and resubmits the whole list to the
                            // delegate.
                            itemList.addAll(dyListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page is taken as the end of the feed and turns load-more
                            // off.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else if (isRefresh) {
                    // A null list on refresh is treated like an empty first page and shows the
                    // empty-state row. Load-more is turned off in both cases.
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    nodata.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null, "暂无动态"));
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // One notify covers every delegate change above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The exception is always reported. The error row appears only if no request has
                // succeeded yet, so a later failure keeps the current list.
                NToast.parsingException(ex);
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more steps the page back. A failed refresh restores the page
                // reached before it.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog that the error row's retry opened. Only the load-more
                // footer is closed here, because onRefresh already closed the header.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * Sends a like (type 1) or unlike (type 0) for one post. On success it updates the matching
     * bean's count and flag, gives instant feedback on the passed tv_zan, and resubmits itemList
     * so the row is rebound.
     */
    private void zan(int id, int type, TextView tv_zan) {
        ApiManager.zanDynamic(id, type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(getActivity());
                for (int i = 0; i < itemList.size(); i++) {
                    // Ids are stored as strings, so each is parsed to compare with the int id.
                    if (Integer.parseInt(itemList.get(i).getId()) == id) {
                        if (type == 1) {
                            // Counts are strings; e.g. "5" becomes "6" on like and "4" on unlike.
                            // A GoodView pop-up with +1 or -1 is shown over tv_zan.
                            itemList.get(i).setPraise_num(Integer.parseInt(itemList.get(i).getPraise_num()) + 1 + "");
                            itemList.get(i).setPraise("1");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(tv_zan);
                            // Resubmitting and the notify at the end rebind the rows, so bindView
                            // redraws the count and like icon from the updated bean.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemList.get(i).setPraise_num(Integer.parseInt(itemList.get(i).getPraise_num()) - 1 + "");
                            itemList.get(i).setPraise("0");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                            goodView.show(tv_zan);
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // On failure the bean is unchanged, so the row keeps its old count and like state.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * ClickableSpan that forwards taps to a View.OnClickListener. updateDrawState only sets the
     * color to blue and does not call super, so the span has no underline.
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
     * Scrolls to the top, then starts a refresh that runs onRefresh and so getData(true).
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initLayoutRes, so events stop once the view is gone.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (null != entity) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESHDYNIMA:
                        refresh();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }
    }
}
