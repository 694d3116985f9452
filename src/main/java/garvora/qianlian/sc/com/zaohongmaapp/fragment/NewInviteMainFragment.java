/*
 * Shows a two-tab screen, part-time first and full-time second, where each tab is a child fragment
 * built with the user type read from SPUtil. The selected tab, tracked in mposition from page
 * selection, decides what the search and add icons open and which child refresh() forwards to. On
 * the second tab the add icon also depends on the c_type argument and on VerifyUtil, and it shows
 * a verification dialog when that check fails. A REFRESHJZLIST event on the EventBus triggers
 * refresh(), and onDestroyView releases the bindings and the EventBus registration.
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
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.VerifyUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class NewInviteMainFragment extends LazyLoadFragment {
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Holds the two page fragments in tab order, with JZInviteMainFragment at index 0 and
     * InviteMainFragment at index 1. refresh() casts by that order.
     */
    private List<Fragment> mFragmentList;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    /**
     * The c_type argument, read in initData. On the second tab, 1 and 2 choose what the add icon
     * opens, and any other value makes it do nothing there.
     */
    private int status;
    private List<String> titlelist;
    /**
     * Index of the selected page, changed only by onPageSelected. Its starting value of 0 matches
     * the pager's first page.
     */
    private int mposition = 0;
    private static final String C_TYPE = "c_type";

    public NewInviteMainFragment() {
        // Required empty public constructor
    }

    /**
     * Stores c_type in the arguments bundle, so it is still present when the system recreates the
     * fragment through the empty constructor.
     */
    public static NewInviteMainFragment create(int c_type) {
        NewInviteMainFragment fragment = new NewInviteMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(C_TYPE, c_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {

    }
    @Override
    protected int initLayoutRes() {
        // The EventBus registration happens here, and its matching unregister is in onDestroyView.
        EventBusUtil.register(this);
        return  R.layout.fragment_new_invite_main;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // A missing key gives -1, and with no arguments at all status stays 0. In either case
            // neither add branch on the second tab runs.
            status = getArguments().getInt(C_TYPE, -1);
        }
    }

    @Override
    protected void initView() {
        WindowUtil.addStatusBarHeight(getActivity(),llBar2);
        ivSearch.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // On the first tab, search opens with the fixed value 9. On the second tab it
                // passes the stored user type instead.
                if (mposition==0) {
                     IntentManager.startSearchActivity(getActivity(),9);
                }else if (mposition==1){
                    IntentManager.startSearchActivity(getActivity(), (Integer) SPUtil.get("user_type", SPUtil.Type.INT));
                }
            }
        });
        ivAdd.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (mposition==0) {
                    IntentManager.startPostJZActivity(getActivity(),-1);
                }else if (mposition==1){
                    // Both branches check verification before opening anything. If the check
                    // fails, only the dialog is shown.
                    if (status == 1) {
                        //简历
                        if (!VerifyUtil.isVerify()) {
                            showVerifyPop();
                            return;
                        }
                        IntentManager.startAddResumeDetailsActivity(getActivity(), -1);
                    } else if (status == 2) {
                        //职位
                        if (!VerifyUtil.isVerify()) {
                            showVerifyPop();
                            return;
                        }
                        IntentManager.startAddPositionActivity(getActivity(), -1);
                    }
                }
            }
        });
        titlelist = new ArrayList<>();
        titlelist.add("兼职");
        titlelist.add("全职");
        // The adapter must be set before setupWithViewPager so that the tab layout creates one tab
        // per page. initTab runs after this because it fetches those tabs by index.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
        tablayout.setupWithViewPager(pager);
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
        // Reusing the list object keeps the same reference that refresh() reads, although the list
        // is refilled with new fragment instances.
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList();
        }
        // Each page gets the user type as it is stored at the moment the list is built.
        mFragmentList.add(JZInviteMainFragment.create((int) SPUtil.get("user_type", SPUtil.Type.INT)));
        mFragmentList.add(InviteMainFragment.create((int) SPUtil.get("user_type", SPUtil.Type.INT)));
        return mFragmentList;
    }

    private void initTab() {
        // Assumes there are at least as many tabs as titles; here both counts are 2. The titles go
        // on a custom view, so the adapter's page titles are not what is displayed.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setBackground(getResources().getDrawable(R.drawable.selector_item_tab2));
            textView.setTextColor(getResources().getColor(R.color.white));
            // Tab 0 starts at size 20 to match the first page being selected, using the same sizes
            // that ctrlTab applies later.
            if (i==0){
                textView.setTextSize(20);
            }else {
                textView.setTextSize(15);
            }
        }
    }
    /**
     * Resets tabs 0 and 1 to 15, then enlarges the chosen tab. For index 1, tab 0 ends at 15 and
     * tab 1 at 20. Only two tabs are handled.
     */
    private void ctrlTab(int index) {
        TextView item_tab_tv = (TextView) tablayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
        item_tab_tv.setTextSize(15);
        TextView item_tab_tv2 = (TextView) tablayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
        item_tab_tv2.setTextSize(15);
        TextView item_tab_tv3 = (TextView) tablayout.getTabAt(index).getCustomView().findViewById(R.id.tab_text);
        item_tab_tv3.setTextSize(20);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);

        // Clears the bound view fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Forwards to the visible page's fragment, cast according to its fixed position in
     * mFragmentList.
     */
    public void refresh(){
        if (mposition == 0) {
            if (mFragmentList.get(0) != null) {
                ((JZInviteMainFragment) mFragmentList.get(0)).refresh();
            }
        } else if (mposition == 1) {
            if (mFragmentList.get(1) != null) {
                ((InviteMainFragment) mFragmentList.get(1)).refresh();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            // Any exception from reading the code or from refresh() is caught and dropped, so the
            // handler returns normally.
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESHJZLIST://刷新职位列表
                        refresh();

                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The submit button opens the certification screen with false and then dismisses the dialog it
     * belongs to.
     */
    private void showVerifyPop() {
        AskDialog askDialog = new AskDialog(getActivity());
        askDialog.setSubmitListener("立即认证", "你尚未完成身份认证无法使用此功能", new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //跳转身份认证
                IntentManager.startPersonnelCertificationActivity(getActivity(), false);
                askDialog.dismiss();
            }
        });
        askDialog.setMessage("");
        askDialog.show();
    }
}
