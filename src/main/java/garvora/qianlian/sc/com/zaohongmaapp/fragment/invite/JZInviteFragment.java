/*
 * Hosts two child list fragments in a MyViewPager linked to a TabLayout: index 0 is
 * JZRecommendFragment created with 1, index 1 is JZNewFragment created with 2, titled by titlelist
 * in the same order. initView builds the pages, attaches the tabs, restyles them in initTab and
 * makes the work bar open the part-time choice screen. The setRlWork overloads let other code
 * show, hide or relabel that bar, and refresh forwards to both children.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.invite;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

public class JZInviteFragment extends LazyLoadFragment {
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.tv_work)
    TextView tvWork;

    /**
     * Tab titles by index; initTab labels tab i with entry i, so this order must match the order
     * of pages built in getFragment.
     */
    private List<String> titlelist;
    private List<Fragment> mFragmentList;

    public static JZInviteFragment create(int c_type) {
        JZInviteFragment fragment = new JZInviteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_type", c_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        return R.layout.fragment_invite;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titlelist = new ArrayList<>();
        titlelist.add("推荐");
        titlelist.add("最新");
        getFragment();
        // The adapter receives the list returned by getFragment, which is the same mFragmentList
        // object that refresh and onPageSelected read.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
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

        // Tabs are created from the adapter's pages here, so initTab must run after this line for
        // getTabAt to find them.
        tablayout.setupWithViewPager(pager);

        initTab();

        rlWork.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startChoiceJZActivity(getActivity());
            }
        });
    }


    /**
     * Clears and refills mFragmentList in place with fresh child instances, creating the list on
     * first use.
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }

        mFragmentList.add(JZRecommendFragment.create(1));
        mFragmentList.add(JZNewFragment.create(2));
        return mFragmentList;
    }


    //初始tab布局
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            // Assumes the pager has at least as many pages as titlelist has titles; both counts
            // are 2 here.
            final TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            final TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            // Each tab gets the item_tab_tv layout, its title, no background and 14sp text.
            textView.setBackground(null);
            textView.setTextSize(14);
        }
    }

    /**
     * 刷新子页面
     */
    public void refresh() {
        // The casts depend on the order set in getFragment: index 0 is JZRecommendFragment and
        // index 1 is JZNewFragment.
        if (mFragmentList.get(0) != null) {
            ((JZRecommendFragment) mFragmentList.get(0)).refresh();
        }
        if (mFragmentList.get(1) != null) {
            ((JZNewFragment) mFragmentList.get(1)).refresh();
        }
    }

    /**
     * Shows or hides the work bar; pass a View visibility constant such as View.GONE.
     */
    public void setRlWork(int visibility) {
        rlWork.setVisibility(visibility);
    }

    /**
     * Sets the text shown inside the work bar.
     */
    public void setRlWork(String text) {
        tvWork.setText(text);
    }
}
