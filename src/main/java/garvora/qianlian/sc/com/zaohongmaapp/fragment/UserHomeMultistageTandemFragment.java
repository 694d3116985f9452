/*
 * Hosts a collapsing header above a tab strip and a ViewPager. The pages, tab names, head fragment
 * and title fragment are all read from a MultistageTandemBean. Each create overload sets the bean,
 * and some also set a page-change listener or a ChangeNumListener that receives the bar's collapse
 * fraction. onCreateView runs initView to find the views and attach listeners, then bindData to
 * install the adapter, the custom tabs, the head-offset callback and the head and title fragments.
 * While the view exists, a CHANGEPAGE event on the EventBus switches the page.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean.FragmentAndNavigationBean;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean.MultistageTandemBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChangeNumListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class UserHomeMultistageTandemFragment extends Fragment {

    private static final String HEAD = "HEAD";
    private static final String TITLE = "TITLE";

    /**
     * Set only by the create overload that takes a page listener. initView adds it to the pager.
     */
    private ViewPager.OnPageChangeListener mlistener;
    /**
     * Receives the collapse fraction from initView's offset listener. Set only by the create
     * overload that takes it.
     */
    private ChangeNumListener flistener;

    private View mItemView = null;
    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private float mDensity = 1;
    //主页数据
    private MultistageTandemBean mTandemBean;
    private AppBarLayout mAppBarLayout;

    public UserHomeMultistageTandemFragment() {

    }

    public static UserHomeMultistageTandemFragment create(MultistageTandemBean mMultistageTandemBean) {
        UserHomeMultistageTandemFragment fragment = new UserHomeMultistageTandemFragment();
        // The bean lives only in a field, not in the arguments. An instance created through the
        // empty constructor has no bean until setTandemBean is called; onCreateView removes one
        // that the system recreates.
        fragment.setTandemBean(mMultistageTandemBean);
        return fragment;
    }

    public static UserHomeMultistageTandemFragment create(MultistageTandemBean mMultistageTandemBean, ViewPager.OnPageChangeListener listener) {
        UserHomeMultistageTandemFragment fragment = new UserHomeMultistageTandemFragment();
        fragment.setTandemBean(mMultistageTandemBean);
        fragment.mlistener = listener;
        return fragment;
    }

    public static UserHomeMultistageTandemFragment create(MultistageTandemBean mMultistageTandemBean, ChangeNumListener listener) {
        UserHomeMultistageTandemFragment fragment = new UserHomeMultistageTandemFragment();
        fragment.setTandemBean(mMultistageTandemBean);
        fragment.flistener = listener;
        return fragment;
    }

    public void setTandemBean(MultistageTandemBean tandemBean) {
        mTandemBean = tandemBean;
    }

    /**
     * Does nothing until onCreateView has found the pager.
     */
    public void selectTab(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A recreated instance has no bean, so its pages are not restored either.
        super.onCreate(mTandemBean == null ? null : savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Recreated by the system, this instance has no bean: it holds live fragments and cannot
        // be saved. It leaves, and the host adds a new one when its data loads again.
        if (mTandemBean == null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return null;
        }
        // Only the first inflater is kept, and later calls leave the field unchanged.
        if (mInflater == null) {
            mInflater = inflater;
        }
        mDensity = getResources().getDisplayMetrics().density;
        mItemView = inflater.inflate(R.layout.fragment_user_multistage, container, false);
        initView();
        bindData();
        EventBusUtil.register(this);
        return mItemView;
    }

    private void initView() {
        // These lookups go through mItemView, so they must come after the inflate in onCreateView.
        mViewPager = (ViewPager) findViewById(R.id.vp_fragment);
        mTabLayout = (TabLayout) findViewById(R.id.tl_navigation);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.abl_bar);
        if (mlistener != null) {
            mViewPager.addOnPageChangeListener(mlistener);
        }
        // Keeps up to five pages on each side of the current one alive. As a result, a bean with
        // six or fewer pages never has a page destroyed while the user swipes.
        mViewPager.setOffscreenPageLimit(5);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the scroll range already collapsed. An offset of -150 over a range
                // of 300 gives 0.5, and a fully collapsed bar gives 1.
                float totalScrollRange = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                if (flistener != null) {
                    flistener.onFloatChange(totalScrollRange);
                }
            }
        });
    }

    private void bindData() {
        // The adapter uses the child fragment manager, since the pages are nested fragments.
        mViewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        createNewTab();

        //监听顶部偏移量，淡入/淡出
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A fully expanded bar (offset 0) sends alpha 0 to the listener.
                if (appBarLayout == null) {
                    return;
                }
                //计算透明度（0~1）
                float alpha = Math.abs(verticalOffset) / (appBarLayout.getHeight() - ScreenUtil.dp2px(UserHomeMultistageTandemFragment.this.getContext(), 120));
                //回调
                if (mTandemBean.getTitleBean().getOnHeadOffsetListener() != null) {
                    mTandemBean.getTitleBean().getOnHeadOffsetListener().onCallback(alpha, verticalOffset);
                }
            }
        });
        if (mTandemBean.getTitleBean().getHead() != null) {
            // Because replace is used, running bindData again swaps out the fragment already in
            // the container instead of stacking another one on top.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_content, mTandemBean.getTitleBean().getHead(), HEAD).commitAllowingStateLoss();
        }
        if (mTandemBean.getTitleBean().getTitle() != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_title, mTandemBean.getTitleBean().getTitle(), TITLE).commitAllowingStateLoss();
        }
    }

    /**
     * Performs an unchecked cast to whatever type the caller assigns. It only works after
     * mItemView has been inflated.
     */
    public <T> T findViewById(@IdRes int id) {
        return (T) mItemView.findViewById(id);
    }


    /**
     * 新建一个tab
     */
    private void createNewTab() {
        // The tabs already exist here because setupWithViewPager created one per adapter page from
        // this same list, so every index i has a tab.
        for (int i = 0; i < mTandemBean.getNavigationBeans().size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            if (i == 0) {
                // Marks the first label as selected up front, matching the pager's initial page.
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            }

            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(((FragmentAndNavigationBean) mTandemBean.getNavigationBeans().get(i)).getName());
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextSize(16);
        }
    }

    /**
     * getItem returns whatever fragment the bean's navigation entry holds for that position, and
     * getCount reads the size of the same list.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mTandemBean.getNavigationBeans() == null ? 0 : mTandemBean.getNavigationBeans().size();
        }

        @Override
        public Fragment getItem(int position) {
            return ((FragmentAndNavigationBean) mTandemBean.getNavigationBeans().get(position)).getFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register at the end of onCreateView. An instance that removed itself
        // there never registered.
        EventBusUtil.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.CHANGEPAGE:
                        // The data must be an Integer; anything else throws inside the try, and
                        // the event is dropped. An index at or beyond the page count is ignored.
                        int index = (int) entity.getData();
                        if (index < mTandemBean.getNavigationBeans().size()) {
                            mViewPager.setCurrentItem(index);
                        }
                        break;

                }
            } catch (Exception e) {

            }
        }
    }
}
