/*
 * Holds a pager with one JZInviteFragment page and reloads it when EventBus delivers invite
 * refresh events. initData copies the c_type argument into status, and initView builds the single
 * child through getFragment and records page changes in mposition. receiveEvent calls refresh,
 * which always targets index 0. Registration happens in initLayoutRes and is undone in
 * onDestroyView.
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
import garvora.qianlian.sc.com.zaohongmaapp.fragment.invite.JZInviteFragment;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class JZInviteMainFragment extends LazyLoadFragment {

    @Bind(R.id.pager)
    MyViewPager pager;
    private List<Fragment> mFragmentList;
    /**
     * Read only in receiveEvent, where it is compared with the stored user_type. It is 0 without
     * arguments and -1 when the key is missing.
     */
    private int status;
    private int mposition = 0;

    public static JZInviteMainFragment create(int c_type) {
        JZInviteMainFragment fragment = new JZInviteMainFragment();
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
        // Uses the same layout as InviteMainFragment, which supplies the pager bound above.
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

        // The child gets the stored user_type as its c_type, and refresh casts index 0 back to
        // JZInviteFragment.
        mFragmentList.add(JZInviteFragment.create((int) SPUtil.get("user_type", SPUtil.Type.INT)));
        return mFragmentList;
    }


    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESHINVITE:
                        //这里刷新
                        refresh();
                        break;
                    // Unlike REFRESHINVITE, this event refreshes only when status matches the
                    // stored user_type: status 3 with user_type 3 refreshes, while status 3 with
                    // user_type 2 does not.
                    case EventCode.REFRESHINVITELIST:
                        if (status == (int) SPUtil.get("user_type", SPUtil.Type.INT)) {
                            refresh();
                        }

                        break;
                }
            } catch (Exception e) {
                // The stack trace is printed and the exception goes no further than receiveEvent.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initLayoutRes so that a destroyed view stops receiving
        // events.
        EventBusUtil.unregister(this);

    }

    public void refresh() {

        // The list always holds exactly one child, so refresh ignores mposition.
        if (mFragmentList.get(0) != null) {
            ((JZInviteFragment) mFragmentList.get(0)).refresh();
        }

    }
}
