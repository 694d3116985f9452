/*
 * Handles the first step of changing the bound phone number. It shows the stored mobile number
 * masked, requests an SMS code for it, and submits the typed code together with the token from
 * that request. On success it opens UpBindingPhoneNextActivity and closes itself. getYZM and
 * change share the token field, so the token sent by change depends on the last code request.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SmsBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SMSCodeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

/**
 * 修改绑定手机号第一步
 */
public class UpBindingPhoneActivity extends BaseActivity {

    /**
     * Read from SPUtil under "mobile"; it is used both for the masked display and as the number
     * the code is sent to.
     */
    private String mobile;
    /**
     * Empty until a code is requested. getYZM sets it to null while its request runs and stores
     * the server token on success.
     */
    private String token = "";

    @Bind(R.id.ed_phone)
    TextView edPhone;
    @Bind(R.id.ed_phone_yzm)
    EditText edPhoneYzm;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.ll_yzm)
    LinearLayout llYzm;
    @Bind(R.id.tv_next)
    TextView tvNext;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_up_binding_phone);
        // Binding runs after setContentView, so the ids are found in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("改绑手机号");
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));


        mobile = (String) SPUtil.get("mobile", SPUtil.Type.STR);
        // The regex keeps the first three and the last four digits of a run of eleven. For
        // example, 12345678901 becomes 123****8901.
        edPhone.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        tvSend.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                /**
                 * 获取验证码
                 */
                getYZM();
            }
        });

        edPhoneYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                /**
                 * 验证验证码并且进入下一步，跳转到UpBindingPhoneNextActivity
                 */
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {
                    change(edPhoneYzm.getText().toString());
                } else {
                    NToast.show("验证码不能为空");
                }
            }
        });

    }

    /**
     * 获取短信验证码
     */
    private void getYZM() {
        // The old token is cleared first, so a failed request leaves null rather than a stale
        // token for change to send.
        token = null;
        showProgress();
        ApiManager.getYzm(mobile, 1, new OnRequestSubscribe<BaseBean<SmsBean>>() {
            @Override
            public void onSuccess(BaseBean<SmsBean> data) {
                SMSCodeUtil.check(1,false);
                // 开启验证码计时器
                SMSCodeUtil.startCountdown(tvSend, -1);
                NToast.show(data.getMessage());
                // Stored last, after the countdown has started; change sends this value.
                token = data.getData().getToken();
            }

            @Override
            public void onError(Exception ex) {
                // Shows the exception's raw message, unlike the other callbacks, which pass the
                // exception to NToast.parsingException.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * 修改绑定手机号验证
     *
     * @param code
     */
    private void change(String code) {
        showProgress();
        // The typed code is sent together with whatever token currently holds.
        ApiManager.changePhoneOne(code, token, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                Intent intent = new Intent(UpBindingPhoneActivity.this, UpBindingPhoneNextActivity.class);
                startActivity(intent);
                // finish() removes this step, so going back from the next screen does not return
                // here.
                finish();
            }

            @Override
            public void onError(Exception ex) {
                // On failure the screen stays open, so the user can correct the code or request a
                // new one.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
}
