/*
 * Lets the user choose identity type 1 or 2, checks that identity's certification with the server,
 * and routes to the next screen from the answer. Next calls getInfo with app 1. Depending on
 * identityAuth, this opens certification, opens the status screen, or calls getInfo again with app
 * -1. The success of that second call stores user_type, sends CHANGEUSERTYPE, closes every
 * activity except main and opens main. When the screen was opened with isLogin true, going back
 * logs out and returns to login instead of just closing.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.ActivityManagement;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class ChooseLoginIdentityActivity extends BaseActivity {
    @Bind(R.id.rl_rencai)
    RelativeLayout rlRencai;
    @Bind(R.id.rl_qiye)
    RelativeLayout rlQiye;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Chosen identity, 1 by default; ctrlBg only changes the backgrounds for 1 and 2.
     */
    private int type = 1;
    /**
     * Copy of the "isLogin" extra; it decides how back and the status branch behave.
     */
    private boolean isIogin;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_login_identity);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        isIogin = getIntent().getBooleanExtra("isLogin", false);
        setTitle("选择身份");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));

        rlRencai.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                type = 1;
                ctrlBg();
            }
        });

        rlQiye.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                type = 2;
                ctrlBg();
            }
        });

        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                getInfo(type, 1);
            }
        });

    }


    /**
     * Gives the chosen panel the selected background and the other the unselected one, so exactly
     * one looks picked.
     */
    private void ctrlBg() {
        if (type == 1) {
            rlRencai.setBackground(getResources().getDrawable(R.mipmap.icon_choose_identity_selected));
            rlQiye.setBackground(getResources().getDrawable(R.mipmap.icon_choose_identity_unselected));
        } else if (type == 2) {
            rlQiye.setBackground(getResources().getDrawable(R.mipmap.icon_choose_identity_selected));
            rlRencai.setBackground(getResources().getDrawable(R.mipmap.icon_choose_identity_unselected));
        }

    }

    /**
     * app 1 is the check phase and any other value the commit phase. Each call shows progress and
     * hides it in onFinished, so a nested call shows it again. Example: type 2 with identityAuth 0
     * opens certification and stores no user_type.
     */
    private void getInfo(final int c_type, final int app) {
        showProgress();
        ApiManager.getCretificationInfo(c_type, app, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CretificationInfoBean> data) {
                CretificationInfoBean bean = data.getData();
                if (app == 1) {
                    if (bean.getIdentityAuth() == 1) {/*已经认证过*/
                        getInfo(c_type, -1);
                    } else if (bean.getIdentityAuth() == 0) {/*从未认证过*/
                        if (c_type != 1) {/*如果选择的身份不是人才，才可以进行身份认证*/
                            IntentManager.startCertificationActivity(ChooseLoginIdentityActivity.this, c_type, bean);
                        } else {/*选择的身份为人才*/
                            getInfo(c_type, -1);
                        }
                    } else {/*认证审核中或者审核失败*/
                        // This reads the extra again instead of isIogin; both hold the same value.
                        IntentManager.startCertificationStatusActivity(ChooseLoginIdentityActivity.this, bean, c_type, getIntent().getBooleanExtra("isLogin", false));
                        if (isIogin) {
                            finish();
                        }
                    }
                } else {
                    // Commit phase: the chosen type is stored before the event is sent, so
                    // listeners of CHANGEUSERTYPE can read it.
                    SPUtil.put("user_type", c_type);
                    EventBusUtil.sendEvent(new Event<>(EventCode.CHANGEUSERTYPE));
                    ActivityManagement.finishExceptMainActivity();
                    IntentManager.startMainActivity(ChooseLoginIdentityActivity.this);
                }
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

    @Override
    public void onBackPressed() {

        // Coming from login, back logs out first so the login screen starts without a session.
        if (isIogin) {
            LoginUtil.loginOut();
            IntentManager.startLoginActivity(this);
        } else {
            finish();
        }
    }
}
