/*
 * Shows search results for the text in the "text" extra as PositionResultFragment pages in a
 * pager, with a tab strip above it. The int "type" extra picks both the tab titles and the
 * fragments: type 1 gives two pages, type 2 gives one page with the tabs hidden, type 3 gives
 * three pages. initView builds titlelist, fills the pager through getFragment and links the tabs
 * to the pager; only then does initTab write the titles into custom tab views. Touching the search
 * box goes back to the search screen.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.search.PositionResultFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

public class SearchPositionResultActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Defaults to -1 when the extra is missing. That value matches no branch, so no titles or
     * fragments are added.
     */
    private int type;
    private List<Fragment> mFragmentList;
    private List<String> titlelist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_position_result);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", -1);
        setBack();
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setVisibility(View.GONE);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        tv_serach.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("");
        tv_serach.setFocusableInTouchMode(false);
        tv_serach.setFocusable(false);
        titlelist = new ArrayList<>();
        // titlelist must match the list from getFragment in length and order. For example, type 3
        // puts create(0), create(2) and create(1) under the first, second and third titles.
        if (type == 1) {
            titlelist.add("职位");
            titlelist.add("公司");
        } else if (type == 2) {
            titlelist.add("简历");
        } else if (type == 3) {
            titlelist.add("职位");
            titlelist.add("简历");
            titlelist.add("公司");
        }
        tv_serach.setText(getIntent().getStringExtra("text"));
        tv_serach.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Opens the search screen with the user_type value stored in SPUtil, and finishes
                // this activity so the new screen takes its place.
                IntentManager.startSearchActivity(SearchPositionResultActivity.this, (int) SPUtil.get("user_type", SPUtil.Type.INT));
                SearchPositionResultActivity.this.finish();
                return false;
            }
        });
        getFragment();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (mFragmentList.get(position) != null) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setupWithViewPager creates one tab per pager page, so it runs after the adapter is set;
        // initTab relies on those tabs existing.
        tablayout.setupWithViewPager(pager);
        initTab();
    }

    private List<Fragment> getFragment() {
        // On a second call the existing list is cleared and reused, so pages are not added twice.
        if (mFragmentList != null)
            mFragmentList.clear();
        else
            mFragmentList = new ArrayList<>();
        if (type == 1) {
            // Tab visibility is set here along with the pages: hidden for the single-page type 2,
            // shown otherwise.
            tablayout.setVisibility(View.VISIBLE);
            mFragmentList.add(PositionResultFragment.create(0, getIntent().getStringExtra("text")));
            mFragmentList.add(PositionResultFragment.create(1, getIntent().getStringExtra("text")));
        } else if (type == 2) {
            tablayout.setVisibility(View.GONE);
            mFragmentList.add(PositionResultFragment.create(2, getIntent().getStringExtra("text")));

        } else if (type == 3) {
            tablayout.setVisibility(View.VISIBLE);
            mFragmentList.add(PositionResultFragment.create(0, getIntent().getStringExtra("text")));
            mFragmentList.add(PositionResultFragment.create(2, getIntent().getStringExtra("text")));
            mFragmentList.add(PositionResultFragment.create(1, getIntent().getStringExtra("text")));
        }
        return mFragmentList;
    }


    /**
     * 初始化tab
     */
    private void initTab() {
        // Loops over titlelist, not over the tab count; getTabAt returns null for an index with no
        // tab, so titles and pages have to line up.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // The custom layout replaces the default tab label; the title goes into its tab_text
            // view at 15sp.
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setTextSize(15);
        }

    }

}
