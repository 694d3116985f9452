/*
 * Signs the user in by SMS code or by WeChat, and routes them onward only after both the server
 * and the IM service accept the login. initView wires the views and shows the consent dialog until
 * consent is saved. The phone and code watchers gate the login button, and getYZM stores the SMS
 * token that login later sends. The WeChat path reads the profile through JShare and logs in with
 * type 2; when the account has no phone, it hands off to phone binding and repeats the login on
 * THRBINDINGSUCCESS. loginSuccess then logs into the IM client, saves the profile into SPUtil and
 * opens the next screen by user type and certification state; if the IM login never succeeded,
 * onDestroy logs the user out.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;
import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import garvora.qianlian.sc.com.zaohongmaapp.activity.LoginBindingPhoneActivity;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.LoginResultBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ServerUrlBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SmsBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SMSCodeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

/**
 * 登陆页
 *
 */

public class LoginActivity extends BaseActivity {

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
    @Bind(R.id.iv_wechat)
    ImageView ivWechat;
    @Bind(R.id.tv_aguree)
    TextView tvAguree;


    /**
     * Set by the text watchers; both must be true before the login button sends a request.
     */
    private boolean isCode, isPhone;
    private int type = 1;
    /**
     * Holds the SMS token from getYZM for phone login; the WeChat path resets it to an empty
     * string.
     */
    private String token = "";
    /**
     * Profile values from the WeChat callback, kept so receiveEvent can repeat the same
     * third-party login after phone binding.
     */
    private String thirdSystemId, head, nickname, mobile, code;
    /**
     * Stays -1 until a WeChat profile supplies its sex value.
     */
    private int sex = -1;
    /**
     * isThrLogin makes login check whether the account has a phone; isThrLogin2 turns true only
     * after the IM login succeeds and stops onDestroy from logging out.
     */
    private boolean isThrLogin, isThrLogin2;
    private int login_type = 1;// 1手机 2第三方

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the views up in it;
        // registering here lets receiveEvent get events until onDestroy unregisters.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        SPUtil.put("isFristInstall",true);
    }

    @Override
    protected void initView() {
        title_bar.setVisibility(View.GONE);

            // The consent dialog appears on each creation of this screen until an accept listener
            // saves isNeedZC as true.
            if (!(boolean) SPUtil.get("isNeedZC", SPUtil.Type.BOOL)) {
                SpannableString builder = new SpannableString("感谢您信任并使用早红马，在您使用早红马服务前，请认真阅读《早红马用户协议》和《隐私政策》的全部内容，以了解用户权利义务和个人信息处理规则。\n\n我们将严格按照《早红马用户协议》和《隐私政策》为您提供服务，并在使用过程中用领先的安全技术保护您的个人信息。\n\n如您同意，请点击“同意”使用我们的服务\n");
                // Span ranges are character offsets into the text above, with the end excluded; 28
                // to 37 spans the nine characters of the first bracketed agreement title, so any
                // change to the wording must move all four ranges.
                builder.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentH5(1);
                    }
                }), 28, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Types 1 and 2 select the agreement and the privacy policy in intentH5, so each
                // bracketed title is paired with its type.
                builder.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentH5(2);
                    }
                }), 39, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentH5(1);
                    }
                }), 78, 87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentH5(2);
                    }
                }), 89, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The first listener opens a second confirmation dialog, whose own first listener
                // finishes the activity; the second listener in either dialog accepts.
                showDialog("用户协议与隐私保护", "不同意", "同意并继续", builder, new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        askDialog.dismiss();
                        showDialog(null, "不同意并退出", "同意并使用", "不同意将无法使用我们的产品和服务，并会退出App", new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                LoginActivity.this.finish();
                                askDialog.dismiss();
                            }
                        }, new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Both accept listeners save the flag and call refreshSDK on the
                                // application; refusing never reaches either call.
                                SPUtil.put("isNeedZC", true);
                                askDialog.dismiss();
                                ((ZaoHongMaApplication) getApplication()).refreshSDK();
                            }
                        });
                    }
                }, new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        SPUtil.put("isNeedZC", true);
                        ((ZaoHongMaApplication) getApplication()).refreshSDK();
                        askDialog.dismiss();
                    }
                });
            }

            // Offsets 7 to 16 cover the bracketed title that ends this 16-character string.
            SpannableString builder = new SpannableString("登录即表示同意《早红马服务协议》");
            builder.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentH5(1);
                }
            }), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight hides the background a pressed link would otherwise show;
            // LinkMovementMethod is what routes taps to the Clickable spans.
            tvAguree.setHighlightColor(getResources().getColor(android.R.color.transparent));
            tvAguree.setText(builder);
            tvAguree.setMovementMethod(LinkMovementMethod.getInstance());


            ivDel.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    edPhone.setText("");
                }
            });
            // The button is never disabled; the isCode and isPhone check in this handler is the
            // gate, and the grey background only signals it.
            tvLogin.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    if (!isCode || !isPhone) return;
                    // Clearing isThrLogin sends a phone login straight to loginSuccess, even if a
                    // WeChat attempt ran before.
                    isThrLogin = false;
                    // Type 1 is phone login. token is the value the last successful getYZM stored:
                    // it is null while a code request is pending or after one fails, and empty
                    // before any request.
                    login(edCode.getText().toString(), token, edPhone.getText().toString(), null, 1,null);
                }
            });

            edPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Validity comes from SafeUtil.isStrSafe on the whole text, and the background
                    // is recomputed from both flags on every edit.
                    isPhone = SafeUtil.isStrSafe(edPhone.getText().toString());
                    tvLogin.setBackground(isPhone && isCode ? getResources().getDrawable(R.drawable.bg_blue2_radius_16) : getResources().getDrawable(R.drawable.bg_gray_radius_16));
                }
            });


            edCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    isCode = SafeUtil.isStrSafe(edCode.getText().toString());

                    tvLogin.setBackground(isPhone && isCode ? getResources().getDrawable(R.drawable.bg_blue2_radius_16) : getResources().getDrawable(R.drawable.bg_gray_radius_16));
                }
            });

            ivWechat.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // Setting these before thrLogoin sends the later login result through the
                    // phone-binding check.
                    isThrLogin = true;
                    login_type = 2;
                    thrLogoin();

                }
            });


            tvGetCode.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    getYZM();
                }
            });

    }


    /**
     * Wraps a plain click listener as a span so each range can call intentH5 with its own type.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // setFlags replaces all paint flags with underline alone, so anti-aliasing is switched
            // back on next. super is not called, so the link colour is not applied and the text
            // keeps its normal colour.
            ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            ds.setAntiAlias(true);
        }
    }

    //第三方登录
    private void thrLogoin() {
        // JShare calls back with an action code; only code 8 with a UserInfo response leads to a
        // login.
        JShareInterface.getUserInfo(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int i, BaseResponseInfo baseResponseInfo) {
                switch (i) {
                    // 8: user info fetched
                    case 8:
                        if (baseResponseInfo instanceof UserInfo) {
                            // The raw WeChat JSON is read directly. getString and getInt throw
                            // JSONException on a missing key, which is caught and ends the attempt
                            // without logging in.
                            String dataResponse = baseResponseInfo.getOriginData();
                            try {
                                JSONObject object = new JSONObject(dataResponse);
                                thirdSystemId = object.getString("unionid");
                                head = object.getString("headimgurl");
                                nickname = object.getString("nickname");
                                sex = object.getInt("sex");
                                // Phone fields are cleared so that both this login and the replay
                                // in receiveEvent send a pure third-party login.
                                token = "";
                                mobile = "";
                                code = "";
                                // login shows a progress view and starts requests from the
                                // activity, so it is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        login(code, token, mobile, thirdSystemId, 2,null);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    //登录
    private void login(String code, String token, String mobile, String third_system_id, int type, String invitation_code) {
        // The JPush registration ID is sent as net_token with every login.
        String net_token = JPushInterface.getRegistrationID(getApplicationContext());
        showProgress();
        ApiManager.login(code, token, mobile, third_system_id, type,invitation_code, net_token, new OnRequestSubscribe<BaseBean<LoginResultBean>>() {
            @Override
            public void onSuccess(BaseBean<LoginResultBean> data) {
                // Credentials are saved before branching, so they are already stored when the flow
                // moves to phone binding.
                SPUtil.put("userid", data.getData().getToken().getUsercode());
                SPUtil.put("token", data.getData().getToken().getToken());
                if (!isThrLogin) {
                    loginSuccess(data.getData());
                } else {
                    // For WeChat accounts, ismobile 1 means a phone is already linked. Any other
                    // value saves isthrlogin and starts LoginBindingPhoneActivity with request
                    // code 987, and receiveEvent repeats the login when a THRBINDINGSUCCESS event
                    // arrives.
                    if(data.getData().getUserinfo().getIsmobile()==1){
                        loginSuccess(data.getData());
                    }else{
                        SPUtil.put("isthrlogin",true);
                        Intent intent = new Intent(LoginActivity.this, LoginBindingPhoneActivity.class);
                        startActivityForResult(intent,987);
                    }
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

    /**
     * Server login alone does not finish sign-in: the IM login must succeed first, and only then
     * is the profile saved and the next screen chosen.
     */
    private void loginSuccess(LoginResultBean data) {
        NToast.log("登陆用户是："+data.getUserinfo().toString());
        // Both IM callbacks use runOnUiThread for their UI work, because that work shows toasts,
        // posts events and starts activities.
        EMClient.getInstance().login(data.getUserinfo().getIm_username(), data.getUserinfo().getIm_password(), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NToast.log("im 登录成功！");
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EventBusUtil.sendEvent(new Event(EventCode.LOGINIMSUCCESS));
                        // The token pair repeats what login saved; the rest of the profile is
                        // stored only here, after the IM login succeeds.
                        SPUtil.put("userid", data.getToken().getUsercode());
                        SPUtil.put("token", data.getToken().getToken());
                        SPUtil.put("username", data.getUserinfo().getNickname());
                        SPUtil.put("userhead", data.getUserinfo().getHead());
                        SPUtil.put("userim", data.getUserinfo().getIm_username());
                        SPUtil.put("userimpwd", data.getUserinfo().getIm_password());
                        SPUtil.put("user_type", data.getUserinfo().getType());
                        SPUtil.put("authentication",data.getUserinfo().getIdentityAuth());
                        SPUtil.put("authenticationplatform",data.getUserinfo().getCompanyAuthStatus());
                        SPUtil.put("authenticationheadhunting",data.getUserinfo().getHeadhuntingAuthStatus());
                        SPUtil.put("isinputuserinfo",data.getUserinfo().getIs_write_name());

                        // Marking success here keeps onDestroy from logging out once this activity
                        // finishes.
                        isThrLogin2 = true;
                        EventBusUtil.sendEvent(new Event(EventCode.LOGINSUCCRESS));
                        // mobile is saved only when the account reports a linked phone.
                        if(data.getUserinfo().getIsmobile()==1) {
                            SPUtil.put("mobile", data.getUserinfo().getMobile());
                        }
                        // Routes by user type. Type 0 goes to profile entry or identity choice
                        // depending on is_write_name, and type 1 goes to the main screen. Types 2
                        // and 3 go to the main screen only when their certification status is 1,
                        // and otherwise to getInfo; for example, a type 3 user with
                        // HeadhuntingAuthStatus 0 calls getInfo(3, 1).
                        if (data.getUserinfo().getType() == 0) {

                            if(data.getUserinfo().getIs_write_name()==0){
                                SPUtil.put("notNeedLogin", true);
                                IntentManager.startInputUserInfoActivity(LoginActivity.this);
                                finish();
                            }else{
                                SPUtil.put("notNeedLogin", true);
                                IntentManager.startChooseLoginIdentityActivity(LoginActivity.this, true);
                            }

                        } else if (data.getUserinfo().getType() == 1) {
                            SPUtil.put("notNeedLogin", true);
                            SPUtil.put("user_type", data.getUserinfo().getType());
                            IntentManager.startMainActivity(LoginActivity.this);
                        } else if (data.getUserinfo().getType() == 2) {
                            SPUtil.put("notNeedLogin", true);
                            if (data.getUserinfo().getCompanyAuthStatus() == 1) {
                                SPUtil.put("user_type", data.getUserinfo().getType());
                                IntentManager.startMainActivity(LoginActivity.this);
                                finish();
                            } else {
                                getInfo(2, 1);
                            }
                        } else if (data.getUserinfo().getType() == 3) {
                            SPUtil.put("notNeedLogin", true);
                            if (data.getUserinfo().getHeadhuntingAuthStatus() == 1) {
                                SPUtil.put("user_type", data.getUserinfo().getType());
                                IntentManager.startMainActivity(LoginActivity.this);
                                finish();
                            } else {
                                getInfo(3, 1);
                            }
                        }

                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NToast.show("登录失败，请重试");
                    }
                });
                NToast.log("登录失败 Error code:" + i + ", message:" + s);
                switch (i) {
                }
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }


    /**
     * Asks the server for certification info of the given type; only a response to an app 1
     * request routes anywhere, and every such response finishes this activity.
     */
    private void getInfo(final int c_type, final int app) {
        showProgress();
        ApiManager.getCretificationInfo(c_type, app, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CretificationInfoBean> data) {
                CretificationInfoBean bean = data.getData();
                if (app == 1) {
                    // IdentityAuth 0 opens the certification screen, and any value other than 0 or
                    // 1 opens the status screen; 1 sends a second request with app -1.
                    if (bean.getIdentityAuth() == 1) {
                        getInfo(c_type, -1);
                    } else if (bean.getIdentityAuth() == 0) {
                        IntentManager.startCertificationActivity(LoginActivity.this, c_type, bean);
                    } else {
                        IntentManager.startCertificationStatusActivity(LoginActivity.this, bean, c_type, true);
                    }
                    finish();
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


    /**
     * Drops any earlier token first, so login never sends a token from a previous code request;
     * the new token is stored only on success.
     */
    private void getYZM() {
        token = null;
        showProgress();
        ApiManager.getYzm(edPhone.getText().toString(), 1, new OnRequestSubscribe<BaseBean<SmsBean>>() {
            @Override
            public void onSuccess(BaseBean<SmsBean> data) {
                // The countdown on tvGetCode starts only once the server accepts the request.
                SMSCodeUtil.check(1, false);
                SMSCodeUtil.startCountdown(tvGetCode, -1);
                NToast.show(data.getMessage());
                token = data.getData().getToken();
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

    //一次退出(为返回键绑定退出事件)
    private long exitTime = 0;

    /**
     * Two back presses within 10 seconds (1000 * 10 ms) quit the app. A press at 0 s shows the
     * hint and records the time, and a second press at 4 s finishes the activity and calls
     * System.exit(0); a second press at 12 s just shows the hint again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 1000 * 10) {
            toast("再按一次就退出APP了哦");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exit and super is skipped for it, so the default back handling does
        // not run here; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Fetches the document URL for the type from the server and opens it in the H5 screen, titled
     * as the user agreement for 1 and as the privacy policy for any other type.
     */
    private void intentH5(final int type) {
        showProgress();
        ApiManager.getProtocolUrl(type, new OnRequestSubscribe<BaseBean<ServerUrlBean>>() {
            @Override
            public void onSuccess(BaseBean<ServerUrlBean> data) {
                IntentManager.startH5Activity(LoginActivity.this, data.getData().getUrl(), type == 1 ? "用户协议" : "隐私政策", false);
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
    /**
     * Runs on the main thread. A THRBINDINGSUCCESS event repeats the WeChat login with the saved
     * profile fields, and any exception inside is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event != null) {
            try {
                int code = event.getCode();
                switch (code) {
                    case EventCode.THRBINDINGSUCCESS:
                        // this.code names the field set in thrLogoin, since the local code holds
                        // the event code.
                        login(this.code, token, mobile, thirdSystemId, 2, null);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unless the IM login succeeded, leaving this screen calls LoginUtil.loginOut.
        if (!isThrLogin2) {
            NToast.log("-------------------------------------------");
            LoginUtil.loginOut();
        }
        super.onDestroy();
        // Unregistering and unbinding match the register and bind calls in onActivityCreate.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }
}
