/*
 * Presents four status tabs, each backed by a MyTuiJianPositionFragment created with a status from
 * 1 to 4, under a blue title bar with a white back icon. onActivityCreate sets the layout and
 * binds the two views, which initView then depends on. initView builds the titles, feeds the
 * fragments to the pager through PagerAdapter, ties the tab strip to the pager and swaps every
 * tab's view for a custom label.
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
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyTuiJianPositionFragment;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

public class MyTuiJianPositionActivity extends BaseActivity {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    private List<Fragment> mFragmentList;
    private List<String> titlelist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_post_position);
        // Without this call tablayout and pager stay null, and every call on them in initView
        // would throw.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("我推荐的岗位");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        titlelist = new ArrayList<>();
        titlelist.add("待处理");
        titlelist.add("被收藏");
        titlelist.add("约面试");
        titlelist.add("不合适");
        // The adapter must be set before setupWithViewPager, because that call creates the tabs
        // from the adapter's pages. initTab must come last so getTabAt finds them.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(),getFragment()));
        tablayout.setupWithViewPager(pager);
        initTab();
    }

    /**
     * An existing list is cleared and refilled, so repeated calls return exactly four fragments,
     * one for each status 1 to 4.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(MyTuiJianPositionFragment.create(1));
        mFragmentList.add(MyTuiJianPositionFragment.create(2));
        mFragmentList.add(MyTuiJianPositionFragment.create(3));
        mFragmentList.add(MyTuiJianPositionFragment.create(4));
        return mFragmentList;
    }
    /**
     * Matches positions one to one: tab 0 gets "待处理", and so on up to tab 3. There is no null
     * check on tab, so titlelist must not outnumber the pages.
     */
    private void initTab() {
        for (int i = 0; i <titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setTextSize(15);

        }
    }
}
