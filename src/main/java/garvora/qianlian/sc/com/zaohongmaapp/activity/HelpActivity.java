/*
 * Shows a help page inside an AgentWeb view, using the ServerUrlBean passed in the intent. A call
 * row dials the customer-service number after a confirmation dialog. When the bean's URL fails the
 * SafeUtil check, the screen closes with an error toast and no row listeners are set. The web view
 * gets a Java object named android for page script, lifecycle forwarding from pause, resume and
 * destroy, and back handling through the page history.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;

import garvora.qianlian.sc.com.zaohongmaapp.AndroidInterfaceWeb;
import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ServerUrlBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;
    @Bind(R.id.rl_call)
    RelativeLayout rlCall;

    private AgentWeb mAgentWeb;
    /**
     * Read from the intent in initView; supplies both the page URL and the number callUser dials.
     */
    private ServerUrlBean bean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_help_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        bean = getIntent().getParcelableExtra("bean");
        setBack();
        setTitle("帮助与反馈");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        // bean is dereferenced here with no null check, so the launching intent must carry the
        // bean extra.
        if (!SafeUtil.isStrSafe(bean.getUrl())) {
            finish();
            NToast.show("抱歉，获取信息出错！");
        } else {
            initUrl();

            rlCall.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // Dialing waits for the confirm button; the dialog is closed after callUser
                    // has started the dialer.
                    showDialog("", "确认", "是否拨打客服电话?", new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            callUser();
                            askDialog.dismiss();
                        }
                    });
                }
            });

            rlMsg.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {

                }
            });
        }
    }

    private void initUrl() {
        // Both LayoutParams dimensions are -1, which is MATCH_PARENT, so the web view fills
        // parent.
        mAgentWeb = AgentWeb.with(this)//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .setAgentWebParent(parent, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(bean.getUrl());

        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterfaceWeb(mAgentWeb, this, new AndroidInterfaceWeb.WebJsInterfaceCallback() {
            @Override
            public void doShare(String json) {
            }

            @Override
            public void doCare(int isCare) {
            }

            @Override
            public void doOpen(String id) {
            }

            @Override
            public void doPay(String goodsId) {

            }

            @Override
            public void doJoin() {

            }
        }));
    }

    private void callUser() {
        // An absent or empty number gives a toast rather than a tel: URI with nothing after the
        // prefix.
        if (bean != null && bean.getSell_mobile() != null && !bean.getSell_mobile().equals("")) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getSell_mobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            NToast.show("未公开联系方式");
        }
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; the activity closes only when AgentWeb
        // reports no earlier page.
        if (!mAgentWeb.back()) {
            finish();
        }
    }
}
