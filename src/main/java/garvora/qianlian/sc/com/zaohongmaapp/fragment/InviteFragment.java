/*
 * Shows a two-page pager with a custom tab strip and a work bar whose click target depends on the
 * stored user type. initView fills the titles, builds the two child fragments, gives them to the
 * pager, links the TabLayout and styles the tabs, then wires the bar. refresh reloads both
 * children whichever page is showing. The two setRlWork overloads let a caller change the bar's
 * visibility or its text.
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
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.NewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.RecommendFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;

public class InviteFragment extends LazyLoadFragment {


    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.tv_work)
    TextView tvWork;
    private List<Fragment> mFragmentList;
    private List<String> titlelist;


    public static InviteFragment create(int c_type) {
        InviteFragment fragment = new InviteFragment();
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

        // getFragment is called again on the next line, and that call clears and refills the list.
        // mFragmentList therefore ends up holding the instances handed to the adapter, which are
        // the ones refresh reaches.
        getFragment();

        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (mFragmentList.get(position) != null) {

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setupWithViewPager creates the tabs from the adapter's two pages, so it must come after
        // setAdapter and before initTab, which fetches each tab by index.
        tablayout.setupWithViewPager(pager);
        //初始化tablayout的数据
        initTab();

        rlWork.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Branches on the saved user_type. A value of 3 opens the find-job-intention
                // screen with 1, 2 opens the change-work screen, and any other value opens the
                // job-intention screen.
                if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
                    IntentManager.startFindJobIntensionActivity(getActivity(), 1);
                }else if((int) SPUtil.get("user_type", SPUtil.Type.INT)==2){
                    IntentManager.startChangeWorkActivity(getActivity());
                }else {
                    IntentManager.startJobIntensionActivity(getActivity());
                }
            }
        });
    }

    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        // refresh casts index 0 to RecommendFragment and index 1 to NewFragment, so this order
        // must hold.
        mFragmentList.add(RecommendFragment.create(1));
        mFragmentList.add(NewFragment.create(2));
        return mFragmentList;
    }


    /**
     * 初始化tab标题
     */
    private void initTab() {
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView iv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            iv.setText(titlelist.get(i));
            // Every tab gets size 14 with no background, and no listener here restyles the
            // selected tab.
            iv.setTextSize(14);
            iv.setBackground(null);

        }
    }

    public void refresh() {
        // Both pages are refreshed, not only the visible one.
        if (mFragmentList.get(0) != null) {
            ((RecommendFragment) mFragmentList.get(0)).refresh();
        }
        if (mFragmentList.get(1) != null) {
            ((NewFragment) mFragmentList.get(1)).refresh();
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE; the String overload below changes the
     * bar's label instead.
     */
    public void setRlWork(int visibility) {
        rlWork.setVisibility(visibility);
    }

    public void setRlWork(String string) {
        tvWork.setText(string);
    }
}
