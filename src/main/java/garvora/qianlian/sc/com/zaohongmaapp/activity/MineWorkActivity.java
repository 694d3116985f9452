/*
 * Shows the positions the user applied to as four tabs. Each tab is backed by a MineWorkFragmen
 * created with an index from 1 to 4 and shown in a MyViewPager linked to a TabLayout. initView
 * builds the titles, the fragments and the pager adapter. It then links the tab bar to the pager
 * and, last, gives each tab a custom text view.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineWorkFragmen;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

/**
 * 我投递的岗位
 */

public class MineWorkActivity extends BaseActivity {


    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;

    /**
     * Kept index-aligned: position i holds MineWorkFragmen.create(i + 1) and uses the title at
     * titlelist index i.
     */
    private List<Fragment> mFragmentList;
    private List<String> titlelist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The shared layout must contain tablayout and pager, because the binder requires both.
        setContentView(R.layout.activity_search_position_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        iv_back.setImageResource(R.mipmap.icon_white_back);
        setTitle("我投递的岗位");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));

        titlelist = new ArrayList<String>();
        titlelist.add("已投递");
        titlelist.add("被收藏");
        titlelist.add("约面试");
        titlelist.add("不合适");
        // getFragment runs twice. The second call, inside the adapter construction, clears the
        // same list and adds four new fragments, so the adapter gets one list of four.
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
        // This creates the tabs from the pager's adapter, so it must come before initTab, which
        // reads them with getTabAt.
        tablayout.setupWithViewPager(pager);
        initTab();
    }

    /**
     * Reuses the existing list instance when there is one, clearing it rather than replacing it.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }

        mFragmentList.add(MineWorkFragmen.create(1));
        mFragmentList.add(MineWorkFragmen.create(2));
        mFragmentList.add(MineWorkFragmen.create(3));
        mFragmentList.add(MineWorkFragmen.create(4));
        return mFragmentList;
    }

    private void initTab() {
        // Tab i gets the title at titlelist index i, for all four titles.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);// 获取第i个Tab
            tab.setCustomView(R.layout.item_tab_tv);

            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            // A color state list lets the text color change with the tab's state without extra
            // listener code.
            textView.setTextColor(this.getResources().getColorStateList(R.color.selector_text_black_gray));
            textView.setText(titlelist.get(i));
            // TextView.setTextSize(float) reads this value as scaled pixels (sp).
            textView.setTextSize(15);
        }
    }
}
