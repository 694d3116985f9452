/*
 * Binds a phone number to the current third-party login. The user enters a phone number, requests
 * a verification code, types the code and submits. Text watchers track whether both fields are
 * filled, getYZM obtains a token along with the code, and thirdBindingMobile sends the code, token
 * and phone number. A successful bind ends in LoginUtil.loginOut, and so does leaving without one
 * (see onDestroy).
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SmsBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SMSCodeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class LoginBindingPhoneActivity extends BaseActivity {

    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    /**
     * boo1 and boo2 record whether the phone and code fields are non-empty. boo3 becomes true only
     * after the server accepts the binding, and it keeps onDestroy from logging out a second time.
     */
    private boolean boo1;
    private boolean boo2;
    private boolean boo3;
    
    /**
     * Holds the token returned by the last successful code request. It is sent with the bind
     * request.
     */
    private String token = "";

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_binding_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // This screen hides the shared title bar entirely.
        title_bar.setVisibility(View.GONE);
        tvGetCode.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getYZM();
            }
        });
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edPhone.getText().toString())) {
                    boo1 = true;
                } else {
                    boo1 = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edCode.getText().toString())) {
                    boo2 = true;
                } else {
                    boo2 = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button background is repainted only here, on edits to the code field, using
                // both flags. An edit to the phone field alone updates boo1 without repainting.
                tvLogin.setBackground((boo2 && boo1) ? getResources().getDrawable(R.drawable.bg_blue2_radius_16) : getResources().getDrawable(R.drawable.bg_gray_radius_16));
            }
        });
        tvLogin.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Submission checks the flags at tap time, so it does not depend on the background
                // having been repainted.
                if (boo1 && boo2) {
                    thirdBindingMobile(edCode.getText().toString(),edPhone.getText().toString());
                } else {
                    NToast.show("以上选项都不能为空哦");
                }
            }
        });
    }

    private void getYZM() {
        // Clearing the token first means a failed request leaves no token from an earlier request
        // to be sent with the bind.
        token = null;
        showProgress();
        ApiManager.getYzm(edPhone.getText().toString(), 2, new OnRequestSubscribe<BaseBean<SmsBean>>() {
            @Override
            public void onSuccess(BaseBean<SmsBean> data) {
                // SMSCodeUtil is called only on success, so the get-code button goes to
                // startCountdown only after a code has been sent.
                SMSCodeUtil.check(1,false);
                SMSCodeUtil.startCountdown(tvGetCode,-1);
                NToast.show(data.getMessage());
                token = data.getData().getToken();
            }

            @Override
            public void onError(Exception ex) {
                // Unlike the other requests here, this error handler shows the raw exception
                // message rather than using parsingException.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
    
    private void thirdBindingMobile(String code,String mobile){
        showProgress();
        ApiManager.thirdBindingMobile(code, token, mobile, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // boo3 is set before finish so that onDestroy, which runs afterwards, skips its
                // own logout.
                boo3 = true;
                // The stored flag is cleared and the session is logged out. The event then tells
                // listeners the binding succeeded, so they can react after this screen closes.
                SPUtil.put("isthrlogin",false);
                LoginUtil.loginOut();
                EventBusUtil.sendEvent(new Event<Integer>(EventCode.THRBINDINGSUCCESS));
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

    @Override
    protected void onDestroy() {
        // Leaving without a successful bind logs out, so a third-party session without a phone
        // does not remain. A recreation (a rotation) is no leaving.
        if(!boo3 && isFinishing()){
            LoginUtil.loginOut();
        }
        super.onDestroy();
    }
}
