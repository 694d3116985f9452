/*
 * Shows received résumés in four tabs. Each tab is a MyGetResumeFragment built with its status
 * number, 1 to 4. initView builds the titles, sets a PagerAdapter over the fragments, links the
 * TabLayout to the pager, and then replaces each tab's view with a custom text view.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyGetResumeFragment;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

/**
 * 我收到的简历
 */

public class MyGetResumeActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;

    private List<String> titlelist;
    private List<Fragment> mFragmentList;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_post_position);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("我收到的简历");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        titlelist = new ArrayList<>();
        titlelist.add("待处理");
        titlelist.add("被收藏");
        titlelist.add("约面试");
        titlelist.add("不合适");

        // The fragment at index i is created with i + 1, and titlelist.get(i) labels it, so both
        // lists must keep the same order.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        tablayout.setupWithViewPager(pager);
        initTab();
    }

    private List<Fragment> getFragment() {

        // Reuses the same list object if it already exists, emptying it first so a second call
        // does not double the pages.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(MyGetResumeFragment.create(1));
        mFragmentList.add(MyGetResumeFragment.create(2));
        mFragmentList.add(MyGetResumeFragment.create(3));
        mFragmentList.add(MyGetResumeFragment.create(4));
        return mFragmentList;

    }


    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // Tabs exist only after setupWithViewPager has created them from the adapter's pages.
            // A title list longer than the fragment list would make getTabAt return null here.
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setTextSize(15);
        }
    }
}
