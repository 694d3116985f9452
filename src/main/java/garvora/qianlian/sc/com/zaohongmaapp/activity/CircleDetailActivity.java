/*
 * Shows one circle's detail screen. It reads the circle id from the launching intent and fetches
 * the circle's header data. On success it builds a two-page pager of topic lists with a tab strip,
 * then fills in the header image, title, counts and join button. As the collapsing app bar
 * scrolls, the toolbar title fades in and the toolbar colour switches. The join button sends the
 * join request and, on success, updates the shared isJoin state, which decides the button's label
 * and background.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CirclesDetailBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.TopicFragment;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.StatusBarUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

/**
 * 圈子详情
 */
public class CircleDetailActivity extends BaseActivity {

    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_renqi_num)
    TextView tvRenqiNum;
    @Bind(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @Bind(R.id.tv_join)
    TextView tvJoin;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ctl_layout)
    CollapsingToolbarLayout ctlLayout;
    @Bind(R.id.tl_navigation)
    TabLayout tlNavigation;
    @Bind(R.id.abl_bar)
    AppBarLayout ablBar;
    @Bind(R.id.vp_fragment)
    ViewPager vpFragment;
    @Bind(R.id.tv_name2)
    TextView tvName2;
    /**
     * Tab labels in page order. Index i names the page that getFragment builds at index i, and
     * initTab walks this array to style the tabs.
     */
    private String[] titlelist = {"最新", "热门"};
    /**
     * Reused across loads: getFragment clears and refills this list rather than allocating a new
     * one.
     */
    private List<Fragment> mFragmentList;
    private int id;
    /**
     * 1 means joined. It is first set from the server response, then by maddCircle after each
     * successful toggle.
     */
    private int isJoin;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cricle_home_page);
    }

    @Override
    protected void initView() {
        // An absent extra reads as -1; the screen then closes without a request.
        id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            NToast.show("参数错误，请刷新重试~");
            return;
        }
        title_bar.setVisibility(View.GONE);
        // The toolbar grows by the status bar height and takes the same amount as top padding. Its
        // children therefore keep their original height and sit below the status bar.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ablBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the collapse: 0 when fully expanded, 1 when fully collapsed. For
                // example, a total scroll range of 500 with an offset of -450 gives 0.9, so the
                // title shows at 90% opacity and the toolbar turns blue. An offset of -200 gives
                // 0.4 and leaves the toolbar transparent.
                float fraction = 1.0f * Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                tvName2.setAlpha(fraction);
                if (fraction > 0.8) {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.blue));
                } else {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.trans));
                }
            }
        });
        ivLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getData();
    }

    private void getData() {
        ApiManager.circleDetailsPage(1, 1, id, 1, new OnRequestSubscribe<BaseBean<CirclesDetailBean>>() {
            @Override
            public void onSuccess(BaseBean<CirclesDetailBean> data) {
                // The views are filled only when the response, its data and its topic head are all
                // present. Otherwise the screen stays empty and no message is shown.
                if (data != null && data.getData() != null && data.getData().getTopicHead() != null) {
                    //填充viewpager适配器
                    vpFragment.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
                    vpFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                        }

                        @Override
                        public void onPageSelected(int position) {
                            // ctrlTab resets both tabs to normal weight in dark gray, then makes
                            // the selected tab bold and black. It reads the custom views that
                            // initTab installs and assumes exactly two tabs, so it only works for
                            // page changes after initTab has run.
                            ctrlTab(position);

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {


                        }
                    });
                    // setupWithViewPager builds one tab per adapter page, so the two tabs only
                    // exist from this point on. initTab must come after this call.
                    tlNavigation.setupWithViewPager(vpFragment);
                    vpFragment.setCurrentItem(0);
                    initTab();
                    //部分数据填充
                    GlideLoad.GlideLoadImgCenterCrop
                            (data.getData().getTopicHead().getBackground(), ivBg);
                    isJoin = data.getData().getTopicHead().getIs_join();
                    // Label and background both follow isJoin. maddCircle repeats this same pair
                    // of updates after a toggle.
                    tvJoin.setText(isJoin == 1 ? "已加入" : "加入");
                    tvJoin.setBackground(isJoin == 1 ? getResources().getDrawable(R.drawable.bg_black2_radius_20) :
                            getResources().getDrawable(R.drawable.bg_stroke_w_radius30));
                    tvJoin.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            // Passes the state the button should move to: 2 when currently joined,
                            // 1 otherwise. maddCircle stores it only after the request succeeds.
                            maddCircle(isJoin == 1 ? 2 : 1);
                        }
                    });
                    tvTitle2.setText(data.getData().getTopicHead().getTitle() + "");
                    tvName2.setText(data.getData().getTopicHead().getTitle() + "");
                    tvRenqiNum.setText(data.getData().getTopicHead().getBrowse_total());
                    tvDynamicNum.setText(data.getData().getTopicHead().getTopic_total());
                }

            }

            @Override
            public void onError(Exception ex) {
                // Failures are only reported through NToast; the pager and header stay unfilled.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the join request for this circle and, on success, stores type as the new isJoin and
     * redraws the button. The request carries only the id, so type affects local state only. For
     * example: isJoin is 1, the user taps, type is 2, the request succeeds, isJoin becomes 2 and
     * the label reads 加入. On error isJoin is unchanged. The progress indicator shown here is
     * dismissed in onFinished for both outcomes.
     */
    private void maddCircle(final int type) {
        showProgress();
        ApiManager.joinCircle(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                isJoin = type;
                NToast.show(data.getMessage());
                tvJoin.setText(isJoin == 1 ? "已加入" : "加入");
                tvJoin.setBackground(isJoin == 1 ? getResources().getDrawable(R.drawable.bg_black2_radius_20) :
                        getResources().getDrawable(R.drawable.bg_stroke_w_radius30));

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 生成Fragment列表
     */
    private List<Fragment> getFragment() {
        // Clearing an existing list means repeated loads hand the adapter exactly two fragments
        // instead of appending more. The second argument matches each page's index in titlelist.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(TopicFragment.create(id, 0));
        mFragmentList.add(TopicFragment.create(id, 1));
        return mFragmentList;
    }

    /*初始化TabLayout，填充导航栏--------------------------------------------------------------------*/
    private void initTab() {
        // Gives each tab named in titlelist a custom view from item_tab_tv with its label, 10dp
        // side margins, bold type and a colour selector. The cast of the layout params requires
        // tab_text to sit inside a LinearLayout. Tabs that do not exist are skipped.
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tab = tlNavigation.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_tab_tv);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setText(titlelist[i]);
                textView.setTextSize(16);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                linearLayoutParams.setMargins(ScreenUtil.dp2px(this, 10), 0, ScreenUtil.dp2px(this, 10), 0);
                textView.setLayoutParams(linearLayoutParams);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(getResources().getColorStateList(R.color.selector_text_black_gray));
                textView.setEllipsize(null);


            }

        }
    }

    /**
     * tab控制
     */
    private void ctrlTab(int potion) {
        ((TextView) (tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text))).setTextSize(16);
        ((TextView) (tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text))).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) (tlNavigation.getTabAt(0).getCustomView().findViewById(R.id.tab_text))).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) (tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text))).setTextSize(16);
        ((TextView) (tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text))).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) (tlNavigation.getTabAt(1).getCustomView().findViewById(R.id.tab_text))).setTextColor(getResources().getColor(R.color.black_333));
        ((TextView) (tlNavigation.getTabAt(potion).getCustomView().findViewById(R.id.tab_text))).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) (tlNavigation.getTabAt(potion).getCustomView().findViewById(R.id.tab_text))).setTextColor(getResources().getColor(R.color.black));
    }
}
