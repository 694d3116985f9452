/*
 * Holds a pager whose pages depend on the c_type argument and refreshes them when EventBus
 * delivers invite events. initData reads the argument into status, and initView then builds the
 * children in getFragment: 1 gives one InviteFragment, 2 one CompanyInviteFragment, 3 both in that
 * order, and any other value no pages. A page listener records the visible index in mposition.
 * refresh uses status and mposition together to pick the child to reload. Registration happens
 * when the layout id is fetched and is undone in onDestroyView.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.LazyLoadFragment;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class InviteMainFragment extends LazyLoadFragment {

    @Bind(R.id.pager)
    MyViewPager pager;
    private List<Fragment> mFragmentList;
    /**
     * Copy of the c_type argument. It stays 0 when the fragment has no arguments and becomes -1
     * when the bundle lacks the key.
     */
    private int status;
    private int mposition = 0;

    public static InviteMainFragment create(int c_type) {
        InviteMainFragment fragment = new InviteMainFragment();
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
        EventBusUtil.register(this);
        return R.layout.fragment_invit_main;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            status = getArguments().getInt("c_type", -1);
        }
    }

    @Override
    protected void initView() {
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mposition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }

        if (status == 1) {
            // Each child is given the stored user_type as its own c_type, not status.
            mFragmentList.add(InviteFragment.create((int) SPUtil.get("user_type", SPUtil.Type.INT)));
        } else if (status == 2) {
            mFragmentList.add(CompanyInviteFragment.create((int) SPUtil.get("user_type", SPUtil.Type.INT)));
        } else if (status == 3) {
            mFragmentList.add(InviteFragment.create((int) SPUtil.get("user_type", SPUtil.Type.INT)));
            mFragmentList.add(CompanyInviteFragment.create((int) SPUtil.get("user_type", SPUtil.Type.INT)));
        }
        return mFragmentList;
    }


    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            // Exceptions thrown while handling an event, including from refresh, are caught and
            // dropped.
            try {
                int code = entity.getCode();
                switch (code) {
                    // REFRESHINVITE always refreshes. REFRESHINVITELIST refreshes only when status
                    // equals the stored user_type: status 2 with user_type 2 refreshes, while
                    // status 2 with user_type 3 does nothing.
                    case EventCode.REFRESHINVITE:
                        //这里刷新
                        refresh();
                        break;
                    case EventCode.REFRESHINVITELIST:
                        if (status == (int) SPUtil.get("user_type", SPUtil.Type.INT)) {
                            refresh();
                        }

                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);

    }

    public void refresh() {
        // Status 1 and 2 each have one child at index 0 and differ only in its type; other status
        // values refresh nothing.
        if (status == 1) {
            if (mFragmentList.get(0) != null) {
                ((InviteFragment) mFragmentList.get(0)).refresh();
            }
        } else if (status == 2) {
            if (mFragmentList.get(0) != null) {
                ((CompanyInviteFragment) mFragmentList.get(0)).refresh();
            }
        } else if (status == 3) {
            // With both pages present, mposition picks the child: 0 reloads the InviteFragment and
            // any other index reloads the CompanyInviteFragment at index 1.
            if (mposition == 0) {
                if (mFragmentList.get(0) != null) {
                    ((InviteFragment) mFragmentList.get(0)).refresh();
                }
            } else if (mFragmentList.get(1) != null) {
                ((CompanyInviteFragment) mFragmentList.get(1)).refresh();
            }
        }
    }
}
