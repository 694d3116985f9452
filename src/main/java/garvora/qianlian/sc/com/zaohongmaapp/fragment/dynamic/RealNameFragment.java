/*
 * Shows a paged, pull-to-refresh list of posts fetched by ApiManager.getDynamicList, with the
 * c_type argument given to create sent as its status value. getData tracks the page number p,
 * replaces or appends to itemList, and feeds that list to itemDel, while erroDel and nodata put an
 * error row or an empty row into the same BaseAdapter. The holder built by itemDel binds each row:
 * a user or topic header, text with clickable spans, a nine-image grid that opens a preview, an
 * address, a link card or an ad layout, and the share, comment and zan counts. Tapping rl_zan
 * calls zan, which updates the matching item in itemList and redraws the adapter.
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

@Deprecated
public class RealNameFragment extends LazyLoadFragment {
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<String> erroDel;
    /**
     * Data behind itemDel: getData replaces it on refresh and appends to it on load more, and zan
     * and the ad close button edit it in place before feeding it back to itemDel.
     */
    private List<DynamicListBean.ListBean> itemList;
    /**
     * Sent to getDynamicList as its third argument; initData overwrites this default with the
     * c_type argument.
     */
    private int status = 1;
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Current 1-based page number; getData changes it before each request and puts it back if the
     * request fails.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    /**
     * Stays true until the first successful response, so only failures before any data has arrived
     * replace the list with the error row.
     */
    private boolean isFrist;//是否第一次进入此页面

    /**
     * Builds a fragment whose argument bundle carries c_type; initData later reads it back into
     * status.
     */
    public static RealNameFragment create(int c_type) {
        RealNameFragment fragment = new RealNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lazy-load hook of LazyLoadFragment; it starts with a first-page request, the same one a pull
     * to refresh makes.
     */
    @Override
    protected void loadData() {
        getData(true);
    }
    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // getInt falls back to -1 only when arguments exist but lack c_type; with no arguments
            // at all, status keeps its default of 1.
            status = getArguments().getInt("c_type", -1);
        }
        // Setting isFrist back to true and itemList to a new empty list makes the first-load error
        // handling in getData apply again.
        this.isFrist = true;
        itemList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        // showView is hidden but still passed to ShareUtils as the share anchor in bindView.
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load more starts disabled; getData turns it on only after a response returns a non-empty
        // page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The refresh header is finished right after the request is sent, without waiting
                // for the response; load more is finished later, in getData's onFinished.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // Clicking the error row shows the loading dialog and calls autoRefresh, which goes
        // through onRefresh to getData(true); that request's onFinished then calls
        // LoadDialog.checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        nodata = CustomNullDataDel.crate(1, -1, "暂无动态...");
        // Row delegate for posts. Each holder keeps its own grid view and image list and reassigns
        // them on every bind, because holders are reused across items.
        itemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<DynamicListBean.ListBean>(itemView) {
                    private NineGridImageView gridImage;
                    private List<PhotourlBean> photourlBeans;
                    // Grid adapter that loads each PhotourlBean through Glide and makes every cell
                    // a DrawTextImageView; the casts in onDisplayImage rely on that type.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgCenterCrop2(s.getUrl(), imageView);
                            // Recycled cells keep their old text, so the label is set on both
                            // paths: a URL containing .gif in any letter case, such as a.GIF, gets
                            // the GIF label, and any other URL gets an empty one.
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
                            // Each cell is one ninth of the screen width on both sides; a screen
                            // width of 1080 gives 120 by 120 cells.
                            layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) / 9);
                            layoutParams.height = (int) (ScreenUtil.getScreenWidth(context) / 9);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(layoutParams);
                            return imageView;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int i, List<PhotourlBean> list) {

                        }
                    };

                    //记录各缩略图在屏幕上的位置，供预览使用
                    private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> datas) {
                        // Walks the grid's child cells by index and stores each cell's on-screen
                        // rectangle in the PhotourlBean with the same index, so the list needs at
                        // least as many entries as the grid has children; a null child leaves an
                        // empty Rect.
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            datas.get(i).setBounds(bounds);
                            datas.get(i).setPhotourl(datas.get(i).getPhotourl());
                        }
                    }

                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> datas) {
                        Rect bounds = new Rect();
                        gridImage.getGlobalVisibleRect(bounds);
                        datas.get(0).setBounds(bounds);
                        datas.get(0).setPhotourl(datas.get(0).getPhotourl());
                    }

                    @Override
                    protected void bindView(final DynamicListBean.ListBean bean) {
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
                        TextView tv_ad_title = itemView.findViewById(R.id.tv_ad_title);
                        ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
                        ImageView iv_ad_img = itemView.findViewById(R.id.iv_ad_img);
                        ImageView iv_btn = itemView.findViewById(R.id.iv_btn);
                        ImageView iv_ad_close = itemView.findViewById(R.id.iv_ad_close);
                        View line = itemView.findViewById(R.id.line);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        RelativeLayout rl_share = itemView.findViewById(R.id.rl_share);
                        RelativeLayout rl_comment = itemView.findViewById(R.id.rl_comment);
                        RelativeLayout rl_zan = itemView.findViewById(R.id.rl_zan);
                        RelativeLayout rl_head = itemView.findViewById(R.id.rl_head);
                        LinearLayout ll_icon = itemView.findViewById(R.id.ll_icon);
                        LinearLayout ll_dynamic = itemView.findViewById(R.id.ll_dynamic);
                        LinearLayout ll_ad = itemView.findViewById(R.id.ll_ad);
                        NineGridImageView grid_image = itemView.findViewById(R.id.grid_image);
                        // Stores the grid in the holder field so the image click listener and
                        // computeBoundsBackward use this bind's view.
                        gridImage=grid_image;
                        rl_head.setVisibility(View.VISIBLE);
                        tv_topic_name.setVisibility(View.GONE);
                        rl_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // bean.getId() must be a numeric string here; otherwise
                                // Integer.parseInt throws NumberFormatException.
                                ShareUtils.getShareContent(showView, getActivity(), null, Integer.parseInt(bean.getId()), 1000, null);
                            }
                        });
                        GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                        iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentManager.startUserHomeActivity(getActivity(), bean.getUsercode());
                            }
                        });
                        tv_name.setText(bean.getName() + "");
                        // ll_icon ends up visible when either a position or an auth icon is
                        // present: this branch may hide it, and the auth-icon branch below shows
                        // it again.
                        if (SafeUtil.isStrSafe(bean.getPosition())) {
                            ll_icon.setVisibility(View.VISIBLE);
                            tv_work.setText(bean.getPosition() + "");
                        } else {
                            ll_icon.setVisibility(View.GONE);
                            tv_work.setText("");
                        }
                        tv_content.setVisibility(SafeUtil.isStrSafe(bean.getContent()) ? View.VISIBLE : View.GONE);
                        if (SafeUtil.isStrSafe(bean.getAuth_icon())) {
                            // The auth icon is fixed at 14 dp high, and its width wraps the loaded
                            // image.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(itemView.getContext(), 14));//此处设置相应的宽高即可
                            iv_icon.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImg(bean.getAuth_icon(), iv_icon);
                            iv_icon.setVisibility(View.VISIBLE);
                            ll_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_icon.setVisibility(View.GONE);
                        }
                        // Topic, content and the getShow_all_text tail are joined into one string
                        // so each part can get its own span by offset. For example, a 3-character
                        // topic, 5 characters of content and a 4-character tail put the topic span
                        // at 0 to 3 and the tail span at 8 to 12.
                        String content = bean.getTopicName() + bean.getContent() + bean.getShow_all_text();
                        SpannableString builder = new SpannableString(content);
                        if (SafeUtil.isStrSafe(bean.getTopicName())) {
                            builder.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentManager.startTopicDetailsActivity(getActivity(), bean.getTopicId());
                                }
                            }), 0, bean.getTopicName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (SafeUtil.isStrSafe(bean.getShow_all_text())) {
                            String startstr;
                            // The tail's start includes the topic length only when the topic
                            // passed isStrSafe, matching the check that added the topic span
                            // above.
                            if (SafeUtil.isStrSafe(bean.getTopicName())) {
                                startstr = bean.getTopicName() + bean.getContent();
                            } else {
                                startstr = bean.getContent();
                            }
                            builder.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId());
                                }
                            }), startstr.length(), startstr.length() + bean.getShow_all_text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // A transparent highlight keeps a tapped span from being painted with the
                        // default highlight colour.
                        tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        tv_content.setText(builder);
                        // LinkMovementMethod is what delivers taps to the ClickableSpans; without
                        // it the topic and tail spans would not respond.
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // Taps on the text outside the spans also open the post's detail page.
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId());
                            }
                        });
                        // The address line shows only when site data exists and its address passes
                        // isStrSafe; tapping it opens MapActivity with the latitude, longitude and
                        // name as string extras.
                        if (bean.getSiteData() != null) {
                            if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(bean.getSiteData().getAddress());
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
                            } else {
                                tv_address.setVisibility(View.GONE);
                            }
                        } else {
                            tv_address.setVisibility(View.GONE);
                        }
                        // Counts are compared as strings, so only the exact text 0 shows the fixed
                        // label instead of the number.
                        tv_share.setText(bean.getShare_num().equals("0") ? "分享" : bean.getShare_num() + "");
                        tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : bean.getComment_num() + "");
                        tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : bean.getPraise_num() + "");
                        // A praise value of 1 selects the icon_dynamiced icon with red2 text, and
                        // any other value selects icon_dynamic_zan with gray. setBounds is
                        // required because setCompoundDrawables expects drawables whose bounds are
                        // already set.
                        if (bean.getPraise().equals("1")) {
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable2, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.red2));
                        } else {
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable2, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.gray));
                        }
                        rl_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Sends the opposite of the current state: 0 when praise is 1,
                                // otherwise 1.
                                zan(bean.getId(), bean.getPraise().equals("1") ? 0 : 1, tv_zan);
                            }
                        });
                        // A new PhotourlBean list is built from the image URL strings on every
                        // bind, so the preview below always works on this item's images.
                        if (bean.getImages() != null && bean.getImages().size() > 0) {
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImages().size(); i++) {
                                PhotourlBean photourlBean = new PhotourlBean((String) bean.getImages().get(i));
                                photourlBeans.add(photourlBean);
                            }
                                gridImage.setVisibility(View.VISIBLE);
                                gridImage.setShowStyle(0);
                                gridImage.setAdapter(mAdapterDetail);
                                gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                    @Override
                                    public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                        // NoFastClickUtils filters rapid repeat taps. Bounds are
                                        // measured right before the preview opens so they match
                                        // where the thumbnails sit on screen at that moment.
                                        if (!NoFastClickUtils.isFastClick()) {
                                            computeBoundsBackward(gridImage, photourlBeans);
                                            // Opens the preview at the tapped index with a number
                                            // indicator and single-fling set.
                                            GPreviewBuilder.from((Activity) context)
                                                    .setData(photourlBeans)
                                                    .setCurrentIndex(index)
                                                    .setSingleFling(true)
                                                    .setUserFragment(MyPhotoViewFragment.class)//自定义的预览Fragment
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();
                                        }
                                    }
                                });
                                gridImage.setImagesData(photourlBeans);
                        } else {
                            gridImage.setVisibility(View.GONE);
                        }
                        // The link card shows only when urlData is present; tapping it opens the
                        // link's URL in the H5 activity with its title.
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
                        // Type 2 rows switch to the ad layout. Type 1 rows keep the post body but
                        // replace the user header with the name as a topic title. Any other type
                        // shows the normal post body.
                        if (bean.getType().equals("2")) {
                            ll_dynamic.setVisibility(View.GONE);
                            ll_ad.setVisibility(View.VISIBLE);
                            tv_ad_title.setText(bean.getName());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // The ad image spans the screen width minus 32 dp with a 343:182
                            // shape. For example, on a 1080 screen where dp2px gives 96, 546 and
                            // 1029 for 32, 182 and 343, the width is 984 and the height is
                            // 984*546/1029 = 522; multiplying before the integer division keeps
                            // the result close.
                            layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                            layoutParams.height = layoutParams.width * ScreenUtil.dp2px(getActivity(), 182) / ScreenUtil.dp2px(getActivity(), 343);
                            layoutParams.setMargins(ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 16), 0);
                            iv_ad_img.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);
                            // The close button removes the ad from itemList and redraws the list
                            // locally, without any server call.
                            iv_ad_close.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    for (int i = 0; i < itemList.size(); i++) {
                                        if (itemList.get(i).getId()==bean.getId()) {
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
                                    if (bean.getAction_type().equals("0")) {//0为外链，1为公司详情，2为职位详情
                                        IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                    } else if (bean.getAction_type().equals("1")) {
                                        IntentManager.startCompanyDetailsActivity(getActivity(), bean.getAction_id());
                                    } else if (bean.getAction_type().equals("2")) {
                                        IntentManager.startJobDetailsActivity(getActivity(), Integer.parseInt(bean.getAction_id()));
                                    }
                                }
                            });
                        } else if (bean.getType().equals("1")) {
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                            rl_head.setVisibility(View.GONE);
                            tv_topic_name.setVisibility(View.VISIBLE);
                            tv_topic_name.setText(bean.getName() + "");
                        } else {
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);
                        }
                        // Whole-row taps: type 2 opens its action URL, type 3 does nothing, and
                        // every other type opens the post's detail page.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {

                                } else {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId());
                                }
                            }
                        });
                    }
                };
            }
        };
        // The three delegates share one adapter, so getData switches between error, empty and post
        // rows by clearing some delegates, filling others and then notifying.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Loads a page: a refresh asks for page 1 and load more asks for the page after p. lastP
     * remembers the page before the change so a failed refresh can restore it.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;//加载第一页的数据
        } else {
            p++;//加载下一页的数据
        }
        ApiManager.getDynamicList(p, rows, status, new OnRequestSubscribe<BaseBean<DynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicListBean> data) {
                // Every success clears isFrist and removes the error and empty rows before the new
                // state is applied.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<DynamicListBean.ListBean> listBeans = data.getData().getList();
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh makes the returned list itself the new itemList, so later
                            // appends and edits act on that list.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty first page clears the posts, stops load more and shows the
                            // single empty row.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load more appends the new page and feeds the whole list back to
                            // itemDel; an empty page only disables load more and keeps the rows
                            // already shown.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A null list ends paging; on refresh it also shows the empty row.
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One notify covers every delegate change made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                //显示错误布局
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // The page number is put back so the next attempt asks for the same page: load
                // more undoes its increment, for example from 3 back to 2, and a refresh restores
                // lastP.
                if (!isRefresh) {
                    p--;//加载下一页失败时还原页数
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // checkDialog runs on every outcome, so the dialog shown by the error-row retry is
                // covered either way. Only load more needs finishLoadMore, since onRefresh already
                // finished the refresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Sends type 1 or 0 for the post id, which must parse as an integer, with the third argument
     * fixed at 1. On success, the item in itemList and the TextView passed as imageView are both
     * updated.
     */
    private void zan(final String id, final int type, final TextView imageView) {
        ApiManager.zanDynamic(Integer.parseInt(id), type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(getActivity());
                // Finds the item by string id. Type 1 adds one to praise_num and sets praise to 1;
                // any other type subtracts one and sets it to 0. For example, 7 becomes 8 or 6,
                // and praise_num must parse as an integer.
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getId().equals(id)) {
                        if (type == 1) {
                            itemList.get(i).setPraise_num((Integer.parseInt(itemList.get(i).getPraise_num()) + 1) + "");
                            itemList.get(i).setPraise("1");
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable2, null, null, null);
                            // GoodView floats +1 in blue over the tapped count, and the other
                            // branch floats -1 in gray_text.
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemList.get(i).setPraise_num((Integer.parseInt(itemList.get(i).getPraise_num()) - 1) + "");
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


    private void comment(int cid, String id, String cotent, final CommentDialog addReplayPop, final DynamicListBean.ListBean bean) {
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

    /**
     * Span that forwards taps to the given listener and draws its text in R.color.blue. Because
     * updateDrawState does not call super, the span gets no underline.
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
         * 重写父类updateDrawState方法，设置链接文字颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }


    public void refresh() {
        // Scrolls to the top first; autoRefresh then runs the refresh listener, which calls
        // getData(true).
        recycle.scrollToPosition(0);//滚动到顶部
        refreshLayout.autoRefresh();//自动刷新一次
    }

    private void showVerifyPop() {
        AskDialog askDialog = new AskDialog(getContext());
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
