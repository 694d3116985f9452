/*
 * Lists the resumes the user has posted, split between two tabs, "进行中" and "已关闭", under a blue
 * title bar. The bar's right-hand button leads to posting a new resume. onActivityCreate inflates
 * and binds the views. initView then styles the bar, fills the pager with the pages from
 * getFragment, links the tabs and gives each tab its caption through initTab. The posting button
 * checks real-name verification first and sends unverified users to showVerifyPop, whose button
 * opens the certification screen.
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
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyPostResumeByLtFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.VerifyUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;

/**
 * 我发布的简历
 */

public class MinePostResumeByLtActivity extends BaseActivity {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    MyViewPager pager;
    /**
     * Page list shared by calls to getFragment, which empties and refills this same list instead
     * of creating a new one.
     */
    private List<Fragment> mFragmentList;
    /**
     * Captions for the tabs, read by index in initTab.
     */
    private List<String> titlelist;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Reuses the position screen's layout, which is why the bound ids tablayout and pager
        // match those of MinePostPositioonActivity.
        setContentView(R.layout.activity_mine_post_position);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("我发布的简历");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("发布简历");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Unverified users only see the prompt. Verified ones go straight to the
                // resume-details screen, with -1 as its second argument.
                if (!VerifyUtil.isVerify()) {//用户尚未实名认证
                    showVerifyPop();
                } else {
                    IntentManager.startAddResumeDetailsActivity(MinePostResumeByLtActivity.this, -1);
                }
            }
        });
        titlelist = new ArrayList<>();
        titlelist.add("进行中");
        titlelist.add("已关闭");
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        // The adapter must be set before this call, since it creates one tab per page. initTab has
        // to follow it, because this call replaces whatever tabs existed before.
        tablayout.setupWithViewPager(pager);
        initTab();
    }

    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        // Creating with 1 and then 2 puts each page at the same index as its caption: 进行中 at 0 and
        // 已关闭 at 1.
        MyPostResumeByLtFragment adFragment1 = MyPostResumeByLtFragment.create(1);
        mFragmentList.add(adFragment1);
        MyPostResumeByLtFragment adFragment2 = MyPostResumeByLtFragment.create(2);
        mFragmentList.add(adFragment2);
        return mFragmentList;
    }
    private void initTab() {
        // Takes the tab count from titlelist, so it relies on the pager having produced a tab for
        // each caption. Each tab receives the item_tab_tv view, its caption and a text size of 15
        // in sp.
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
        // Besides the button label and prompt text, the submit listener opens certification with
        // false and then dismisses the dialog itself.
        askDialog.setSubmitListener("立即认证", "你尚未完成身份认证无法使用此功能", new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                IntentManager.startPersonnelCertificationActivity(MinePostResumeByLtActivity.this, false);
                askDialog.dismiss();
            }
        });
        askDialog.setMessage("");
        askDialog.show();
    }

}
