/*
 * Shows a web page inside the activity through AgentWeb and exposes a Java object named android to
 * the page's script. The title, the URL and a share-icon flag come from the launching intent. When
 * the page calls doJoin, the certification bean from the intent is read and, if it has identity
 * data, joinCompany sends those fields to the server. On success it opens the certification status
 * screen and closes this one. The lifecycle overrides forward pause, resume and destroy to the web
 * view, and back walks the page history before closing.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;

import garvora.qianlian.sc.com.zaohongmaapp.AndroidInterfaceWeb;
import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

public class H5Activity extends BaseActivity {

    @Bind(R.id.parent)
    LinearLayout parent;

    /**
     * Built in initUrl only when the intent carries a non-empty URL and stays null otherwise,
     * which is why the lifecycle overrides check it.
     */
    private AgentWeb mAgentWeb;

    private String url;

    private CretificationInfoBean bean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_h5_layout);
        // Fills parent, which initUrl later needs as the host of the web view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        iv_back.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                onBackPressed();
            }
        });

        setTitle(getIntent().getStringExtra("title"));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));

        // The share icon shows only when the intent sets isShowShre to true; a missing extra
        // counts as false.
        iv_right_sec.setVisibility(getIntent().getBooleanExtra("isShowShre", false) ? View.VISIBLE : View.GONE);

        url = getIntent().getStringExtra("url");
        // A null or empty URL leaves nothing to load, so the screen closes with an error toast
        // instead of building the web view.
        if (url == null || url.equals("")){
            finish();
            NToast.show("抱歉，获取信息出错！");
        }else {
            initUrl();
        }
    }

    private void initUrl() {
        mAgentWeb = AgentWeb.with(this)//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .setAgentWebParent(parent, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(url);

        // Registers the bridge under the name android, so page script reaches these callbacks
        // through that global; only doJoin acts here.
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
                bean = getIntent().getParcelableExtra("bean");
                // Without identity data there is nothing to send, so the request is skipped and
                // the user is asked to retry.
                if (bean.getIdentityData()!=null){
                    joinCompany();
                }else {
                    NToast.show("参数错误，请重试！");
                }
            }
        }));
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
        // AgentWeb's back returns false when the page history has nothing to go back to; only then
        // does the activity close.
        if (!mAgentWeb.back()) {
            finish();
        }
    }

    private void joinCompany(){
        // The progress shown here is dismissed in onFinished.
        showProgress();
        ApiManager.JoinCompnay(bean.getIdentityData().getCorporate_name(),
                bean.getIdentityData().getId_card_back(),
                bean.getIdentityData().getId_card_front(),
                bean.getIdentityData().getId_number(),
                bean.getIdentityData().getName(),
                bean.getIdentityData().getType(), new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<CretificationInfoBean> data) {
                       // Passes the returned certification data, the intent's type extra (-1 when
                       // absent) and false, then closes this screen so back does not return to the
                       // page.
                       IntentManager.startCertificationStatusActivity(H5Activity.this,data.getData(),
                               getIntent().getIntExtra("type",-1),false);
                       finish();
                    }

                    @Override
                    public void onError(Exception ex) {
                        NToast.parsingException(ex);
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
    }
}
