/*
 * Shows a paged list of posts of one type in a pull-to-refresh RecyclerView, fetched through
 * ApiManager.getDynamicList with 20 rows per page. The type comes from the c_type argument set by
 * create and read back in initData. loadData and the refresh listener call getData(true), and the
 * load-more listener calls getData(false). getData moves the page counter, switches the shared
 * BaseAdapter between error, no-data and item rows, and turns load-more on or off. One holder
 * binds every row as a normal post, a topic-style post or an ad, chosen by the row's type, and
 * sends likes through zan, which updates itemList and the counts.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ReplayBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.del.LoadErroDel;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyPhotoViewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.NoFastClickUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.RefreshLayoutUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;
import garvora.qianlian.sc.com.zaohongmaapp.widget.DrawTextImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

/**
 * Row listeners and network callbacks all read and change itemList, page and baseAdapter; every
 * path here that edits itemList hands it to itemDel and then calls notifyDataSetChanged, so keep
 * that order when adding new edits.
 */
@Deprecated
public class AnonymityFragment extends LazyLoadFragment {
    /**
     * Filled by the generated ViewBinder and set back to null by its unbind, so these views are
     * usable only between those two calls.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<String> erroDel;//错误界面代理
    private CreateHolderDelegate<String> nodata;
    /**
     * Delegate for post and ad rows; its data is refilled from itemList after every change to that
     * list.
     */
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * True from initData until the first successful load; while it is true, a failed request also
     * puts up the error row.
     */
    private boolean isFrist;
    private int status = 1;//动态类型
    /**
     * Rows currently shown: replaced by a refresh, extended by load-more, and edited in place by
     * zan and the ad close button.
     */
    private List<DynamicListBean.ListBean> itemList;
    /**
     * 1-based number of the page last requested; getData moves it before sending and undoes the
     * move on error.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /**
     * Passed as the first argument of ShareUtils.getShareContent when a row's share area is
     * tapped.
     */
    @Bind(R.id.show_view)
    View showView;

