/*
 * Screen where the user enters a new phone number and an SMS code, then either binds that number
 * to the account or changes the bound number. The intent's "type" extra decides which: 2 selects
 * binding, and any other value selects changing, including a missing extra, which reads as -1. Two
 * text watchers keep boo1 and boo2 in step with whether each field is non-empty, and the next
 * button checks both before sending anything. getYZM requests the code and stores the token from
 * its response, and change or thirdBindingMobile then sends that token with the code and the
 * number.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SmsBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SMSCodeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class UpBindingPhoneNextActivity extends BaseActivity {


    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.ed_phone_yzm)
    EditText edPhoneYzm;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.ll_yzm)
    LinearLayout llYzm;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.ll_input)
    LinearLayout llInput;
    @Bind(R.id.tv_erro)
    TextView tvErro;
    @Bind(R.id.tv_out)
    TextView tvOut;
    @Bind(R.id.ll_erro)
    LinearLayout llErro;

    /**
     * boo1 tracks whether the phone field is non-empty and boo2 whether the code field is. Both
     * are updated on every text change and are read only by the next button.
     */
    private boolean boo1,boo2;
    /**
     * Holds the token returned with the SMS code. getYZM clears it to null at the start of each
     * request and sets it on success.
     */
    private String token="";

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_up_binding_phone_next);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        // The title uses the same type == 2 test as the next button, so it matches the request
        // that button will send.
        setTitle(getIntent().getIntExtra("type",-1)==2?"绑定手机号":"改绑手机号");
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tvSend.setOnClickListener(new OnMyClickListener() {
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
                // An empty field, for example after the last digit is deleted, sets boo1 back to
                // false.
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
        edPhoneYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {
                    boo2 = true;
                } else {
                    boo2 = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Only non-emptiness is checked here, and the number and code are passed on
                // exactly as typed.
                if (boo1 && boo2) {
                    if(getIntent().getIntExtra("type",-1)==2){
                        thirdBindingMobile(edPhoneYzm.getText().toString(),edPhone.getText().toString());
                    }else {
                        change(edPhoneYzm.getText().toString(),edPhone.getText().toString());
                    }

                } else {
                    NToast.show("以上选项都不能为空哦");
                }
            }
        });
    }

    private void getYZM() {
        // Clearing the token first means a value from an earlier request is not kept while this
        // one is in flight.
        token=null;
        showProgress();
        ApiManager.getYzm(edPhone.getText().toString(), getIntent().getIntExtra("type", -1), new OnRequestSubscribe<BaseBean<SmsBean>>() {
            @Override
            public void onSuccess(BaseBean<SmsBean> data) {
                SMSCodeUtil.check(1,false);
                SMSCodeUtil.startCountdown(tvSend, -1);
                NToast.show(data.getMessage());
                // The token from the response is kept for the later change or binding request,
                // which sends it together with the code and the number.
                token=data.getData().getToken();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void change(final String tvcode, final String number){
        showProgress();
        // Sends the code, the saved token and the new number. On success the input layout is
        // hidden and the result layout is shown in its place.
        ApiManager.changePhoneTow(tvcode, token,number, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                llErro.setVisibility(View.VISIBLE);
                llInput.setVisibility(View.GONE);
                // Masks the middle four digits of an eleven-digit run, so 13812345678 becomes
                // 138****5678. A number without such a run is shown unchanged.
                tvErro.setText(number.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2")+"已成功绑定您的账号，该手机号可用于登录等地方。");
                tvOut.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        finish();
                    }
                });
                // The new number is written to preferences under "mobile" only after the request
                // succeeds.
                SPUtil.put("mobile", number);
            }

            @Override
            public void onError(Exception ex) {
                // The failure is reported through NToast.parsingException, and the input layout
                // stays visible so the user can try again.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void thirdBindingMobile(String code, final String mobile){
        showProgress();
        ApiManager.thirdBindingMobile(code, token,mobile, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // On success the "isthrlogin" preference is set to false and the stored login is
                // cleared. Only then is the THRBINDINGSUCCESS event posted and the screen closed.
                SPUtil.put("isthrlogin",false);
                SPUtil.clearLogin();
                EventBusUtil.sendEvent(new Event<>(EventCode.THRBINDINGSUCCESS));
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
