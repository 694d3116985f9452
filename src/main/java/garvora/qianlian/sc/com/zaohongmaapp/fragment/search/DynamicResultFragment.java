/*
 * Shows the posts found for a search text as a paged list with pull-to-refresh and load-more.
 * create stores the text in the arguments, initData reads it back, and initView wires the refresh
 * listeners, builds one adapter with three delegates (posts, empty state, error) and requests page
 * 1. getData moves the page counter p, and its callbacks either fill itemList into the post
 * delegate or show the empty or error row. The post holder's bindView sets each section's
 * visibility from the post's type string and wires taps to detail screens, sharing, image preview
 * and zan. itemList, p and baseAdapter are shared by the request callbacks and the click handlers.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.PersonalDynamicBean;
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
import garvora.qianlian.sc.com.zaohongmaapp.widget.RoundImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.CommentDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class DynamicResultFragment extends LazyLoadFragment {
    /**
     * Kept hidden by initView; it is passed to ShareUtils as the anchor view when a post is
     * shared.
     */
    @Bind(R.id.show_view)
    View showView;
    /**
     * Hosts the result rows; createAdapter lets the adapter set its layout manager on this view.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * Drives both pull-to-refresh and load-more; after each successful response, load-more is
     * switched on or off depending on whether the page had items.
     */
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Page size sent with every search request, fixed at 20.
     */
    private int rows = 20;
    /**
     * Stays true until the first successful response of this view. While it is true, a failed
     * request shows the error row with its retry tap; later failures only report through NToast.
     */
    private boolean isFristLoad;
    /**
     * Holds the rows currently shown. A refresh replaces it with the response list, load-more
     * appends to it, and the ad close handler and zan edit it in place.
     */
    private List<PersonalDynamicBean.DyListBean> itemList;
    /**
     * The single adapter built in initDel; every data change in this class ends with
     * notifyDataSetChanged on it.
     */
    private BaseAdapter baseAdapter;
    /**
     * Search text taken from the arguments; it stays null when no arguments were set.
     */
    private String key;
    /**
     * Page number of the latest request, starting at 1. getData sets it to 1 or increments it
     * before sending, and onError restores the value it had before that call.
     */
    private int p = 1;

    /**
     * Stores the search text under "search_key", which is the same key initData reads back. For
     * example, create("java") results in "java" being sent as the key in every search request.
     */
    public static Fragment create(String search_key) {
        DynamicResultFragment fragment = new DynamicResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", search_key);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        // The layout holds show_view, recycle and refresh_layout, which are the three ids bound
        // into the fields above.
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
        // Arguments are absent when the fragment was built without create; key then stays null.
        if (getArguments() != null) {
            key = getArguments().getString("search_key");
        }
    }

    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        // Reset on each view creation, so an error on this view's first request shows the error
        // row.
        isFristLoad = true;
        itemList = new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Pull-to-refresh restarts at page 1. finishRefresh runs right away, before the request
        // returns, so the header closes without waiting for data.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                refreshLayout.finishRefresh();

            }
        });

        // Asks for the next page. The footer is closed later, in onFinished, which handles every
        // non-refresh request.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // The adapter must exist before getData runs, because every response callback calls
        // baseAdapter.notifyDataSetChanged.
        initDel();
        getData(true);

    }

    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the post, empty and error delegates on one adapter. These delegates are instance
     * fields initialised when the fragment is constructed, so they already exist when this runs.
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
     * Requests one page of results, passing search type 2 and rows items per page. Example: after
     * pages 1 and 2 (p = 2), a load-more asks for page 3. If that request fails, p goes back to 2,
     * so the next load-more asks for page 3 again.
     */
    private void getData(boolean isRefresh) {
        // Page value before this call, captured so that onError can undo the change below.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.userAndDynamicSearch(p, rows, key, 2, new OnRequestSubscribe<BaseBean<PersonalDynamicBean>>() {
            @Override
            public void onSuccess(BaseBean<PersonalDynamicBean> data) {
                // Any success ends first-load mode, so later failures no longer bring up the error
                // row.
                isFristLoad = false;
                // Both placeholder rows are cleared first; the branches below add the empty row
                // back where there is nothing to show.
                erroDel.clearAll();
                noData.clearAll();
                PersonalDynamicBean topicDetailsBean = data.getData();
                if (topicDetailsBean != null) {
                    // On refresh, a non-empty page replaces itemList with the response list itself
                    // and enables load-more. An empty or null list clears the posts, shows the
                    // empty row and disables load-more.
                    if (isRefresh) {
                        if (topicDetailsBean.getDyList() != null && topicDetailsBean.getDyList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = topicDetailsBean.getDyList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            noData.cleanAfterAddData("");
                            itemDel.clearAll();
                        }

                    } else {
                        if (topicDetailsBean.getDyList() != null && topicDetailsBean.getDyList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Load-more appends the new page and hands the whole list to the
                            // delegate again, so the delegate holds pages 1 to p in order. An
                            // empty page only disables load-more; the rows already shown stay, and
                            // p keeps the empty page's number.
                            itemList.addAll(topicDetailsBean.getDyList());
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                } else {
                    // A response without a data object clears the list only on refresh; during
                    // load-more the current posts stay.
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData.cleanAfterAddData("");
                    }
                    refreshLayout.setEnableLoadMore(false);
                }


                // A single redraw covers every branch above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The error row appears only before any success; tapping it calls getData(true).
                if (isFristLoad) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Restore the page held before the failed request, so the next attempt asks for
                // the same page.
                p = lastP;

            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
                // The refresh header was already closed in onRefresh, so only a load-more request
                // needs its footer closed here.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }

            }
        });


    }

    /**
     * Delegate for post rows; it is given itemList again after every list change. Its holder sets
     * visibility and listeners on every bind, because a recycled row still carries the previous
     * post's state.
     */
    private CreateHolderDelegate<PersonalDynamicBean.DyListBean> itemDel = new CreateHolderDelegate<PersonalDynamicBean.DyListBean>() {
        @Override
        protected int getLayoutRes() {
            return R.layout.del_dynamic_list_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<PersonalDynamicBean.DyListBean>(itemView) {
                // Image list of the post most recently bound to this holder; the grid's tap
                // handler reads this field when a tap happens.
                private List<PhotourlBean> photourlBeans;
                // Grid adapter shared by every bind of this holder. It loads each image with
                // rounded corners and labels GIF images.
                private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                        GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        // A ".gif" anywhere in the URL, checked after lowercasing, labels the tile
                        // "GIF"; for example, "a.GIF?x=1" matches. Other tiles get an empty label,
                        // which clears any label left over from a recycled tile.
                        if (s.getUrl().toLowerCase().contains(".gif")) {
                            ((DrawTextImageView) imageView).setDrawText("GIF");
                        } else {
                            ((DrawTextImageView) imageView).setDrawText("");
                        }

                    }

                    @Override
                    protected ImageView generateImageView(Context context) {
                        // Tiles must be DrawTextImageView instances, because onDisplayImage casts
                        // to that type.
                        DrawTextImageView imageView = new DrawTextImageView(context);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Each tile starts as a square one ninth of the screen width; on a 1080 px
                        // wide screen that is 120 by 120 px.
                        layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                        layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setLayoutParams(layoutParams);
                        return imageView;
                    }

                    // Left empty; bindView registers its own ItemImageClickListener on the grid.
                    @Override
                    protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
                    }
                };

                /**
                 * 计算每个image的bounds
                 *
                 * @param list
                 */
                private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> list) {
                    // Writes each child tile's visible screen rectangle into the PhotourlBean at
                    // the same index, which is the data handed to GPreviewBuilder. Child i pairs
                    // with list item i, so the list must have at least as many items as the grid
                    // has children; a null child leaves an empty Rect.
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

                // Fills one row from bean. The shared parts (head, name, counts, like state, text,
                // link card, image grid) are set first. The type string then decides which
                // sections stay visible, overriding the earlier settings. Click handlers capture
                // bean, so each bind replaces them to act on the current post.
                @Override
                protected void bindView(PersonalDynamicBean.DyListBean bean) {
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

                    GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                    tv_name.setText("" + bean.getName());
                    // Position text shows the ll_icon row. Without it the row is hidden, unless an
                    // auth icon below turns it back on.
                    if (SafeUtil.isStrSafe(bean.getPosition())) {
                        ll_icon.setVisibility(View.VISIBLE);
                        tv_work.setText("" + bean.getPosition());

                    } else {
                        ll_icon.setVisibility(View.GONE);
                        tv_work.setText("");
                    }
                    if (SafeUtil.isStrSafe(bean.getAuth_icon())) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
                        // The icon height is fixed at 14 dp; its width is left to the layout.
                        layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 14);
                        iv_icon.setLayoutParams(layoutParams);
                        GlideLoad.GlideLoadImg(bean.getAuth_icon(), iv_icon);
                        iv_icon.setVisibility(View.VISIBLE);
                        ll_icon.setVisibility(View.VISIBLE);
                    } else {
                        iv_icon.setVisibility(View.GONE);
                    }

                    if (bean.getSiteData() != null) {
                        if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                            tv_address.setVisibility(View.VISIBLE);
                            tv_address.setText(bean.getSiteData().getAddress());
                            // Opens MapActivity with the latitude, longitude and address passed as
                            // string extras; the "" + form turns the numbers into text.
                            tv_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), MapActivity.class);
                                    intent.putExtra("latitude", "" + bean.getSiteData().getLatitude());
                                    intent.putExtra("longitude", "" + bean.getSiteData().getLongitude());
                                    intent.putExtra("name", "" + bean.getSiteData().getAddress());
                                    startActivity(intent);

                                }
                            });
                        } else {
                            // Clearing the text and the listener stops a recycled row from keeping
                            // the previous post's address tap.
                            tv_address.setText("");
                            tv_address.setOnClickListener(null);
                            tv_address.setVisibility(View.GONE);
                        }


                    } else {
                        tv_address.setVisibility(View.GONE);

                    }
                    // A count of exactly "0" shows a fixed label in place of the number; any other
                    // count is shown as it is. For example, share_num "0" shows the label, while
                    // "12" shows 12.
                    tv_share.setText(bean.getShare_num().equals("0") ? "分享" : "" + bean.getShare_num());
                    tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : "" + bean.getComment_num());
                    tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : "" + bean.getPraise_num());

                    // Praise "1" gets the filled icon and red text; any other value gets the
                    // outline icon and gray text. setBounds is required because
                    // setCompoundDrawables draws with the drawable's own bounds.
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
                    // The shown text is the content followed by the show-all text, and only that
                    // tail is clickable. Example: content "Hello" (5 chars) and tail "more" (4
                    // chars) put the span over indices 5 to 9.
                    String content = bean.getContent() + bean.getShow_all_text();
                    SpannableString builder = new SpannableString(content);
                    if (SafeUtil.isStrSafe(bean.getShow_all_text())) {
                        String startstr = bean.getContent();
                        builder.setSpan(new Clickable(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentManager.startDynamicDetailsActivity(getActivity(), "" + bean.getId());
                            }
                        }), startstr.length(), startstr.length() + bean.getShow_all_text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // A transparent highlight stops LinkMovementMethod from painting a background
                    // over the tapped span.
                    tv_content.setHighlightColor(getResources().getColor(
                            android.R.color.transparent));
                    tv_content.setText(builder);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                    // Taps outside the span act by type: "2" opens action_url in a web screen, "3"
                    // does nothing, "4" opens video details, and any other type opens post
                    // details.
                    tv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getType().equals("2")) {  //广告
                                IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                            } else if (bean.getType().equals("3")) {

                            } else if (bean.getType().equals("4")) {
                                //播放视频
                                IntentManager.startVideoDetailsActivity(getActivity(), Integer.parseInt(bean.getId()));

                            } else {
                                //动态
                                IntentManager.startDynamicDetailsActivity(getActivity(), "" + bean.getId());

                            }

                        }
                    });
                    tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);


                    //超链信息
                    if (bean.getUrlData() == null) {
                        rl_url.setVisibility(View.GONE);
                    } else {

                        // Link card: a thumbnail, the title, and a tap that opens the link's URL
                        // in a web screen.
                        rl_url.setVisibility(View.VISIBLE);

                        GlideLoad.GlideLoadImgCenterCrop(bean.getUrlData().getUrl_img(), iv_url_img);
                        tv_url_content.setText("" + bean.getUrlData().getUrl_title());

                        rl_url.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startH5Activity(getActivity(), bean.getUrlData().getUrl(), bean.getUrlData().getUrl_title(), false);
                            }
                        });

                    }

                    //动态图片
                    if (bean.getImages() != null && bean.getImages().size() > 0) {
                        // Each image string is wrapped in a PhotourlBean. A new list is built on
                        // each bind, so the preview opens this post's images.
                        photourlBeans = new ArrayList<>();
                        for (int i = 0; i < bean.getImages().size(); i++) {
                            PhotourlBean photourlBean = new PhotourlBean(bean.getImages().get(i));
                            photourlBeans.add(photourlBean);
                        }
                        grid_image.setVisibility(View.VISIBLE);
                        grid_image.setShowStyle(0);

                        grid_image.setAdapter(mAdapterDetail);
                        // The list argument of the callback is not used; photourlBeans is the list
                        // handed to the preview.
                        grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                            @Override
                            public void onItemImageClick(final Context context, final ImageView imageView, final int index, List list) {
                                if (!NoFastClickUtils.isFastClick()) {
                                    // Bounds are computed at tap time, because tile positions
                                    // change as the list scrolls.
                                    computeBoundsBackward(grid_image, photourlBeans);
                                    // Opens the preview at the tapped index, with
                                    // MyPhotoViewFragment as the page fragment and a number
                                    // indicator. The context is cast to Activity, so the grid must
                                    // be placed in an activity context.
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
                        // Data is set after the adapter, so the grid builds its tiles through
                        // mAdapterDetail.
                        grid_image.setImagesData(photourlBeans);
                    } else {
                        grid_image.setVisibility(View.GONE);

                    }

                    // The type string decides the final layout. A type outside "0" to "4" matches
                    // no branch and keeps the visibilities set above, or whatever is left from an
                    // earlier bind.
                    String type = bean.getType();

                    //0 话题动态
                    if (type.equals("0")) {
                        // Type "0": the head is shown, a blue topic name opens the topic when
                        // present, and the text, link, grid and address visibility are worked out
                        // again from the bean.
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
                        rl_niming_comment.setVisibility(View.GONE);
                        single_img.setVisibility(View.GONE);
                        rv_video.setVisibility(View.GONE);
                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                        rl_url.setVisibility(bean.getUrlData() == null ? View.GONE : View.VISIBLE);
                        grid_image.setVisibility(bean.getImages() == null || bean.getImages().size() <= 0 ? View.GONE : View.VISIBLE);
                        tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);


                    } else if (type.equals("1")) {

                        // Type "1": the head and the content sections are hidden. The topic line
                        // shows the post's name in black with its tap removed, and only the link
                        // card can remain.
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

                    } else if (type.equals("2")) {  //广告
                        // Type "2": only the ad block is shown, with the ad title, the image and a
                        // close button.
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
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The ad image spans the screen minus 32 dp of margins, at a 343:182
                        // aspect. Example, taking dp2px as density 3 on a 1080 px screen: width is
                        // 1080 - 96 = 984, and height is 984 * 546 / 1029 = 522 after integer
                        // division.
                        layoutParams1.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                        layoutParams1.height = layoutParams1.width * ScreenUtil.dp2px(getActivity(), 182) / ScreenUtil.dp2px(getActivity(), 343);
                        layoutParams1.setMargins(ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 10),
                                ScreenUtil.dp2px(getActivity(), 16), 0);
                        iv_ad_img.setLayoutParams(layoutParams1);

                        GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);
                        // Closing removes the ad from itemList and passes the list to the delegate
                        // again, which drops the row without a new request.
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
                        ll_ad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // action_type "0" opens action_url, "1" opens company details with
                                // action_id, and "2" opens job details with action_id parsed as an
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
                    } else if (type.equals("3")) {
                        // Type "3": only the dynamic frame and the address, when present, stay
                        // visible; taps on this row type do nothing.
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
                    } else if (type.equals("4")) {  //视频
                        // Type "4": the head, the topic, the text and a video cover are shown,
                        // while the grid and the link card are hidden.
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
                        single_img.setVisibility(View.GONE);
                        rv_video.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                        rl_url.setVisibility(View.GONE);
                        grid_image.setVisibility(View.GONE);
                        tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);

                        // Cover size comes from the first images_info entry. A width/height ratio
                        // of 0.8 or more fills the width and divides it by the ratio; narrower
                        // covers become a square of that width. Example: 1280x720 gives 1.78, so a
                        // 984 px width gets height 553. 600x1000 gives 0.6, which yields a 984 by
                        // 984 square.
                        int w = bean.getImages_info().get(0).getWidth();
                        int h = bean.getImages_info().get(0).getHeight();
                        double scla = Double.parseDouble(w + "") / Double.parseDouble(h + "");
                        NToast.log("scla= " + scla + "");
                        if (scla >= 0.8) {

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32));
                            layoutParams.height = (int) ((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32)) / scla);
                            video_view.setLayoutParams(layoutParams);

                        } else {

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32));
                            layoutParams.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                            video_view.setLayoutParams(layoutParams);
                        }

                        // The cover picture is the first entry of images.
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImages().get(0), video_view);

                    }

                    rl_zan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {

                            // Sends the opposite of the current state: 0 when praise is "1",
                            // otherwise 1. zan then updates the list on success.
                            zan(Integer.parseInt(bean.getId()), bean.getPraise().equals("1") ? 0 : 1, tv_zan);
                        }
                    });


                    rl_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares the post by its numeric id through ShareUtils, anchored on
                            // showView.
                            ShareUtils.getShareContent(showView, getActivity(), null, Integer.parseInt(bean.getId()), 1000, null);
                        }
                    });

                    iv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentManager.startUserHomeActivity(getActivity(), bean.getUsercode());
                        }
                    });

                    // A tap on the whole row routes the same way as a tap on the content text: "2"
                    // opens the web screen, "3" does nothing, "4" opens the video, and anything
                    // else opens post details.
                    itemView.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (bean.getType().equals("2")) {  //广告
                                IntentManager.startH5Activity(getActivity(), bean.getAction_url(), bean.getName(), false);
                            } else if (bean.getType().equals("3")) {

                            } else if (bean.getType().equals("4")) {  //视频
                                IntentManager.startVideoDetailsActivity(getActivity(), Integer.parseInt(bean.getId()));

                            } else {  //帖子
                                IntentManager.startDynamicDetailsActivity(getActivity(), "" + bean.getId());

                            }

                        }
                    });


                }
            };
        }
    };


    /**
     * Sends a like (type 1) or an unlike (type 0) for post id. On success it updates the matching
     * item's count and praise flag, swaps the icon on the given count view, and floats "+1" or
     * "-1" over it. Example: praise_num "7" with type 1 becomes "8" and praise "1". On error only
     * a message is shown.
     */
    private void zan(int id, final int type, TextView imageView) {
        ApiManager.zanDynamic(id, type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                GoodView goodView = new GoodView(getActivity());
                for (int i = 0; i < itemList.size(); i++) {
                    // Items are matched by parsing their id string as an int.
                    if (Integer.parseInt(itemList.get(i).getId()) == id) {
                        if (type == 1) {
                            itemList.get(i).setPraise_num((Integer.parseInt(itemList.get(i).getPraise_num()) + 1) + "");
                            itemList.get(i).setPraise("1");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable, null, null, null);
                            goodView.setTextInfo("+1", getResources().getColor(R.color.blue), 20);
                            goodView.show(imageView);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemList.get(i).setPraise_num((Integer.parseInt(itemList.get(i).getPraise_num()) - 1) + "");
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
                // The redraw runs even when no item matched the id.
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
     * @param cid       评论的ID
     * @param cotent    回复内容
     * @param addReplay 关闭窗口
     * @param bean      评论数加一的动态
     */
    private void comment(int cid, String id, String cotent, final CommentDialog addReplay, final PersonalDynamicBean.DyListBean bean) {
        // The loading dialog is shown before the request, and onFinished calls checkDialog once
        // the request ends either way.
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamic(cid, cotent, id, new OnRequestSubscribe<BaseBean<ReplayBean>>() {
            @Override
            public void onSuccess(BaseBean<ReplayBean> data) {
                addReplay.dismiss();
                // The comment count string is raised by one, and the redraw shows it; for example,
                // "0" becomes "1", so the number replaces the fixed label.
                bean.setComment_num("" + (Integer.parseInt(bean.getComment_num()) + 1));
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
     * Empty-state row; getData adds one item to show it and clears it to hide it.
     */
    private CreateHolderDelegate<String> noData = CustomNullDataDel.crate(1, R.mipmap.icon_null, "暂无相关内容哦~");
    /**
     * Error row whose tap retries from page 1 through a refresh.
     */
    private CreateHolderDelegate<String> erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
        @Override
        public void singleClick(View v) {
            getData(true);

        }
    });


    //可点击的字符串
    class Clickable extends ClickableSpan {

        /**
         * Action run when the span is tapped; onClick forwards the tapped view to it.
         */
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
            // Only the color is set, and super is not called, so the underline that ClickableSpan
            // draws by default is not applied.
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }


}
