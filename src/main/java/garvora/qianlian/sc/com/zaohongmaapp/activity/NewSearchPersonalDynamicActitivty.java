/*
 * Shows search results for a keyword read from the intent extra "search_str", split into a user
 * tab and a dynamic tab. initView reads the keyword before anything else, because getFragment
 * passes it to both result fragments and the search box displays it. Tapping the search box opens
 * the search screen with code 6 instead of editing in place. The pager receives its adapter, the
 * tab strip is then linked to it, and initTab styles the resulting tabs with bold labels whose
 * colour follows a selector.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.search.DynamicResultFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.search.UserResultFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

public class NewSearchPersonalDynamicActitivty extends BaseActivity {

    /**
     * Titles pair with fragments by index: 0 is the user results and 1 is the dynamic results, in
     * the order getFragment adds them.
     */
    private String[] titlelist = {"用户", "动态"};
    private List<Fragment> mFragmentList;
    private String key;
    @Bind(R.id.tl_navigation)
    TabLayout tlNavigation;
    @Bind(R.id.vp_fragment)
    ViewPager vpFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_personal_dynamic);
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is absent. That null would then reach both
        // fragments and the search box unchanged.
        key = getIntent().getStringExtra("search_str");
        setBack();
        tv_title.setVisibility(View.GONE);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        tv_serach.setVisibility(View.VISIBLE);
        // With focus disabled the box cannot take typed input. A tap therefore goes to the click
        // listener below, which opens a fresh search.
        tv_serach.setFocusable(false);
        tv_serach.setFocusableInTouchMode(false);
        tv_serach.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManager.startSearchActivity(NewSearchPersonalDynamicActitivty.this, 6);
            }
        });
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setVisibility(View.GONE);
        tv_serach.setText(key);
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
        tlNavigation.setupWithViewPager(vpFragment);
        // Starts on index 0, the user results tab.
        vpFragment.setCurrentItem(0);
        initTab();
    }

    /**
     * Clearing an existing list keeps repeated calls at two fragments, both built from the current
     * key.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(UserResultFragment.create(key));
        mFragmentList.add(DynamicResultFragment.create(key));
        return mFragmentList;
    }

    private void initTab() {
        for (int i = 0; i <titlelist.length; i++) {
            TabLayout.Tab tab = tlNavigation.getTabAt(i);
            // Positions without a tab are skipped, so the loop does not throw if the adapter has
            // fewer pages than titlelist has entries.
            if (tab!=null){
                tab.setCustomView(R.layout.item_tab_tv);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setText(titlelist[i]);
                textView.setTextSize(16);
                // The cast requires the label's parent in item_tab_tv to be a LinearLayout. Any
                // other parent makes this throw ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Adds 10 dp of margin on the left and right, converted to pixels for this
                // screen's density.
                params.setMargins(ScreenUtil.dp2px(this,10), 0, ScreenUtil.dp2px(this,10), 0);
                textView.setLayoutParams(params);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // A colour state list lets the label change colour with the tab's state, as
                // defined in the selector resource.
                textView.setTextColor(getResources().getColorStateList(R.color.selector_text_black_gray));
                // Removing ellipsize lets the label show in full instead of being cut off with an
                // ellipsis.
                textView.setEllipsize(null);
            }
        }
    }

}
