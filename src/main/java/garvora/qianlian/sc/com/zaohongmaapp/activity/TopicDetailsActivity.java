/*
 * Shows one topic. It reads the topic id and title from the launching intent, fits the toolbar
 * under the status bar and requests the topic details. On a response it fills a two-page ViewPager
 * of TopicFragment instances tied to a TabLayout, loads a blurred background on a worker thread
 * and sets the header texts. The app bar's scroll offset switches the toolbar between a
 * transparent and a blue background.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.TopicDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.TopicFragment;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.FastBlurUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.StatusBarUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

public class TopicDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.tv_name2)
    TextView tvName2;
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
    @Bind(R.id.rl_top_bar_2)
    RelativeLayout rlTopBar2;
    private int id;//话题ID
    /**
     * Tab labels by index. Their order must match the fragments added in getFragment, since
     * initTab labels tab i with entry i.
     */
    private String[] titlelist = {"最新", "热门"};
    private List<Fragment> mFragmentList;
    private TopicDetailsBean bean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activty_topic_details);
    }

    @Override
    protected void initView() {
        title_bar.setVisibility(View.GONE);
        setTitle(getIntent().getStringExtra("title"));
        id = getIntent().getIntExtra("id", -1);
        // getIntExtra returns -1 when no id was passed. The return stops the layout changes, the
        // listeners and the request from running for an activity that is already finishing.
        if (id == -1) {
            NToast.show("参数错误，请刷新重试~");
            finish();
            return;
        }
        // The toolbar grows by the status bar height and is padded down by the same amount. This
        // lets its background reach under the status bar while its content stays below it. For
        // example, a 150px toolbar with a 60px status bar becomes 210px tall with 60px top
        // padding.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = layoutParams.height + StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ablBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                ivLeft2.setImageResource(R.mipmap.icon_white_back);
                //由透明变为蓝色背景
                float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                // verticalOffset is 0 when the bar is fully expanded and falls to minus the total
                // scroll range when it is collapsed, so alpha runs from 0 to 1. With a range of
                // 400, an offset of -340 gives 0.85 and turns the toolbar blue, while -300 gives
                // 0.75 and keeps it transparent.
                if (alpha > 0.8) {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.blue));
                } else {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.trans));
                }
            }
        });
        ivLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getData();
    }

    private void getData() {
        ApiManager.topicDetails(id,1,1,1, new OnRequestSubscribe<BaseBean<TopicDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<TopicDetailsBean> data) {
                // A response without data leaves the pager, the tabs and the header empty.
                if (data.getData() != null) {
                    bean = data.getData();
                    // getFragment clears and refills the shared list, so a repeated successful
                    // response does not stack extra pages.
                    vpFragment.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
                    vpFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }
                        @Override
                        public void onPageSelected(int position) {

                        }
                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // setupWithViewPager builds the tabs from the adapter. It must therefore come
                    // after setAdapter and before initTab, which styles those tabs.
                    tlNavigation.setupWithViewPager(vpFragment);
                    vpFragment.setCurrentItem(0);
                    //设置tab
                    initTab();
                    // The bitmap is fetched on a worker thread to keep the main thread free. It is
                    // then applied through runOnUiThread, because views may only be changed on the
                    // UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(bean.getInfo().getBackground(), 5);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ivBg.setImageBitmap(blurBitmap);
                                }
                            });
                        }
                    }).start();
                    // Shows popularity and total side by side; for example, 120 and 35 give "120
                    // |  35".
                    tvContent.setText(bean.getInfo().getPopularity() +"  |  "+bean.getInfo().getTotal());
                    tvTitle2.setText(bean.getInfo().getTitle());
                    tvName2.setText(bean.getInfo().getTitle());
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
     * Pages are created in the same order as titlelist, and each TopicFragment receives the topic
     * id and its own index.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(TopicFragment.create(id,0));
        mFragmentList.add(TopicFragment.create(id,1));
        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i < titlelist.length; i++) {
            TabLayout.Tab tabAt = tlNavigation.getTabAt(i);
            // getTabAt returns null when the pager has fewer pages than titlelist, and such
            // entries are skipped.
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.item_tab_tv);
                TextView textView = (TextView) tabAt.getCustomView().findViewById(R.id.tab_text);
                textView.setText(titlelist[i]);
                textView.setTextSize(15);
                // The cast requires tab_text to sit inside a LinearLayout in item_tab_tv. The
                // margins add 10dp on the left and right only.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params.setMargins(ScreenUtil.dp2px(this, 10), 0,
                        ScreenUtil.dp2px(this, 10), 0);//4个参数按顺序分别是左上右下
                textView.setLayoutParams(params);
                textView.setEllipsize(null);
            }
        }
    }


}
