/*
 * Shows the user's posted job positions in a pager with two tabs, "进行中" and "已关闭", under a blue
 * title bar. A white text button on the right of the bar leads to posting a new position.
 * onActivityCreate inflates the layout and binds the views. initView then styles the bar, builds
 * the captions, fills the pager from getFragment and dresses each tab through initTab. The posting
 * button first checks real-name verification; when that is missing it calls showVerifyPop, which
 * offers to open the certification screen.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyPostPositionFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.VerifyUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;

/**
 * 我发布的岗位
 */

public class MinePostPositioonActivity extends BaseActivity {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Holds the pager's pages. getFragment reuses this list, so on a later call the list is
     * cleared rather than replaced.
     */
    private List<Fragment> mFragmentList;
    /**
     * Tab captions, kept in the same index order as the pages in mFragmentList.
     */
    private List<String> titlelist;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_post_position);
        // Binding has to happen before initView touches tablayout or pager, because both fields
        // stay null until it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("我发布的岗位");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("发布岗位");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!VerifyUtil.isVerify()) {//用户尚未实名认证
                    showVerifyPop();
                } else {
                    IntentManager.startAddPositionActivity(MinePostPositioonActivity.this, -1);
                }
            }
        });
        titlelist = new ArrayList<>();
        titlelist.add("进行中");
        titlelist.add("已关闭");
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        // setupWithViewPager rebuilds the tabs from the adapter. So the pager needs its adapter
        // first, and initTab has to come after this call, or the rebuilt tabs would drop their
        // custom views.
        tablayout.setupWithViewPager(pager);
        initTab();
    }

    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        // Index 0 is created with 1 and index 1 with 2, which lines them up with the captions 进行中
        // and 已关闭 at the same positions.
        MyPostPositionFragment adFragment1 = MyPostPositionFragment.create(1);
        mFragmentList.add(adFragment1);
        MyPostPositionFragment adFragment2 = MyPostPositionFragment.create(2);
        mFragmentList.add(adFragment2);

        return mFragmentList;
    }

    private void initTab() {
        // The loop is driven by the caption count and so expects at least that many tabs. Each tab
        // gets the item_tab_tv layout, with its caption shown at size 15 in sp.
        for (int i = 0; i < titlelist.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_tv);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titlelist.get(i));
            textView.setTextSize(15);
        }
    }

    /**
     * 检查是否认证的弹窗
     */

    private void showVerifyPop() {
        final AskDialog askDialog = new AskDialog(this);
        // The submit button opens the certification screen with false as its flag and then closes
        // this dialog.
        askDialog.setSubmitListener("立即认证", "你尚未完成身份认证无法使用此功能", new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManager.startPersonnelCertificationActivity(MinePostPositioonActivity.this, false);
                askDialog.dismiss();
            }
        });
        askDialog.setMessage("");
        askDialog.show();
    }

}
