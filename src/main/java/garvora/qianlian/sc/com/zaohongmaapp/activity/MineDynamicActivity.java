/*
 * Shows one user's posts as a paged, pull-to-refresh list. The user is the intent's "id" extra
 * when it passes SafeUtil.isStrSafe, otherwise the stored "userid". getData fetches pages of 20
 * through ApiManager and feeds the rows into itemDel. erroDel takes their place after a failed
 * first load, and nodata after an empty refresh; baseAdapter then redraws. The item holder uses
 * each post's type string to choose which blocks show, and wires taps to detail screens, likes,
 * sharing and deletion. itemList, p and isFrist are the state shared by the paging, like and
 * ad-close paths.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.app.ActionBar;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicListBean;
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
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.DrawTextImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.RoundImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.DynamiMorePop;

public class MineDynamicActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One adapter holds three delegates: the error row, the empty-data row and the post rows.
     * getData decides which of them holds data after each request.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    /**
     * Page number of the last request, starting at 1. A refresh resets it to 1 and a load-more
     * increments it before sending. onError rolls it back, so it keeps pointing at the last page
     * that loaded.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    private DynamicListBean bean;
    /**
     * The rows on screen, in order. A refresh replaces the list with the one the server returned,
     * load-more appends to it, and the like and ad-close handlers change it in place. After each
     * of these it is handed to itemDel again.
     */
    private List<DynamicListBean.ListBean> itemList;
    /**
     * True until the first successful list response. While it is true, a failure shows the error
     * row; after that, failures only show a toast and the list stays.
     */
    private boolean isFrist;

    /**
     * The progress indicator shown here is hidden in getData's onFinished, which runs for both
     * success and failure of the first load.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        showProgress();
    }

    /**
     * initAdapter must run before the first getData, because the response callbacks use erroDel,
     * nodata, itemDel and baseAdapter.
     */
    @Override
    protected void initView() {
        isFrist = true;
        itemList = new ArrayList<>();

        setBack();
        setTitle("我的动态");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Load-more stays off until a page comes back with rows. onSuccess turns it back off once
        // a page is empty or missing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // A pull always reloads from page 1.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after the request starts, not when it ends (load-more
                // waits for onFinished). The list is filled later by onSuccess.
                refreshLayout.finishRefresh();
            }
        });

        // A load-more asks for the next page. finishLoadMore is called in getData's onFinished
        // once the request ends.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        initAdapter();

        getData(true);
    }

    private void initAdapter() {
        // The error row retries through autoRefresh, which fires the refresh listener and so calls
        // getData(true) with the progress indicator showing again.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        // The empty-data row is given its text here; getData only toggles it with clearAll and
        // cleanAfterAddData.
        nodata = CustomNullDataDel.crate(1, -1, "暂无数据哦...");

        // Delegate for post rows: it inflates del_dynamic_list_item and builds one holder per item
        // view. That holder rebinds every block on each bind.
        itemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<DynamicListBean.ListBean>(itemView) {
                    private List<PhotourlBean> photourlBeans;
                    // Grid adapter for a post's pictures. It is shared by every bind of this
                    // holder and reads the PhotourlBean list passed to setImagesData.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        // The cast to DrawTextImageView holds because generateImageView creates
                        // every cell as one. A URL with ".gif" in any letter case, such as
                        // "a.GIF", gets a "GIF" label. Other URLs get an empty label, which clears
                        // the label left by a recycled cell.
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                            if (s.getUrl().toLowerCase().contains(".gif")) {//包含gif图片标识
                                ((DrawTextImageView) imageView).setDrawText("GIF");
                            } else {
                                ((DrawTextImageView) imageView).setDrawText("");
                            }
                        }

                        // Each cell is a square one ninth of the screen width, for example 1080 /
                        // 9 = 120 px per side.
                        @Override
                        protected ImageView generateImageView(Context context) {
                            DrawTextImageView imageView = new DrawTextImageView(context);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                                    (ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                            layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(layoutParams);
                            return imageView;
                        }

                        // Left empty here; taps are handled by the ItemImageClickListener set in
                        // bindView.
                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }
                    };


                    // Stores each grid cell's on-screen rectangle into the PhotourlBean at the
                    // same index, so the preview knows where every thumbnail sits. A null child
                    // leaves an empty Rect. The loop reads list.get(i) for every child, so the
                    // list needs at least as many entries as the grid has children.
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


                    // Views are looked up again on every bind, and every block's visibility and
                    // listeners are set again. A recycled holder must not keep the state of the
                    // post it showed before.
                    @Override
                    protected void bindView(DynamicListBean.ListBean bean) {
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

                        // The more button's visibility depends on APPUtils.isUser for the same
                        // user id that getData loads: the "id" extra if it is usable, otherwise
                        // the stored userid.
                        if (SafeUtil.isStrSafe(getIntent().getStringExtra("id"))) {
                            iv_btn.setVisibility(APPUtils.isUser(getIntent().getStringExtra("id")) ? View.VISIBLE : View.GONE);
                        } else {
                            iv_btn.setVisibility(APPUtils.isUser((String) SPUtil.get("userid", SPUtil.Type.STR)) ? View.VISIBLE : View.GONE);
                        }
                        iv_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The popup's callback ignores the chosen position: any choice
                                // opens the delete confirmation. Confirming calls delDynamic with
                                // this row's id and closes both the dialog and the popup.
                                DynamiMorePop postWayPop = new DynamiMorePop(MineDynamicActivity.this);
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
                        // ll_icon holds the job title and the auth icon. It shows if either is
                        // present, because the auth-icon branch below can turn it back on after
                        // the title branch hid it.
                        if (SafeUtil.isStrSafe(bean.getPosition())) {
                            ll_icon.setVisibility(View.VISIBLE);
                            tv_work.setText("" + bean.getPosition());
                        } else {
                            ll_icon.setVisibility(View.GONE);
                            tv_work.setText("");
                        }
                        if (SafeUtil.isStrSafe(bean.getAuth_icon())) {
                            // The auth icon's height is fixed at 14dp before the image loads. Its
                            // width is left as the layout gives it.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
                            layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 14);
                            iv_icon.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImg(bean.getAuth_icon(), iv_icon);
                            iv_icon.setVisibility(View.VISIBLE);
                            ll_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_icon.setVisibility(View.GONE);
                        }
                        // If siteData is present but its address is blank, this block leaves
                        // tv_address as it was. The type branches below set its visibility again
                        // for types 0 to 4.
                        if (!(bean.getSiteData() == null)) {
                            if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(bean.getSiteData().getAddress());
                                tv_address.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The map screen receives latitude, longitude and address
                                        // as strings, built by concatenation with "".
                                        Intent intent = new Intent(MineDynamicActivity.this, MapActivity.class);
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

                        // A count of exactly "0" shows the action's label instead. For example, a
                        // share_num of "0" shows "分享", while "12" shows "12".
                        tv_share.setText(bean.getShare_num().equals("0") ? "分享" : "" + bean.getShare_num());
                        tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : "" + bean.getComment_num());
                        tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : "" + bean.getPraise_num());

                        // A praise value of "1" means the viewer has liked the post: red icon and
                        // text. Any other value gets the grey icon and text.
                        if (bean.getPraise().equals("1")) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);  //只放左边
                            tv_zan.setTextColor(getResources().getColor(R.color.red2));
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);  //只放左边
                            tv_zan.setTextColor(getResources().getColor(R.color.gray));
                        }
                        // The text is the content followed by the show-all suffix, and only the
                        // suffix becomes clickable. For example, content "Hello" (length 5) with
                        // suffix "全文" (length 2) gets a span over [5, 7), and tapping it opens the
                        // post's detail screen.
                        String content = bean.getContent() + bean.getShow_all_text();
                        SpannableString builder = new SpannableString(content);
                        if (SafeUtil.isStrSafe(bean.getShow_all_text())) {
                            String startstr = bean.getContent();
                            builder.setSpan(new Clickable(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            IntentManager.startDynamicDetailsActivity(MineDynamicActivity.this, bean.getId() + "");
                                        }
                                    }),
                                    startstr.length(),
                                    startstr.length() + bean.getShow_all_text().length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // LinkMovementMethod is what passes taps to the ClickableSpan. The
                        // transparent highlight stops the tapped span from flashing a background.
                        tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        tv_content.setText(builder);
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

                        // Tapping outside the span routes by type, the same way as the row click.
                        // "2" opens action_url as a web page, "3" does nothing, "4" opens the
                        // video detail screen with the id parsed as an int, and any other type
                        // opens the post detail screen.
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(MineDynamicActivity.this, bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {
                                } else if (bean.getType().equals("4")) {
                                    IntentManager.startVideoDetailsActivity(MineDynamicActivity.this, Integer.parseInt(bean.getId()));
                                } else {
                                    IntentManager.startDynamicDetailsActivity(MineDynamicActivity.this, bean.getId() + "");
                                }
                            }
                        });

                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                        // A link card shows when urlData is present. Tapping it opens the card's
                        // url in the web screen, titled with url_title.
                        if (bean.getUrlData() == null) {
                            rl_url.setVisibility(View.GONE);
                        } else {
                            rl_url.setVisibility(View.VISIBLE);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getUrlData().getUrl_img(), iv_url_img);
                            tv_url_content.setText("" + bean.getUrlData().getUrl_title());
                            rl_url.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startH5Activity(MineDynamicActivity.this, bean.getUrlData().getUrl(), bean.getUrlData().getUrl_title(), false);
                                }
                            });
                        }
                        // The picture grid hides when images is null or empty. Otherwise each
                        // image string is wrapped in a new PhotourlBean, and photourlBeans is
                        // rebuilt on every bind for this holder's current post.
                        if (bean.getImages() == null || bean.getImages().size() <= 0) {
                            grid_image.setVisibility(View.GONE);
                        } else {
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getImages().size(); i++) {
                                PhotourlBean photourlBean = new PhotourlBean(bean.getImages().get(i));
                                photourlBeans.add(photourlBean);
                            }
                            grid_image.setVisibility(View.VISIBLE);
                            grid_image.setShowStyle(0);
                            grid_image.setAdapter(mAdapterDetail);
                            // Taps that NoFastClickUtils reports as too fast are dropped.
                            // Otherwise the thumbnail bounds are recorded first, so the preview
                            // opens on the tapped index with the current positions, and it shows a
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
                                                .start();//启动
                                    }
                                }
                            });
                            grid_image.setImagesData(photourlBeans);
                        }

                        // Each type branch below sets the visibility of every section again, which
                        // overrides the values set above for the same views.
                        String type = bean.getType();
                        // Type "0" is a normal post: header, topic label in blue linking to its
                        // topic, and text, link card, pictures and address, each shown only when
                        // it has data.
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
                                    IntentManager.startTopicDetailsActivity(MineDynamicActivity.this, bean.getTopicId());
                                }
                            });
                            rl_niming_comment.setVisibility(View.GONE);
                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                            rl_url.setVisibility(bean.getUrlData() == null ? View.GONE : View.VISIBLE);
                            grid_image.setVisibility(bean.getImages() == null || bean.getImages().size() <= 0 ? View.GONE : View.VISIBLE);
                            tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);
                        } else if (type.equals("1")) {
                            // Type "1" shows only the post's name, in the topic label. The label
                            // is black and tapping it does nothing; the link card still shows when
                            // urlData is present.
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
                            // Type "2" swaps the post layout for the ad layout.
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
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                    (ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                            // The ad image fills the screen width minus 32dp, with its height at
                            // the 182:343 ratio. At 3x density on a 1080 px screen the width is
                            // 1080 − 96 = 984, and the height is 984 × 546 / 1029 = 522 after
                            // integer division.
                            layoutParams.width = ScreenUtil.getScreenWidth(MineDynamicActivity.this) - ScreenUtil.dp2px(MineDynamicActivity.this, 32);
                            layoutParams.height = layoutParams.width * ScreenUtil.dp2px(MineDynamicActivity.this, 182) / ScreenUtil.dp2px(MineDynamicActivity.this, 343);
                            layoutParams.setMargins(ScreenUtil.dp2px(MineDynamicActivity.this, 16), ScreenUtil.dp2px(MineDynamicActivity.this, 10), ScreenUtil.dp2px(MineDynamicActivity.this, 16), 0);
                            iv_ad_img.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);
                            // Closing the ad removes the itemList entries whose getId() passes the
                            // == test against this row's id, then hands the list to itemDel again
                            // and redraws. No server call is made.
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

                            // Ad taps route by action_type. "0" opens action_url as a web page,
                            // "1" opens company details with action_id as a string, "2" opens job
                            // details with action_id parsed as an int, and any other value does
                            // nothing.
                            ll_ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (bean.getAction_type().equals("0")) {
                                        IntentManager.startH5Activity(MineDynamicActivity.this, bean.getAction_url(), bean.getName(), false);
                                    } else if (bean.getAction_type().equals("1")) {//公司详情
                                        IntentManager.startCompanyDetailsActivity(MineDynamicActivity.this, bean.getAction_id());
                                    } else if (bean.getAction_type().equals("2")) {//职位详情
                                        IntentManager.startJobDetailsActivity(MineDynamicActivity.this, Integer.parseInt(bean.getAction_id()));
                                    }
                                }
                            });
                        } else if (type.equals("3")) {
                            // Type 3 rows show the company block only when company_name is
                            // non-blank. The address shows when siteData has an address.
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

                            // The company fields are filled even when the block is hidden. Tapping
                            // the block opens company details for company_id.
                            GlideLoad.GlideLoadCircle(bean.getCompany_url(), iv_niming_comment_img);
                            tv_niming_compnay_name.setText("" + bean.getCompany_name());
                            tv_niming_compnay_p_num.setText(bean.getCompany_people_num());
                            rl_niming_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentManager.startCompanyDetailsActivity(MineDynamicActivity.this, bean.getCompany_id());
                                }
                            });
                        } else if (type.equals("4")) {
                            // Type "4" is a video post: header, topic label and text as in type
                            // "0", plus the cover block. The cover reads images_info and images at
                            // index 0, so both must be non-empty.
                            ll_dynamic.setVisibility(View.VISIBLE);
                            ll_ad.setVisibility(View.GONE);

                            rl_head.setVisibility(View.VISIBLE);
                            tv_topic_name.setVisibility(SafeUtil.isStrSafe(bean.getTopicName()) ? View.VISIBLE : View.GONE);
                            tv_topic_name.setText(bean.getTopicName());
                            tv_topic_name.setTextColor(getResources().getColor(R.color.blue));
                            tv_topic_name.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startTopicDetailsActivity(MineDynamicActivity.this, bean.getTopicId());
                                }
                            });

                            rl_niming_comment.setVisibility(View.GONE);
                            single_img.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                            rl_url.setVisibility(View.GONE);
                            grid_image.setVisibility(View.GONE);
                            tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);
                            int w = bean.getImages_info().get(0).getWidth();
                            int h = bean.getImages_info().get(0).getHeight();
                            // The two parses only turn the ints into doubles for a fractional
                            // width/height ratio. A height of 0 makes the ratio infinite, which
                            // takes the first branch and gives a height of 0.
                            double scla = Double.parseDouble(w + "") / Double.parseDouble(h + "");
                            NToast.log("scla= " + scla + "");
                            // A ratio of 0.8 or more keeps the video's shape at the full width:
                            // 1920×1080 gives 1.78, so a 984 px width gets a height of 553.
                            // Narrower videos, such as 720×1280 (0.56), get a 984×984 square.
                            if (scla >= .8) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                                        (ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(MineDynamicActivity.this) - ScreenUtil.dp2px(MineDynamicActivity.this, 32);
                                layoutParams.height = (int) ((ScreenUtil.getScreenWidth(MineDynamicActivity.this) - ScreenUtil.dp2px(MineDynamicActivity.this, 32)) / scla);
                                video_view.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                                        (ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(MineDynamicActivity.this) - ScreenUtil.dp2px(MineDynamicActivity.this, 32);
                                layoutParams.height = ScreenUtil.getScreenWidth(MineDynamicActivity.this) - ScreenUtil.dp2px(MineDynamicActivity.this, 32);
                                video_view.setLayoutParams(layoutParams);
                            }
                            GlideLoad.GlideLoadImgCenterCrop(bean.getImages().get(0), video_view);
                        }

                        // The request sends 0 to undo a like when praise is "1", and 1 to like
                        // otherwise. The row updates only in zan's onSuccess.
                        rl_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                zan(Integer.parseInt(bean.getId()), bean.getPraise().equals("1") ? 0 : 1, tv_zan);
                            }
                        });

                        rl_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shares this post using its id parsed as an int. showView is
                                // passed along with the id.
                                ShareUtils.getShareContent(showView, MineDynamicActivity.this, null, Integer.parseInt(bean.getId()), 1000, null);
                            }
                        });

                        // The avatar opens the author's home screen by usercode.
                        iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentManager.startUserHomeActivity(MineDynamicActivity.this, bean.getUsercode());
                            }
                        });
                        // A tap on the row routes by type the same way as a tap on tv_content.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (bean.getType().equals("2")) {
                                    IntentManager.startH5Activity(MineDynamicActivity.this, bean.getAction_url(), bean.getName(), false);
                                } else if (bean.getType().equals("3")) {
                                } else if (bean.getType().equals("4")) {
                                    IntentManager.startVideoDetailsActivity(MineDynamicActivity.this, Integer.parseInt(bean.getId()));
                                } else {
                                    IntentManager.startDynamicDetailsActivity(MineDynamicActivity.this, bean.getId() + "");
                                }
                            }
                        });
                    }
                };
            }
        };

        // All three delegates are registered before the adapter is attached, and the adapter sets
        // up the RecyclerView's layout manager.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Loads one page of posts. isRefresh selects page 1 and replacing the list, or the next page
     * and appending to it. Every callback reads isRefresh, so the request's mode is fixed when it
     * is sent.
     */
    private void getData(boolean isRefresh) {
        String id;
        // The same user choice as in bindView: the "id" extra when it passes isStrSafe, otherwise
        // the userid stored in SPUtil.
        if (SafeUtil.isStrSafe(getIntent().getStringExtra("id"))) {
            id = getIntent().getStringExtra("id");
        } else {
            id = (String) SPUtil.get("userid", SPUtil.Type.STR);
        }
        // Page before this call, used to roll back a failed refresh. For example, at p = 3 a
        // refresh sends page 1 and a failure puts p back to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // Each request carries the page p, the page size rows and the user id. The three callbacks
        // below handle success, error and the end of the request.
        ApiManager.getUserDynamicList(p, rows, id, new OnRequestSubscribe<BaseBean<DynamicListBean>>() {
            // Any success clears the error and empty rows first, so only the outcome of this
            // response decides which of them shows.
            @Override
            public void onSuccess(BaseBean<DynamicListBean> data) {
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                // On refresh with rows, itemList becomes the returned list itself. Later appends,
                // likes and ad removals change that same list. An empty refresh clears the posts
                // and shows the empty-data row.
                List<DynamicListBean.ListBean> dynamicListBeans = data.getData().getList();
                if (!(dynamicListBeans == null)) {
                    if (isRefresh) {
                        if (!(dynamicListBeans == null) && dynamicListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = dynamicListBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        // Appending keeps the earlier pages. An empty page only turns load-more
                        // off and keeps the current rows.
                        if (!(dynamicListBeans == null) && dynamicListBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(dynamicListBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A missing list stops load-more; on refresh it is also treated as "no data".
                    if (isRefresh) {
                        itemDel.clearAll();
                        nodata.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
                // One redraw covers every branch above, including the missing-list case.
                baseAdapter.notifyDataSetChanged();
            }

            // The error row appears only while nothing has loaded yet. Later failures keep the
            // current list and only show the parsed message through NToast.
            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more gives back the page it took, so that page is fetched again. A
                // failed refresh restores the page reached before it, since the rows stay.
                if (!isRefresh) {
                    // Example: at p = 3 a load-more sends page 4; if it fails, p goes back to 3
                    // and the next load-more asks for page 4 again.
                    p--;
                } else {
                    p = lastP;
                }
            }

            // Runs after success or error. It hides the progress indicator from onActivityCreate
            // or from the error row's retry, and ends the load-more spinner for load-more requests
            // only.
            @Override
            public void onFinished() {
                dismissProgress();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Deletes a post by id. On success it shows the server's message and reloads from page 1
     * through autoRefresh. Failures only show a toast and the list stays as it is.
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
     * Sends a like (type 1) or an unlike (type 0) for post id. On success the counts change
     * locally instead of through a reload. imageView is the row's like TextView, which gets the
     * new icon and the floating "+1" or "-1".
     */
    private void zan(int id, final int type, final TextView imageView) {
        ApiManager.zanDynamic(id, type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                final GoodView goodView = new GoodView(MineDynamicActivity.this);
                // Each itemList entry whose id, parsed as an int, equals id is updated. For
                // example, a praise_num of "5" becomes "6" on a like and "4" on an unlike, and
                // praise is set to match.
                for (int i = 0; i < itemList.size(); i++) {
                    if (Integer.parseInt(itemList.get(i).getId()) == id) {
                        if (type == 1) {
                            itemList.get(i).setPraise_num(Integer.parseInt(itemList.get(i).getPraise_num()) + 1 + "");
                            itemList.get(i).setPraise("1");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable, null, null, null);  //只放左边
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            // Handing itemList to itemDel again and the redraw after the loop
                            // refresh the row's count and colour from the updated bean.
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemList.get(i).setPraise_num(Integer.parseInt(itemList.get(i).getPraise_num()) - 1 + "");
                            itemList.get(i).setPraise("0");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable, null, null, null);  //只放左边
                            goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                            goodView.show(imageView);
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            // Unlike the other requests, an error here shows the exception's own message instead
            // of going through NToast.parsingException.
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
     * A span that passes its click to the View.OnClickListener it wraps. bindView uses it for the
     * show-all suffix.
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
         * 重写父类updateDrawState
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and super is not called, so the span draws in blue without
            // ClickableSpan's default underline.
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }
}