    /**
     * @param c_type 动态类型
     */
    public static AnonymityFragment create(int c_type) {
        // The type is kept in the arguments bundle under c_type and read back into status by
        // initData, e.g. create(3) makes every list request use status 3.
        AnonymityFragment messageFragment = new AnonymityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override protected void loadData() {
        // Lazy-load hook: the first load is a refresh, so it starts from page 1.
        getData(true);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_general;
    }


    @Override protected void initData() {
        // status stays 1 when there are no arguments, but becomes -1 when arguments exist without
        // a c_type entry.
        if (getArguments() != null) status = getArguments().getInt("c_type", -1);
        isFrist = true;
        itemList = new ArrayList<>();
    }

    @Override protected void initView() {
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until getData receives a non-empty page, so an empty list cannot be
        // pulled up to ask for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                AnonymityFragment.this.getData(true);
                // The pull-down indicator is closed as soon as the request is sent, not when it
                // returns; getData's onFinished only closes the load-more footer.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                AnonymityFragment.this.getData(false);
            }
        });
        initAdapter();
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        // Tapping the error row shows the loading dialog and calls autoRefresh, which runs the
        // refresh listener and so getData(true).
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        // Row shown after a refresh that returns no items; getData fills it with an empty string
        // entry.
        nodata = CustomNullDataDel.crate(1, -1, "暂无动态...");

        // Holder factory for list items; one holder renders a normal post, a type "1" topic-style
        // post or a type "2" ad, chosen in bindView by bean.getType().
        itemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            @Override protected int getLayoutRes() {
                return R.layout.del_dynamic_list_item;
            }

            @Override protected BaseViewHolder onCreateHolder(View itemView) {

                return new BaseViewHolder<DynamicListBean.ListBean>(itemView) {
                    // Rebuilt on every bind that has images, so the grid, its click listener and
                    // the bounds computation all work on the current bean's pictures.
                    private List<PhotourlBean> photourlBeans;
                    private NineGridImageView gridImage;
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail =
                            new NineGridImageViewAdapter<PhotourlBean>() {
                                // The URL is lowercased before the check, so "a.GIF" also gets the
                                // GIF label; both branches set the text, so the label never
                                // depends on what the view showed before.
                                @Override protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                                    GlideLoad.GlideLoadImgCenterCrop2(s.getUrl(), imageView);
                                    if (s.getUrl().toLowerCase().contains(".gif")) {
                                        ((DrawTextImageView) imageView).setDrawText("GIF");
                                    } else {
                                        ((DrawTextImageView) imageView).setDrawText("");
                                    }
                                }

                                // Every thumbnail is a square one ninth of the screen width, e.g.
                                // 120 by 120 px on a 1080 px wide screen; creating a
                                // DrawTextImageView here is what lets onDisplayImage cast the view
                                // and draw its label.
                                @Override protected ImageView generateImageView(Context context) {
                                    DrawTextImageView imagevIew = new DrawTextImageView(context);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.width = ScreenUtil.getScreenWidth(context) / 9;
                                    params.height = ScreenUtil.getScreenWidth(context) / 9;
                                    imagevIew.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imagevIew.setLayoutParams(params);
                                    return imagevIew;
                                }

                                // Left empty; image taps are handled by the ItemImageClickListener
                                // set in bindView.
                                @Override protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
                                }
                            };
                    /**
                     * 遍历布局集合获得bounds信息(位置以及宽高等)
                     */
                    private void computeBoundsBackward(NineGridImageView imageView, List<PhotourlBean> list) {
                        // Copies each thumbnail's on-screen rectangle into the bean at the same
                        // index before the preview opens; list must hold at least as many entries
                        // as the grid has children, and a null child leaves an empty Rect.
                        for (int i = 0; i < imageView.getChildCount(); i++) {
                            View itemView = imageView.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            list.get(i).setBounds(bounds);
                            list.get(i).setPhotourl(list.get(i).getPhotourl());
                        }
                    }
                    // Single-image variant: stores the rectangle of imageView in the first bean
                    // only, so list must not be empty.
                    private void computeBoundsBackward(ImageView imageView, List<PhotourlBean> list) {
                        Rect bounds = new Rect();
                        imageView.getGlobalVisibleRect(bounds);
                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());
                    }

                    // Each view is looked up again on every bind and every visibility is set
                    // explicitly, because RecyclerView reuses this holder for rows of other types.
                    @Override protected void bindView(DynamicListBean.ListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_share = itemView.findViewById(R.id.tv_share);
                        TextView tv_comment = itemView.findViewById(R.id.tv_comment);
                        TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                        TextView tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
                        TextView tv_niming_compnay_name = itemView.findViewById(R.id.tv_niming_compnay_name);
                        TextView tv_niming_compnay_p_num = itemView.findViewById(R.id.tv_niming_compnay_p_num);
                        TextView tv_ad_title = itemView.findViewById(R.id.tv_ad_title);
                        ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
                        ImageView iv_ad_img = itemView.findViewById(R.id.iv_ad_img);
                        ImageView iv_niming_comment_img = itemView.findViewById(R.id.iv_niming_comment_img);
                        ImageView iv_btn = itemView.findViewById(R.id.iv_btn);
                        ImageView iv_ad_close = itemView.findViewById(R.id.iv_ad_close);
                        View line = itemView.findViewById(R.id.line);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        RelativeLayout rl_share = itemView.findViewById(R.id.rl_share);
                        RelativeLayout rl_comment = itemView.findViewById(R.id.rl_comment);
                        RelativeLayout rl_zan = itemView.findViewById(R.id.rl_zan);
                        RelativeLayout rl_niming_comment = itemView.findViewById(R.id.rl_niming_comment);
                        RelativeLayout rl_head = itemView.findViewById(R.id.rl_head);
                        LinearLayout ll_icon = itemView.findViewById(R.id.ll_icon);
                        LinearLayout ll_dynamic = itemView.findViewById(R.id.ll_dynamic);
                        LinearLayout ll_ad = itemView.findViewById(R.id.ll_ad);
                        NineGridImageView grid_image = itemView.findViewById(R.id.grid_image);
                        // Defaults for a normal post, set first because the type "1" branch below
                        // hides rl_head and shows tv_topic_name on a holder that may be reused.
                        tv_topic_name.setVisibility(View.GONE);
                        gridImage = grid_image;
                        rl_head.setVisibility(View.VISIBLE);
                        rl_share.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // The id is parsed with Integer.parseInt, which throws
                                // NumberFormatException if the id string is not a whole number.
                                ShareUtils.getShareContent(showView, getActivity(), null, Integer.parseInt(bean.getId()), 1000, null);
                            }
                        });
                        GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);//头像
                        // Concatenating with an empty string turns a null name into the text
                        // "null" rather than throwing.
                        tv_name.setText(bean.getName() + "");//名称
                        if (SafeUtil.isStrSafe(bean.getPosition())) {
                            ll_icon.setVisibility(View.VISIBLE);
                            tv_work.setText(bean.getPosition() + "");//工作
                        } else {
                            ll_icon.setVisibility(View.GONE);
                            tv_work.setText("");
                        }
                        tv_content.setVisibility(SafeUtil.isStrSafe(bean.getContent()) ? View.VISIBLE : View.GONE);
                        // A set auth icon is drawn 14 dp high with free width, and forces ll_icon
                        // visible even when the position check above hid it.
                        if (SafeUtil.isStrSafe(bean.getAuth_icon())) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ScreenUtil.dp2px(itemView.getContext(), 14));
                            iv_icon.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImg(bean.getAuth_icon(), iv_icon);
                            iv_icon.setVisibility(View.VISIBLE);
                            ll_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_icon.setVisibility(View.GONE);
                        }
                        // The topic name is joined to the content by two spaces and only the topic
                        // part is clickable; e.g. topic "#Job" and content "hi" give "#Job  hi"
                        // with the span over 0 to 4.
                        if (SafeUtil.isStrSafe(bean.getTopicName())) {
                            SpannableString spannableStr = new SpannableString(bean.getTopicName() + "  " + bean.getContent());
                            spannableStr.setSpan(new Clickable(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    IntentManager.startTopicDetailsActivity(getActivity(), bean.getTopicId());
                                }
                            }), 0, bean.getTopicName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                            tv_content.setText(spannableStr);
                            // LinkMovementMethod is what lets the span receive taps; the
                            // transparent highlight set above hides the press color.
                            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            tv_content.setText(bean.getContent() + "");//内容
                        }
                        // Runs after the topic branch and replaces its text, so a row with both
                        // shows content plus the suffix without the topic; e.g. 10 chars of
                        // content and a 2-char suffix put the span over 10 to 12.
                        if (SafeUtil.isStrSafe(bean.getShow_all_text())) {
                            SpannableString spannableStr = new SpannableString(bean.getContent() + bean.getShow_all_text());
                            spannableStr.setSpan(new Clickable(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId());
                                }
                            }), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                            tv_content.setText(spannableStr);
                            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        // Taps on the rest of the text open the same details screen as the row.
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId());
                            }
                        });
                        // The address line is shown only when siteData exists and its address
                        // passes SafeUtil.isStrSafe; in every other case it is hidden.
                        if (bean.getSiteData() != null) {
                            if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(bean.getSiteData().getAddress());//地址
                                tv_address.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), MapActivity.class);
                                        // Coordinates and name are sent as strings, built with +
                                        // "" from whatever types siteData returns.
                                        intent.putExtra("latitude", bean.getSiteData().getLatitude() + "");
                                        intent.putExtra("longitude", bean.getSiteData().getLongitude() + "");
                                        intent.putExtra("name", bean.getSiteData().getAddress() + "");
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                tv_address.setVisibility(View.GONE);
                            }
                        } else {
                            tv_address.setVisibility(View.GONE);
                        }
                        // A count of exactly "0" shows the label word instead of the number, e.g.
                        // "0" gives the share label and "12" gives 12; the counts must be non-null
                        // strings, since equals is called on them.
                        tv_share.setText(bean.getShare_num().equals("0") ? "分享" : (bean.getShare_num() + ""));//分享次数
                        tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : (bean.getComment_num() + ""));//评论次数
                        tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : (bean.getPraise_num() + ""));//点赞次数
                        // Only the value "1" counts as liked (liked icon and red2 text); any other
                        // value shows the unliked icon in gray.
                        if (bean.getPraise().equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);//点赞
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.red2));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);//点赞
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.gray));
                        }
                        rl_zan.setOnClickListener(new OnMyClickListener() {
                            @Override public void singleClick(View v) {
                                // Sends 0 to undo a like and 1 to add one, based on the praise
                                // value at tap time; zan then updates itemList itself.
                                AnonymityFragment.this.zan(bean.getId(), bean.getPraise().equals("1") ? 0 : 1, tv_zan);
                            }
                        });
                        // Each image entry is wrapped in a PhotourlBean, the type both the grid
                        // adapter and the preview use.
                        if (bean.getImages() != null && bean.getImages().size() > 0) {
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImages().size(); i++) {
                                PhotourlBean photourlBean = new PhotourlBean(bean.getImages().get(i));
                                photourlBeans.add(photourlBean);
                            }
                            gridImage.setVisibility(View.VISIBLE);
                            // Exactly three images use show style 0; one, two, or four and more
                            // use style 1.
                            if (photourlBeans.size() == 3) {
                                gridImage.setShowStyle(0);
                            } else {
                                gridImage.setShowStyle(1);
                            }
                            gridImage.setAdapter(mAdapterDetail);
                            gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                    // NoFastClickUtils drops rapid repeat taps; bounds are
                                    // computed right before the preview so they match where the
                                    // thumbnails are on screen at that moment.
                                    if (!NoFastClickUtils.isFastClick()) {
                                        {
                                            NineGridImageView gridView = gridImage;
                                            List<PhotourlBean> beans = photourlBeans;
                                            computeBoundsBackward(gridView, beans);
                                        }
                                        // The cast requires the grid's context to be an Activity;
                                        // the preview opens at the tapped index with
                                        // MyPhotoViewFragment pages and a numeric indicator.
                                        GPreviewBuilder.from((Activity) context).setData(photourlBeans).setCurrentIndex(index).setSingleFling(true)
                                                .setUserFragment(MyPhotoViewFragment.class).setType(GPreviewBuilder.IndicatorType.Number).start();
                                    }
                                }
                            });
                            gridImage.setImagesData(photourlBeans);
                        } else {
                            grid_image.setVisibility(View.GONE);

                        }
                        // A link card is shown only when urlData exists, and tapping it opens that
                        // URL with its title in the H5 screen.
                        if (bean.getUrlData() == null) {
                            rl_url.setVisibility(View.GONE);
                        } else {
                            rl_url.setVisibility(View.VISIBLE);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getUrlData().getUrl_img(), iv_url_img);
                            tv_url_content.setText(bean.getUrlData().getUrl_title() + "");
                            rl_url.setOnClickListener(new OnMyClickListener() {
                                @Override public void singleClick(View v) {
                                    IntentManager.startH5Activity(getActivity(), bean.getUrlData().getUrl(), bean.getUrlData().getUrl_title(), false);
                                }
                            });
                        }
                        // An ad row hides the post body and the company row and shows the ad
                        // title, image and close button instead.
                        if (bean.getType().equals("2")) {
                            ll_dynamic.setVisibility(View.GONE);
                            rl_niming_comment.setVisibility(View.GONE);
                            ll_ad.setVisibility(View.VISIBLE);
                            tv_ad_title.setText(bean.getName());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The ad image fills the width minus 32 dp of margins and keeps a
                            // 343:182 shape; e.g. a 1080 px screen at 3x gives width 984 and
                            // height 984*546/1029 = 522 after integer division, with the multiply
                            // done first to keep precision.
                            layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                            layoutParams.height = layoutParams.width * ScreenUtil.dp2px(getActivity(), 182) / ScreenUtil.dp2px(getActivity(), 343);
                            layoutParams.setMargins(ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 16), 0);
                            iv_ad_img.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);
                            // Closing removes from itemList the entries where getId() ==
                            // bean.getId(), then hands the list to itemDel and redraws.
                            iv_ad_close.setOnClickListener(new OnMyClickListener() {
                                @Override public void singleClick(View v) {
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
                                @Override public void onClick(View v) {
                                    // action_type "0" opens action_url in the H5 screen, "1" a
                                    // company by action_id, and "2" a job with action_id parsed to
                                    // int; any other value does nothing.
                                    if (bean.getAction_type().equals("0")) {
                                        IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                    } else if (bean.getAction_type().equals("1")) {
                                        IntentManager.startCompanyDetailsActivity(getActivity(), bean.getAction_id());
                                    } else if (bean.getAction_type().equals("2")) {
                                        IntentManager.startJobDetailsActivity(getActivity(), Integer.parseInt(bean.getAction_id()));
                                    }
                                }
                            });

                        } else if (bean.getType().equals("1")) {
                            // Topic-style post: no author header, and the bean name appears in
                            // tv_topic_name instead.
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                            rl_niming_comment.setVisibility(View.GONE);
                            rl_head.setVisibility(View.GONE);
                            tv_topic_name.setVisibility(View.VISIBLE);
                            tv_topic_name.setText(bean.getName() + "");
                        } else {
                            // Any other type is a normal post; the company row appears only when
                            // company_name passes the check, though its image and texts are set
                            // either way.
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                            rl_niming_comment.setVisibility(SafeUtil.isStrSafe(bean.getCompany_name()) ? View.VISIBLE : View.GONE);
                            GlideLoad.GlideLoadCircle(bean.getCompany_url(), iv_niming_comment_img);
                            tv_niming_compnay_name.setText(bean.getCompany_name() + "");
                            tv_niming_compnay_p_num.setText(bean.getCompany_people_num());
                            rl_niming_comment.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    IntentManager.startCompanyDetailsActivity(getContext(), bean.getCompany_id());
                                }
                            });
                        }

                        // Row tap: an ad opens its action_url in the H5 screen whatever its
                        // action_type; every other type, "3" included, opens the post details by
                        // id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override public void singleClick(View v) {
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {
                                    IntentManager.startDynamicDetailsActivity(getActivity(),bean.getId());
                                } else {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId());
                                }
                            }
                        });
                    }
                };
            }
        };
        // All three delegates share one adapter; getData and the row listeners switch what is
        // shown by filling or clearing each delegate's data.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * @param isRefresh 是否是刷新，是则为true，反之为false
     */
    private void getData(boolean isRefresh) {
        // Kept so a failed refresh can put page back to where it was before being reset to 1.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }
        // status is the post type from create; the callbacks below capture isRefresh to choose
        // between replacing and appending.
        ApiManager.getDynamicList(page, rows, status, new OnRequestSubscribe<BaseBean<DynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicListBean> data) {
                // Every success clears both the error and no-data rows before placing new data, so
                // only the branch below decides whether no-data shows again.
                isFrist = false;
                erroDel.clearAll();//清空错误视图，错误界面代理
                nodata.clearAll();
                // data.getData() is dereferenced without a check, so the response must carry a
                // data object even when its list is null.
                List<DynamicListBean.ListBean> listBeans = data.getData().getList();
                // A null list is treated like an empty page: on refresh the items are cleared and
                // the "no data" row is shown, and in both cases load-more is turned off.
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's own list object, so later
                            // load-more pages are added into it.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            // An empty first page clears old items and shows only the no-data row;
                            // load-more stays off.
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Pages are appended in arrival order and the whole list is handed to
                            // the delegate again, e.g. 20 items plus a page of 20 gives 40 rows.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {//没有更多数据
                            // An empty later page means the end: the footer is turned off, and
                            // page keeps the number just requested.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Before any success, the error row with its retry tap is shown; after one, errors
                // leave the current rows in place.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more steps the counter back so the next attempt asks for the same
                // page again. For example, page 3 fails, `page` returns to 2, and the next pull
                // asks for 3. A failed refresh restores the page reached before it.
                if (!isRefresh) {
                    page--;
                } else {
                    page = lastPage;
                }
            }

            @Override
            public void onFinished() {
                // The refresh indicator was already closed by the refresh listener, so only the
                // load-more footer is finished here.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * type 1 adds a like and 0 removes it; imageView is the row's tv_zan, whose icon is changed at
     * once while the counts change in itemList.
     */
    private void zan(String id, int type, TextView imageView) {
        ApiManager.zanDynamic(Integer.parseInt(id), type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // A new GoodView is made on each success and shows "+1" or "-1" over the like
                // counter.
                final GoodView goodView = new GoodView(getActivity());
                for(int i=0;i<itemList.size();i++){
                    // Rows are matched by id with equals, so every entry with this id is updated.
                    if(itemList.get(i).getId().equals(id)){
                        if(type==1){
                            // The count is parsed, changed by one and stored back as a string,
                            // e.g. "5" becomes "6" on a like; a non-numeric count throws
                            // NumberFormatException.
                            itemList.get(i).setPraise_num(Integer.parseInt(itemList.get(i).getPraise_num())+1+"");
                            itemList.get(i).setPraise("1");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);//点击状态
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            itemDel.cleanAfterAddAllData(itemList);
                        }else{
                            itemList.get(i).setPraise_num(Integer.parseInt(itemList.get(i).getPraise_num())-1+"");
                            itemList.get(i).setPraise("0");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);//点击状态
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                            goodView.show(imageView);
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    }
                }
                // Rebinding reads the new praise value and count from itemList, so the rows match
                // the icon already set on tv_zan.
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
     * cid, id and cotent go to ApiManager.commentDynamic; on success the dialog closes and bean's
     * comment count rises by one, e.g. "4" to "5", before the list redraws.
     */
    private void comment(int cid, String id, String cotent, CommentDialog addReplayPop, DynamicListBean.ListBean bean) {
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
                // Paired with the showDialog call made at the start of this method.
                LoadDialog.checkDialog();
            }
        });
    }

    //刷新页面
    public void refresh() {
        // Jumps to the top first, then autoRefresh runs the refresh listener, which reloads page
        // 1.
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }


    /**
     * 认证弹窗提示
     */
    private void showVerifyPop() {
        // Confirming opens the certification screen with false as its flag and then dismisses the
        // dialog.
        final AskDialog askDialog = new AskDialog(getContext());
        askDialog.setSubmitListener("立即认证", "你尚未完成身份认证无法使用此功能",
                new OnMyClickListener() {
                    @Override public void singleClick(View v) {
                        IntentManager.startPersonnelCertificationActivity(getContext(), false);
                        askDialog.dismiss();
                    }
                });
        askDialog.setMessage("");
        askDialog.show();
    }

    /**
     * Span for the clickable parts of tv_content; taps are forwarded to the listener given at
     * construction.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override public void onClick(View v) {
            mListener.onClick(v);
        }

        //把颜色改成自定义颜色，此时改为蓝色
        @Override public void updateDrawState(TextPaint ds) {
            // super is not called, so only the color changes and the default link underline is not
            // drawn.
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }

}
