/*
 * Hosts a three-page pager with a matching custom tab strip and passes refresh requests to
 * whichever page is showing. initView builds the child fragments through getFragment, gives them
 * to the pager, ties the TabLayout to it and styles each tab. A page listener then stores the
 * selected page in mposition and enlarges that tab's title. receiveEvent is registered on EventBus
 * while the layout id is fetched and unregistered in onDestroyView; it either jumps back to the
 * first page or calls refresh, which casts the child at mposition to its known type. The child
 * order in getFragment, the three titles and the fixed indices in ctrlTab and refresh must stay in
 * step.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic.CareFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic.RecommendedFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic.VideoFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class DynamicFragment extends LazyLoadFragment {


    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    private List<Fragment> mFragmentList;
    private List<String> titlelist;
    /**
     * Index of the last selected page. It starts at 0 because the pager opens on the first page,
     * and refresh uses it to pick the child to reload.
     */
    private int mposition = 0;

    public static DynamicFragment create(int c_type) {
        DynamicFragment fragment = new DynamicFragment();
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
        // Registering here ties the subscription to view creation; the matching unregister is in
        // onDestroyView.
        EventBusUtil.register(this);
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        WindowUtil.addStatusBarHeight(getActivity(), llBar2);

        ivAdd.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManager.startSearchActivity(getActivity(), 6);
            }
        });

        titlelist = new ArrayList<>();
        titlelist.add("推荐");
        titlelist.add("视频");
        titlelist.add("关注");


        // The adapter must be set before setupWithViewPager, which creates one tab per adapter
        // page; initTab then fetches those three tabs by index.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));

        tablayout.setupWithViewPager(pager);
        //初始化tablayout的数据
        initTab();


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mposition = position;
                ctrlTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private List<Fragment> getFragment() {
        // Clearing rather than replacing keeps the same list object that refresh indexes into.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        // This order fixes the casts in refresh: index 0 is a RecommendedFragment, 1 a
        // VideoFragment and 2 a CareFragment.
        mFragmentList.add(RecommendedFragment.create());
        mFragmentList.add(VideoFragment.create(0));
        mFragmentList.add(CareFragment.create());

        return mFragmentList;
    }


    /**
     * 初始化tab标题
     */
    private void initTab() {
        // Swaps each tab's view for a custom text view. The first tab starts at size 20 because it
        // is the selected page and the rest start at 15, the same sizes ctrlTab applies later.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView iv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            iv.setText(titlelist.get(i));
            iv.setBackground(getResources().getDrawable(R.drawable.selector_item_tab2));
            iv.setTextColor(getResources().getColor(R.color.white));
            if (i == 0) {
                iv.setTextSize(20);
            } else {
                iv.setTextSize(15);
            }
        }
    }

    private void ctrlTab(int index) {
        ((TextView) tablayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).setTextSize(15);
        ((TextView) tablayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).setTextSize(15);
        ((TextView) tablayout.getTabAt(2).getCustomView().findViewById(R.id.tab_text)).setTextSize(15);
        // Resetting all three first leaves exactly one large title. For example, swiping from page
        // 0 to page 2 sets tab 0 back to 15 and tab 2 to 20.
        TextView tvMore = ((TextView) tablayout.getTabAt(index).getCustomView().findViewById(R.id.tab_text));
        tvMore.setTextSize(20);
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                // Delivered on the main thread because of ThreadMode.MAIN, so it can touch the
                // pager directly. Any exception from the handling is caught and the event is
                // dropped.
                switch (code) {
                    case EventCode.CHANGEPAGE:
                        // When the pager was on another page, this also fires onPageSelected,
                        // which updates mposition and restyles the tabs.
                        pager.setCurrentItem(0);
                        break;
                    case EventCode.REFRESHDYNIMA:
                        //这里刷新
                        refresh();
                        break;
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops events from arriving after ButterKnife.unbind has
        // set pager and the other views to null.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }


    public void refresh() {
        // Only the visible child is refreshed; an mposition outside 0 to 2 does nothing.
        if (mposition == 0) {
            if (mFragmentList.get(0) != null) {
                ((RecommendedFragment) mFragmentList.get(0)).refresh();
            }
        } else if (mposition == 1) {
            if (mFragmentList.get(1) != null) {
                ((VideoFragment) mFragmentList.get(1)).refresh();
            }
        } else if (mposition == 2) {
            if (mFragmentList.get(2) != null) {
                ((CareFragment) mFragmentList.get(2)).refresh();
            }
        }
    }

}
