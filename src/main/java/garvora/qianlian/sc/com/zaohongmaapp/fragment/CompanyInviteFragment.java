/*
 * Shows the company recruiting screen as two tabs, a recommended list and a newest list, each
 * hosted as a child fragment in a ViewPager. initView builds the titles and fragments, connects
 * the pager to the tab layout and then styles each tab, while a row above the tabs opens a screen
 * chosen by the stored user type. refresh and the two setRlWork methods let callers update the
 * child lists and that row after the view is created.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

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
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.CompanyRecommendFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.CompnayNewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

/**
 * Description:企业端招聘Fragment
 */
public class CompanyInviteFragment extends LazyLoadFragment {
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.tv_work)
    TextView tvWork;
    private List<String> titlelist;

    private List<Fragment> mFragmentList;

    /**
     * Stores c_type in the fragment's arguments bundle, which Android keeps across fragment
     * recreation.
     */
    public static CompanyInviteFragment create(int c_type) {
        CompanyInviteFragment fragment = new CompanyInviteFragment();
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
        // getFragment clears and refills the same list on each call, so the adapter and
        // mFragmentList share one list of two fresh fragments.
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
        // setupWithViewPager creates one tab per pager page, so initTab must run after it; before
        // that getTabAt would return null.
        tablayout.setupWithViewPager(pager);
        initTab();
        rlWork.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // A stored user_type of 3 opens the job-intention screen with argument 2; any
                // other value opens the change-work screen.
                if ((int)SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                    IntentManager.startFindJobIntensionActivity(getActivity(), 2);
                } else {
                    IntentManager.startChangeWorkActivity(getActivity());
                }
            }
        });
        pager.setScanScroll(false);
    }

    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(CompanyRecommendFragment.create(1));
        mFragmentList.add(CompnayNewFragment.create(2));
        return mFragmentList;
    }

    private void initTab() {
        // Assumes one tab per title; with two titles and two pages, tabs 0 and 1 each get the
        // custom item_tab_tv view with its title at 14 sp.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setBackground(null);
            textView.setTextSize(14);
        }
    }

    public void refresh() {
        // Indexes 0 and 1 match the order getFragment adds the two fragments in, which is what
        // makes each cast hold.
        if (mFragmentList.get(0) != null) {
            ((CompanyRecommendFragment) mFragmentList.get(0)).refresh();
        }
        if (mFragmentList.get(1) != null) {
            ((CompnayNewFragment) mFragmentList.get(1)).refresh();
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRlWork(int state) {
        rlWork.setVisibility(state);
    }

    public void setRlWork(String text) {
        tvWork.setText(text);
    }
}
