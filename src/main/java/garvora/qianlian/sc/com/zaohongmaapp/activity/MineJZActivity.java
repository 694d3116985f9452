/*
 * Shows three tabs over a pager of MineJZFragment pages, created with 1, 2 and 3 in the same order
 * as the three tab titles. initView builds the title list, fills mFragmentList through getFragment
 * and gives the pager a PagerAdapter. It then links the tab layout to the pager and replaces each
 * tab's view with a custom text view.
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
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineJZFragment;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

public class MineJZActivity extends BaseActivity {
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    private List<Fragment> mFragmentList;
    private List<String> titlelist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_position_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        iv_back.setImageResource(R.mipmap.icon_white_back);
        setTitle("我的兼职");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        titlelist = new ArrayList<>();
        titlelist.add("进行中");
        titlelist.add("已失效");
        titlelist.add("已联系");
        getFragment();
        // getFragment clears mFragmentList and refills it on each call, so the adapter gets the
        // list from this second call, holding three new fragments.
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

        // setupWithViewPager creates one tab per pager page. initTab must run after it, because
        // before that getTabAt finds no tabs.
        tablayout.setupWithViewPager(pager);

        initTab();
    }

    /**
     * Later calls reuse the same list object, so anything holding an earlier result sees the new
     * fragments.
     */
    private List<Fragment> getFragment() {

        if (mFragmentList != null)
            mFragmentList.clear();
        else
            mFragmentList = new ArrayList<>();
        mFragmentList.add(MineJZFragment.create(1));
        mFragmentList.add(MineJZFragment.create(2));
        mFragmentList.add(MineJZFragment.create(3));

        return mFragmentList;
    }

    /**
     * Relies on titlelist and the pager having the same count, three each; a title without a
     * matching tab would make getTabAt return null. The color state list lets the tab text change
     * color with the tab's selected state.
     */
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setTextColor(getResources().getColorStateList(R.color.selector_text_black_gray));
            textView.setText(titlelist.get(i));
            textView.setTextSize(15);
        }
    }
}
