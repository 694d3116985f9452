/*
 * Shows the recommended feed in one RecyclerView: a banner of adverts, a block of hot topics and a
 * paged list of posts, each kind of row drawn by its own delegate inside a BaseAdapter. initView
 * sets up pull-to-refresh and load-more and builds the delegates in initAdapter. Both gestures,
 * the error row and refresh() all lead to getData, which requests a page from
 * ApiManager.newDynamicList and refills the delegates. The page counter p, the post list itemList
 * and the first-load flag are shared by getData, the like request in zan and the ad close button.
 * Each of these edits itemList, pushes it back into itemDel and then notifies the adapter. Post
 * rows choose which parts to show and where a tap goes from the post's type string.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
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
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.activity.CircleDetailActivity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MapActivity;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewDynamicListBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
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
import garvora.qianlian.sc.com.zaohongmaapp.widget.GlideImageLoader;
import garvora.qianlian.sc.com.zaohongmaapp.widget.RoundImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class RecommendedFragment extends LazyLoadFragment {

    /**
     * Bound by RecommendedFragment$$ViewBinder. It is hidden in initView and is also passed as the
     * view argument of the share call.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private int status = 1;
    /**
     * Page number of the last request, starting at 1. getData moves it before each request, and
     * onError moves it back when the request fails.
     */
    private int p = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 20;
    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful response. While it is true, a failed request shows the
     * error row; after that, errors leave the current rows as they are.
     */
    private boolean isFrist = true;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> nodata;
    /**
     * Posts currently shown. It holds the list object from the last refresh response, load-more
     * appends to it, and zan and the ad close button edit it in place. It stays null until a
     * refresh returns at least one post.
     */
    private List<NewDynamicListBean.DyListBean> itemList;
    /**
     * Delegate for post rows. Every change to itemList is pushed into it with cleanAfterAddAllData
     * before notifyDataSetChanged.
     */
    private CreateHolderDelegate<NewDynamicListBean.DyListBean> itemDel;
    /**
     * The banner and hot-topic delegates both take the whole response bean, and each row reads its
     * own list from it.
     */
    private CreateHolderDelegate<NewDynamicListBean> bannerDel;
    private CreateHolderDelegate<NewDynamicListBean> topicDel;

    /**
     * Takes no arguments, because the fragment fetches all its data itself.
     */
    public static RecommendedFragment create() {
        RecommendedFragment fragment = new RecommendedFragment();
        return fragment;
    }

    /**
     * Hook from LazyLoadFragment. The first load is a refresh, so p starts from page 1.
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
    }

    @Override
    protected void initView() {
        // The placeholder view stays hidden; it is only used as the view argument of the share
        // call.
        showView.setVisibility(View.GONE);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns posts, so an empty or failed first load
        // cannot trigger a request for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // The refresh animation ends at once instead of waiting for the response, which
                // only updates the rows when it arrives.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Load-more is finished later, in getData's onFinished, once the response or error has
            // arrived.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });

        // Runs after the views are bound, because initAdapter attaches the adapter to recycle.
        initAdapter();
    }

    /**
     * Builds the five row delegates, registers them with a new BaseAdapter and attaches that
     * adapter to recycle. Each delegate holds its own rows. getData, zan and the ad close button
     * fill or clear the delegates and then call notifyDataSetChanged.
     */
    private void initAdapter() {
        // Error row, shown after a failed first load. Tapping it opens the loading dialog and
        // calls autoRefresh, whose onRefresh calls getData(true); getData's onFinished then closes
        // the dialog through checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Empty-state row, added when a refresh returns no posts.
        nodata = CustomNullDataDel.crate(1, -1, "暂无动态...");
        // Banner row; its bean is the whole response, and only the byAdvertis list is read from
        // it.
        bannerDel = new CreateHolderDelegate<NewDynamicListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_newbanner;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewDynamicListBean>(itemView) {
                    @Override
                    protected void bindView(final NewDynamicListBean bean) {
                        Banner banner = itemView.findViewById(R.id.banner);
                        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The banner is the screen width minus 32 dp wide, and its height keeps a
                        // 343:110 ratio. Example: on a 1080 px screen where dp2px gives 96, 330
                        // and 1029 px for 32, 110 and 343 dp, the width is 984 and the height is
                        // 984 * 330 / 1029 = 315 after integer division.
                        layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                        layoutParams.height = layoutParams.width * ScreenUtil.dp2px(getActivity(), 110) / ScreenUtil.dp2px(getActivity(), 343);

                        banner.setLayoutParams(layoutParams);
                        // Copies the adverts so the click listener can map a banner position back
                        // to its advert; img holds their image URLs in the same order.
                        final List<NewDynamicListBean.ByAdvertisBean> blist = new ArrayList<>();
                        List<String> img = new ArrayList<>();

                        for (int i = 0; i < bean.getByAdvertis().size(); i++) {
                            blist.add(bean.getByAdvertis().get(i));
                            img.add(bean.getByAdvertis().get(i).getAd_img());
                        }
                        if (blist != null) {
                            banner.setVisibility(View.VISIBLE);
                            //设置banner样式
                            banner.setImages(img)
                                    .setImageLoader(new GlideImageLoader())
                                    .setIndicatorGravity(BannerConfig.CENTER)
                                    .setDelayTime(5000)
                                    .start();
                            //设置监听
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // atype picks the target. 0 opens target as a web page titled
                                    // with the advert title, 1 opens a company by target, and 2
                                    // opens a job and needs target to parse as an int. Any other
                                    // value does nothing.
                                    if (blist.get(position).getAtype() == 0) {
                                        IntentManager.startH5Activity(getActivity(), blist.get(position).getTarget(), blist.get(position).getTitle(), false);
                                    } else if (blist.get(position).getAtype() == 1) {
                                        IntentManager.startCompanyDetailsActivity(getActivity(), blist.get(position).getTarget());
                                    } else if (blist.get(position).getAtype() == 2) {
                                        IntentManager.startJobDetailsActivity(getActivity(), Integer.parseInt(blist.get(position).getTarget()));
                                    }
                                }
                            });
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                };
            }
        };
        // Hot-topic row. Its topic cards are built in code on every bind rather than taken from
        // the layout.
        topicDel = new CreateHolderDelegate<NewDynamicListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_hot_circle;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewDynamicListBean>(itemView) {
                    @Override
                    protected void bindView(final NewDynamicListBean bean) {
                        // Container for the card rows created below.
                        final LinearLayout ll_content = itemView.findViewById(R.id.ll_content);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        // The heading text calls IntentManager.startMineCircleActivity with 0.
                        tv_content.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startMineCircleActivity(getActivity(), 0);
                            }
                        });
                        // Old cards are removed first, because the holder can be bound again and
                        // new cards would otherwise pile up next to the old ones.
                        ll_content.removeAllViews();
                        if (bean.getHotTopic() != null && bean.getHotTopic().size() > 0) {
                            // More than two topics are split into two horizontal rows: the first
                            // half goes in box1, and the rest goes in box2 with 22 dp above and
                            // below it.
                            if (bean.getHotTopic().size() > 2) {
                                final LinearLayout box1 = new LinearLayout(getContext());
                                box1.setOrientation(LinearLayout.HORIZONTAL);
                                final LinearLayout box2 = new LinearLayout(getContext());
                                ViewGroup.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ((LinearLayout.LayoutParams) params2).setMargins(0, ScreenUtil.dp2px(getActivity(), 22), 0, ScreenUtil.dp2px(getActivity(), 22));
                                box2.setLayoutParams(params2);
                                box2.setOrientation(LinearLayout.HORIZONTAL);
                                int index;
                                // index is half the size rounded down, so an odd extra topic goes
                                // to the second row. With 5 topics, index is 2: box1 gets topics 0
                                // and 1, and box2 gets topics 2, 3 and 4.
                                if (bean.getHotTopic().size() % 2 == 0) {
                                    index = bean.getHotTopic().size() / 2;
                                } else {
                                    index = (bean.getHotTopic().size() - 1) / 2;
                                }
                                // Each card is a 237 dp wide white row. It holds a 60 dp cover
                                // image, then a text column with the title in bold and the
                                // introduction in gray, each kept to one ellipsized line.
                                for (int i = 0; i < index; i++) {
                                    // Copied into a final local so the click listener below can
                                    // use it.
                                    final int id = bean.getHotTopic().get(i).getId();
                                    String title = bean.getHotTopic().get(i).getTitle();
                                    LinearLayout linearLayout = new LinearLayout(getActivity());
                                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 237), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    linearLayout.setBackgroundColor(Color.WHITE);
                                    linearLayout.setLayoutParams(params);
                                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                                    ImageView imageView = new ImageView(getContext());
                                    ViewGroup.LayoutParams imgParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 60), ScreenUtil.dp2px(getActivity(), 60));
                                    imageView.setLayoutParams(imgParams);

                                    // Loads the cover with rounded corners through GlideLoad.
                                    GlideLoad.GlideLoadImgRadius(bean.getHotTopic().get(i).getCover(), imageView);
                                    linearLayout.addView(imageView);

                                    LinearLayout textlinearLayout = new LinearLayout(getActivity());
                                    // The weight of 1 lets the text column grow or shrink from its
                                    // 165 dp base width, so it fits in the 237 dp card next to the
                                    // image and its 16 dp side margins.
                                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 165), ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                    ((LinearLayout.LayoutParams) layoutParams).setMargins(ScreenUtil.dp2px(getActivity(), 16), 0, ScreenUtil.dp2px(getActivity(), 16), 0);
                                    textlinearLayout.setLayoutParams(layoutParams);
                                    textlinearLayout.setOrientation(LinearLayout.VERTICAL);
                                    textlinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                    linearLayout.addView(textlinearLayout);

                                    TextView name = new TextView(getContext());
                                    // Appending an empty string turns a null title into the text
                                    // "null" instead of failing.
                                    name.setText(bean.getHotTopic().get(i).getTitle() + "");
                                    name.setTextSize(16);
                                    name.setEllipsize(TextUtils.TruncateAt.END);
                                    name.setMaxLines(1);
                                    TextPaint paint2 = name.getPaint();
                                    paint2.setFakeBoldText(true); //设置为true,则TextView的字体样式为粗体.
                                    name.setPadding(0, ScreenUtil.dp2px(getActivity(), 2), 0, 0);
                                    name.setTextColor(getContext().getResources().getColor(R.color.black));
                                    textlinearLayout.addView(name);

                                    TextView content = new TextView(getContext());
                                    content.setText(bean.getHotTopic().get(i).getIntroduction() + "");
                                    content.setEllipsize(TextUtils.TruncateAt.END);
                                    content.setMaxLines(1);
                                    content.setTextSize(14);
                                    // The minimum height keeps the text column at least 45 dp tall
                                    // even when the introduction is short.
                                    content.setMinHeight(ScreenUtil.dp2px(getActivity(), 45));
                                    content.setPadding(0, ScreenUtil.dp2px(getActivity(), 10), 0, 0);
                                    content.setTextColor(getContext().getResources().getColor(R.color.gray_text));
                                    textlinearLayout.addView(content);
                                    // Cards in the two-row layout open CircleDetailActivity with
                                    // the topic id as the extra "id". The one-row layout further
                                    // down opens topics with startTopicDetailsActivity instead.
                                    linearLayout.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                                            intent.putExtra("id", id);
                                            startActivity(intent);
                                        }
                                    });
                                    box1.addView(linearLayout);
                                }
                                // The first row is added before the second, so the halves appear
                                // in list order.
                                ll_content.addView(box1);

                                // The second row carries on from index through the last topic.
                                for (int i = index; i < bean.getHotTopic().size(); i++) {
                                    final int id = bean.getHotTopic().get(i).getId();
                                    String title = bean.getHotTopic().get(i).getTitle();
                                    LinearLayout linearLayout = new LinearLayout(getActivity());
                                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 237), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    linearLayout.setBackgroundColor(Color.WHITE);
                                    linearLayout.setLayoutParams(params);
                                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                                    ImageView imageView = new ImageView(getContext());
                                    ViewGroup.LayoutParams imgParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 60), ScreenUtil.dp2px(getActivity(), 60));
                                    imageView.setLayoutParams(imgParams);

                                    GlideLoad.GlideLoadImgRadius(bean.getHotTopic().get(i).getCover(), imageView);
                                    linearLayout.addView(imageView);

                                    LinearLayout textlinearLayout = new LinearLayout(getActivity());
                                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 165), ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                    ((LinearLayout.LayoutParams) layoutParams).setMargins(ScreenUtil.dp2px(getActivity(), 16), 0, ScreenUtil.dp2px(getActivity(), 16), 0);
                                    textlinearLayout.setLayoutParams(layoutParams);
                                    textlinearLayout.setOrientation(LinearLayout.VERTICAL);
                                    textlinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                    linearLayout.addView(textlinearLayout);

                                    TextView name = new TextView(getContext());
                                    name.setText(bean.getHotTopic().get(i).getTitle() + "");
                                    name.setTextSize(16);
                                    name.setEllipsize(TextUtils.TruncateAt.END);
                                    name.setMaxLines(1);
                                    TextPaint paint2 = name.getPaint();
                                    paint2.setFakeBoldText(true); //设置为true,则TextView的字体样式为粗体.
                                    name.setPadding(0, ScreenUtil.dp2px(getActivity(), 2), 0, 0);
                                    name.setTextColor(getContext().getResources().getColor(R.color.black));
                                    textlinearLayout.addView(name);

                                    TextView content = new TextView(getContext());
                                    content.setText(bean.getHotTopic().get(i).getIntroduction() + "");
                                    content.setEllipsize(TextUtils.TruncateAt.END);
                                    content.setMaxLines(1);
                                    content.setTextSize(14);
                                    content.setMinHeight(ScreenUtil.dp2px(getActivity(), 45));
                                    content.setPadding(0, ScreenUtil.dp2px(getActivity(), 10), 0, 0);
                                    content.setTextColor(getContext().getResources().getColor(R.color.gray_text));
                                    textlinearLayout.addView(content);
                                    linearLayout.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                                            intent.putExtra("id", id);
                                            startActivity(intent);
                                        }
                                    });
                                    box2.addView(linearLayout);

                                }
                                ll_content.addView(box2);
                            } else {
                                // One or two topics fit in a single horizontal row.
                                final LinearLayout box = new LinearLayout(getContext());
                                box.setOrientation(LinearLayout.HORIZONTAL);
                                for (int i = 0; i < bean.getHotTopic().size(); i++) {
                                    final int id = bean.getHotTopic().get(i).getId();
                                    String title = bean.getHotTopic().get(i).getTitle();
                                    LinearLayout linearLayout = new LinearLayout(getActivity());
                                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 237), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    linearLayout.setBackgroundColor(Color.WHITE);
                                    linearLayout.setLayoutParams(params);
                                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                                    ImageView imageView = new ImageView(getContext());
                                    ViewGroup.LayoutParams imgParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 60), ScreenUtil.dp2px(getActivity(), 60));
                                    imageView.setLayoutParams(imgParams);

                                    GlideLoad.GlideLoadImgRadius(bean.getHotTopic().get(i).getCover(), imageView);
                                    linearLayout.addView(imageView);

                                    LinearLayout textlinearLayout = new LinearLayout(getActivity());
                                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 165), ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                    ((LinearLayout.LayoutParams) layoutParams).setMargins(ScreenUtil.dp2px(getActivity(), 16), 0, ScreenUtil.dp2px(getActivity(), 16), 0);
                                    textlinearLayout.setLayoutParams(layoutParams);
                                    textlinearLayout.setOrientation(LinearLayout.VERTICAL);
                                    textlinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                    linearLayout.addView(textlinearLayout);

                                    TextView name = new TextView(getContext());
                                    name.setText(bean.getHotTopic().get(i).getTitle() + "");
                                    name.setTextSize(16);
                                    name.setEllipsize(TextUtils.TruncateAt.END);
                                    name.setMaxLines(1);
                                    TextPaint paint2 = name.getPaint();
                                    paint2.setFakeBoldText(true); //设置为true,则TextView的字体样式为粗体.
                                    name.setPadding(0, ScreenUtil.dp2px(getActivity(), 2), 0, 0);
                                    name.setTextColor(getContext().getResources().getColor(R.color.black));
                                    textlinearLayout.addView(name);

                                    TextView content = new TextView(getContext());
                                    content.setText(bean.getHotTopic().get(i).getIntroduction() + "");
                                    content.setEllipsize(TextUtils.TruncateAt.END);
                                    content.setMaxLines(1);
                                    content.setTextSize(14);
                                    content.setMinHeight(ScreenUtil.dp2px(getActivity(), 45));
                                    content.setPadding(0, ScreenUtil.dp2px(getActivity(), 10), 0, 0);
                                    content.setTextColor(getContext().getResources().getColor(R.color.gray_text));
                                    textlinearLayout.addView(content);
                                    linearLayout.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // Here a card opens the topic through IntentManager
                                            // with its id, unlike the CircleDetailActivity intent
                                            // used in the two-row layout.
                                            IntentManager.startTopicDetailsActivity(getActivity(), id);
                                        }
                                    });
                                    box.addView(linearLayout);

                                }
                                ll_content.addView(box);
                            }
                        }
                    }
                };
            }
        };
        // Post row. One layout holds every kind of post, and bindView shows or hides its parts by
        // type.
        itemDel = new CreateHolderDelegate<NewDynamicListBean.DyListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_list_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<NewDynamicListBean.DyListBean>(itemView) {
                    // Image list built in the current bind; the grid click listener reads it to
                    // open the preview.
                    private List<PhotourlBean> photourlBeans;
                    // Grid adapter shared by every bind of this holder. Its cells are
                    // DrawTextImageView, so a text label can be drawn over an image.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                            // A URL containing ".gif", in any letter case, is labelled GIF.
                            // Otherwise the label is cleared, because cells are reused for other
                            // images.
                            if (s.getUrl().toLowerCase().contains(".gif")) {
                                ((DrawTextImageView) imageView).setDrawText("GIF");
                            } else {
                                ((DrawTextImageView) imageView).setDrawText("");
                            }
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            DrawTextImageView imageView = new DrawTextImageView(context);
                            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Each grid cell is a square one ninth of the screen width, for
                            // example 120 px on a 1080 px wide screen, and its image is
                            // center-cropped.
                            layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                            layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(layoutParams);
                            return imageView;
                        }

                        // Left empty, because the ItemImageClickListener set in bindView handles
                        // cell taps.
                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
                        }
                    };

                    // Records each grid cell's visible rectangle on screen into the matching
                    // PhotourlBean, so the preview knows where each thumbnail sits. A null child
                    // leaves an empty rectangle. list must have at least as many entries as the
                    // grid has children.
                    private void computeBoundsBackward(NineGridImageView gridImage, final List<PhotourlBean> list) {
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
                    protected void bindView(final NewDynamicListBean.DyListBean bean) {
                        // Every view is looked up on each bind, and every part is then set from
                        // the bean. Because the row view is reused, the type branch further down
                        // sets the visibility of each part again.
                        final ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        final ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        final ImageView single_img = itemView.findViewById(R.id.single_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_work = itemView.findViewById(R.id.tv_work);
                        final TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        final TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        final TextView tv_share = itemView.findViewById(R.id.tv_share);
                        final TextView tv_comment = itemView.findViewById(R.id.tv_comment);
                        final TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                        TextView tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
                        TextView tv_ad_title = itemView.findViewById(R.id.tv_ad_title);
                        ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
                        ImageView iv_ad_img = itemView.findViewById(R.id.iv_ad_img);
                        ImageView view1 = itemView.findViewById(R.id.iv_btn);
                        ImageView iv_ad_close = itemView.findViewById(R.id.iv_ad_close);
                        final RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        RelativeLayout rl_share = itemView.findViewById(R.id.rl_share);
                        RelativeLayout layout = itemView.findViewById(R.id.rl_comment);
                        RelativeLayout rl_zan = itemView.findViewById(R.id.rl_zan);
                        RelativeLayout rl_head = itemView.findViewById(R.id.rl_head);
                        LinearLayout ll_icon = itemView.findViewById(R.id.ll_icon);
                        LinearLayout ll_dynamic = itemView.findViewById(R.id.ll_dynamic);
                        LinearLayout ll_ad = itemView.findViewById(R.id.ll_ad);
                        final NineGridImageView grid_image = itemView.findViewById(R.id.grid_image);
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);
                        RoundImageView video_view = itemView.findViewById(R.id.video_view);
                        RelativeLayout rl_niming_comment = itemView.findViewById(R.id.rl_niming_comment);
                        ImageView iv_niming_comment_img = itemView.findViewById(R.id.iv_niming_comment_img);
                        TextView tv_niming_compnay_name = itemView.findViewById(R.id.tv_niming_compnay_name);
                        TextView tv_niming_compnay_p_num = itemView.findViewById(R.id.tv_niming_compnay_p_num);
                        // The avatar is loaded as a circle.
                        GlideLoad.GlideLoadCircle(bean.getIcon_url(), iv_head);
                        tv_name.setText(bean.getName() + "");
                        // The position text and its icon row show only when SafeUtil.isStrSafe
                        // accepts the position.
                        if (SafeUtil.isStrSafe(bean.getPosition())) {
                            ll_icon.setVisibility(View.VISIBLE);
                            tv_work.setText(bean.getPosition() + "");
                        } else {
                            ll_icon.setVisibility(View.GONE);
                            tv_work.setText("");
                        }
                        // When auth_icon is set, a badge 14 dp high is loaded. It also shows the
                        // icon row, even when there is no position.
                        if (SafeUtil.isStrSafe(bean.getAuth_icon())) {

                            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) iv_icon.getLayoutParams());
                            layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 14);
                            iv_icon.setLayoutParams(layoutParams);
                            GlideLoad.GlideLoadImg(bean.getAuth_icon(), iv_icon);
                            iv_icon.setVisibility(View.VISIBLE);
                            ll_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_icon.setVisibility(View.GONE);
                        }
                        // The address line needs both site data and an address. Tapping it opens
                        // MapActivity with the latitude, longitude and address passed as strings.
                        if (bean.getSiteData() != null) {
                            if (SafeUtil.isStrSafe(bean.getSiteData().getAddress())) {
                                tv_address.setVisibility(View.VISIBLE);
                                tv_address.setText(bean.getSiteData().getAddress());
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
                            } else {
                                tv_address.setVisibility(View.GONE);
                            }
                        } else {
                            tv_address.setVisibility(View.GONE);
                        }

                        // A count of "0" shows a word label in place of the number. Counts are
                        // compared as strings, so they must not be null.
                        tv_share.setText(bean.getShare_num().equals("0") ? "分享" : "" + bean.getShare_num());
                        tv_comment.setText(bean.getComment_num().equals("0") ? "评论" : "" + bean.getComment_num());
                        tv_zan.setText(bean.getPraise_num().equals("0") ? "点赞" : "" + bean.getPraise_num());
                        // A praise of "1" means the user has already liked the post: the like icon
                        // is red and filled, otherwise gray. setBounds is needed because
                        // setCompoundDrawables draws a drawable only within bounds that have been
                        // set.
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
                        // The show-all text is appended to the content, and only that tail is made
                        // clickable. Example: with content "Hello" and a 7-character tail, the
                        // span covers characters 5 to 12 and opens the post details.
                        String content = bean.getContent() + bean.getShow_all_text();
                        SpannableString builder = new SpannableString(content);

                        if (SafeUtil.isStrSafe(bean.getShow_all_text())) {
                            String startstr = bean.getContent();
                            builder.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentManager.startDynamicDetailsActivity(getActivity(), bean.getId() + "");
                                }
                            }), startstr.length(), startstr.length() + bean.getShow_all_text().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The transparent highlight hides the background that LinkMovementMethod
                        // draws behind a pressed span; LinkMovementMethod is what makes the span
                        // respond to taps.
                        tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        tv_content.setText(builder);
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // Taps on the text outside the span route by type, the same way as row
                        // taps. Type 2 opens action_url as a web page, 3 does nothing, 4 opens the
                        // video details and needs the id to parse as an int, and any other type
                        // opens the post details.
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                        // The text is hidden when the combined string is empty by
                        // SafeUtil.isStrSafe.
                        tv_content.setVisibility(SafeUtil.isStrSafe(builder.toString()) ? View.VISIBLE : View.GONE);
                        // The link preview shows only when urlData is present. Tapping it opens
                        // the link's URL as a web page titled with the link title.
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
                        // Each image URL is wrapped in a PhotourlBean. The list is rebuilt on
                        // every bind and shown in the grid through mAdapterDetail.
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
                                    // Repeated fast taps are ignored. Otherwise the thumbnails'
                                    // screen bounds are recorded first, then the preview opens at
                                    // the tapped index with a numeric indicator, showing each page
                                    // in MyPhotoViewFragment.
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
                            // The data is set after the adapter and listener, so the grid builds
                            // its cells with both in place.
                            grid_image.setImagesData(photourlBeans);
                        } else {
                            grid_image.setVisibility(View.GONE);
                        }

                        // The type string decides which parts show, and each branch sets them all
                        // again because the row view is reused for other types. For a type outside
                        // 0 to 4, the visibility set above stays, and ll_dynamic and ll_ad keep
                        // whatever the previous bind left.
                        String type = bean.getType();
                        // Ordinary post: the header and topic link show, and the text, link
                        // preview, images and address show again only if the bean has data for
                        // them.
                        if (type.equals("0")) {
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
                            grid_image.setVisibility(bean.getImages() != null && bean.getImages().size() > 0 ? View.VISIBLE : View.GONE);
                            tv_address.setVisibility(bean.getSiteData() != null && SafeUtil.isStrSafe(bean.getSiteData().getAddress()) ? View.VISIBLE : View.GONE);

                        } else if (type.equals("1")) {
                            // Header hidden; tv_topic_name shows the bean's name as black text,
                            // with its click listener removed and clicks turned off. Only the link
                            // preview may also show.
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
                            // Ad card: the post layout is hidden, and ll_ad shows the ad's name as
                            // its title plus an image.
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

                            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The ad image is the screen width minus 32 dp wide with a 343:182
                            // ratio and 16 dp side margins. Example: on a 1080 px screen where
                            // dp2px gives 96, 546 and 1029 px, the height is 984 * 546 / 1029 =
                            // 522.
                            layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                            layoutParams.height = layoutParams.width * ScreenUtil.dp2px(getActivity(), 182) / ScreenUtil.dp2px(getActivity(), 343);
                            ((LinearLayout.LayoutParams) layoutParams).setMargins(ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 16), 0);
                            iv_ad_img.setLayoutParams(layoutParams);
                            // The ad image comes from icon_url, the same field that holds the
                            // avatar for other types.
                            GlideLoad.GlideLoadImgCenterCrop(bean.getIcon_url(), iv_ad_img);
                            // Closing looks for this ad in itemList by id, removes it, pushes the
                            // list back into itemDel and refreshes the adapter.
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
                                public void onClick(View view) {
                                    // action_type uses the same mapping as banner adverts: 0 opens
                                    // a web page from action_url, 1 opens a company by action_id,
                                    // and 2 opens a job with action_id parsed as an int.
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
                            // Company card: only the address and the company block can show. The
                            // block is hidden when company_name is empty, and tapping it opens the
                            // company details by company_id.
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
                                public void onClick(View view) {
                                    IntentManager.startCompanyDetailsActivity(getContext(), bean.getCompany_id());
                                }
                            });
                        } else if (type.equals("4")) {
                            // Video post: the header, topic link, text and address follow the same
                            // rules as type 0, and video_view shows the first image as the cover.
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


                            // Needs at least one entry in images_info and in images; the size of
                            // the first entry decides the cover shape.
                            int w = bean.getImages_info().get(0).getWidth();
                            int h = bean.getImages_info().get(0).getHeight();
                            // Width is divided by height as doubles, so there is no integer
                            // division. At 0.8 or above, the cover fills the screen width minus 32
                            // dp and keeps its ratio: 1280 x 720 gives 1.78, so a 984 px wide view
                            // gets height (int)(984 / 1.78) = 553. Narrower covers, such as 720 x
                            // 1280 at 0.56, get a square 984 x 984 view.
                            double scla = Double.parseDouble(w + "") / Double.parseDouble(h + "");
                            NToast.log("scla= " + scla + "");
                            if (scla >= 0.8) {
                                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                layoutParams.height = (int) ((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32)) / scla);
                                video_view.setLayoutParams(layoutParams);
                            } else {
                                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                layoutParams.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32);
                                video_view.setLayoutParams(layoutParams);
                            }


                            GlideLoad.GlideLoadImgCenterCrop(bean.getImages().get(0), video_view);

                        }

                        // Sends 0 to remove the like when praise is "1", otherwise 1 to add one.
                        // The id must parse as an int.
                        rl_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                zan(Integer.parseInt(bean.getId()), bean.getPraise().equals("1") ? 0 : 1, tv_zan);
                            }
                        });
                        rl_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shares this post, with its id parsed as an int, and passes
                                // showView as the view argument.
                                ShareUtils.getShareContent(showView, getActivity(), null, Integer.parseInt(bean.getId()), 1000, null);
                            }
                        });
                        // The avatar opens the author's home page by usercode.
                        iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentManager.startUserHomeActivity(getActivity(), bean.getUsercode());
                            }
                        });
                        // Row taps route by type, the same way as taps on the content text.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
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
                };
            }
        };
        // The delegates are registered in this order: banner, hot topics, error, empty and posts.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(bannerDel);
        baseAdapter.injectHolderDelegate(topicDel);
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(nodata);
        baseAdapter.injectHolderDelegate(itemDel);
        // The adapter installs the layout manager on recycle before it is set as the adapter.
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Requests one page of the feed. A refresh asks for page 1 and replaces the posts; a load-more
     * asks for p + 1 and appends to them. lastP keeps the page from before the change so a failed
     * refresh can restore it.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p += 1;
        }
        // The callbacks run after the request ends, and onFinished follows onSuccess or onError.
        ApiManager.newDynamicList(rows, p, new OnRequestSubscribe<BaseBean<NewDynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<NewDynamicListBean> data) {
                // Any success ends the first-load state and removes the error and empty rows
                // before the new data goes in.
                isFrist = false;
                erroDel.clearAll();
                nodata.clearAll();
                List<NewDynamicListBean.DyListBean> listBeans = data.getData().getDyList();
                // The banner and topic rows are replaced only when the response has data for them;
                // an empty list leaves the earlier rows in place.
                if (data.getData().getByAdvertis() != null && data.getData().getByAdvertis().size() > 0) {
                    bannerDel.cleanAfterAddData(data.getData());
                }
                if (data.getData().getHotTopic() != null && data.getData().getHotTopic().size() > 0) {
                    topicDel.cleanAfterAddData(data.getData());
                }
                // A null dyList is treated like an empty page: on refresh the items are cleared and
                // the empty placeholder is shown, and on load-more only load-more is turned off.
                if (listBeans != null) {
                    if (isRefresh) {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList takes the response's own list object, so later load-mores
                            // append to it.
                            itemList = listBeans;
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // Empty refresh: the posts are cleared, load-more is turned off and a
                            // single empty placeholder row is shown.
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            nodata.cleanAfterAddData("");
                        }
                    } else {
                        if (listBeans != null && listBeans.size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Appends the new page and hands the whole list back to itemDel.
                            itemList.addAll(listBeans);
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // An empty page means there is nothing more, so load-more is turned
                            // off.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else if (isRefresh) {
                    itemDel.clearAll();
                    nodata.cleanAfterAddData("");
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // One notify covers every delegate change made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The failure is passed to NToast.parsingException.
                NToast.parsingException(ex);
                // Only before the first success does an error show the error row; later errors
                // keep the rows already shown.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more steps the page back, so the next pull asks for the same page
                // again. For example, if loading p = 3 fails, p returns to 2 and the next
                // load-more requests 3 again. A failed refresh restores the page reached before it.
                if (!isRefresh) {
                    p -= 1;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog if one is open and ends the load-more animation. The
                // refresh animation was already finished in onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Sends a like (type 1) or unlike (type 0) for post id. On success, it updates the matching
     * item in itemList: the count moves by one, praise flips, the icon in imageView changes and a
     * GoodView floats +1 or -1 over it. The list is then pushed back into itemDel and the adapter
     * notified, so the row is bound again from the new praise and count. praise_num must be a
     * numeric string.
     */
    private void zan(final int id, final int type, final TextView imageView) {
        ApiManager.zanDynamic(id, type, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // One floating-text view per response, shown over the tapped count view.
                GoodView goodView = new GoodView(getActivity());
                for (int i = 0; i < itemList.size(); i++) {
                    // Post ids are strings, so each is parsed to compare it with the int id; every
                    // id in itemList must be numeric.
                    if (Integer.parseInt(itemList.get(i).getId()) == id) {
                        if (type == 1) {
                            // Example: a count of "4" becomes "5" and praise becomes "1"; unliking
                            // turns "5" back into "4" and praise into "0".
                            itemList.get(i).setPraise_num((Integer.parseInt(itemList.get(i).getPraise_num()) + 1) + "");
                            itemList.get(i).setPraise("1");
                            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_dynamiced);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            imageView.setCompoundDrawables(drawable2, null, null, null);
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
                // The rebind triggered here sets the like icon and color again from praise, as
                // bindView does.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Failure only shows the message; itemList and the row stay as they were.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Public way to reload the feed: it jumps to the top, then autoRefresh runs the refresh
     * listener, which calls getData(true).
     */
    public void refresh() {
        recycle.scrollToPosition(0);
        refreshLayout.autoRefresh();// 刷新
    }

    /**
     * ClickableSpan that forwards taps to the given listener and draws its text in blue.
     * updateDrawState does not call super, so ClickableSpan's default underline is not applied.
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
            // Any listener passed in is called with the tapped view.
            mListener.onClick(v);

        }

        /**
         * 重写父类updateDrawState
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set on the paint; other text attributes stay as the TextView set
            // them.
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }

}
