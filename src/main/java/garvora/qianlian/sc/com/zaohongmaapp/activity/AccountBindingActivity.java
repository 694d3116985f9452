/*
 * Shows whether the account has a phone and WeChat bound, and lets the user bind or unbind WeChat
 * with a switch. initView calls isBind, which fetches the bind status, fills the label and the
 * switch, and only then attaches the switch listener. Switching on while unbound runs thrAuth: it
 * gets the WeChat user info from JShare, takes its unionid and sends it to bindWx. Switching off
 * while bound calls unbind. The fields bean and wxBound hold the last known server state and are
 * shared by all these callbacks; every result updates them.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

import com.suke.widget.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.IsBindBean;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

public class AccountBindingActivity extends BaseActivity {

    /**
     * These fields stay null until ButterKnife.bind runs in onActivityCreate.
     */
    @Bind(R.id.tv_phone_sta)
    TextView tvPhoneSta;
    @Bind(R.id.qq1)
    ImageView qq1;
    @Bind(R.id.rv1)
    RelativeLayout rv1;
    @Bind(R.id.tv_weixin_sta)
    SwitchButton tvWeixinSta;
    @Bind(R.id.rv2)
    RelativeLayout rv2;
    /**
     * Set to true in initView and to false once the status request succeeds; the listener starts
     * authorization only when it is false.
     */
    private boolean isFrist;
    /**
     * Mirrors the server's WeChat bind flag. The listener reads it to tell a user toggle apart
     * from a programmatic setChecked made after a request.
     */
    private boolean wxBound;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_binding);
        // Every @Bind field is null before this call, so it has to come before any code that
        // touches the views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        isFrist = true;
        setBack();
        setTitle("账号绑定");
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        rv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startUpBindingPhoneActivity(AccountBindingActivity.this);
            }
        });

        isBind();

    }

    /**
     * Holds the last status returned by the server; it is null until isBind succeeds, or if the
     * response carries no data.
     */
    private IsBindBean bean;

    private void isBind() {
        // Paired with dismissProgress in onFinished, so the dialog closes on both success and
        // error.
        showProgress();
        ApiManager.isBindAccount(new OnRequestSubscribe<BaseBean<IsBindBean>>() {
            @Override
            public void onSuccess(BaseBean<IsBindBean> data) {
                bean = data.getData();
                // A missing payload counts as not bound.
                wxBound = bean != null && bean.getIswx() == 1;
                if (bean != null) {
                    // An ismobile value of 1 shows the bound text; any other value shows the
                    // unbound text.
                    tvPhoneSta.setText(bean.getIsmobile() == 1 ? "已绑定" : "未绑定");
                    tvWeixinSta.setChecked(bean.getIswx() == 1);
                }
                isFrist = false;
                // The listener is attached only here, after setChecked above, so loading the
                // initial state never triggers bind or unbind; the 700 ms delay pushes it later
                // still. If the request fails, no listener is ever attached and the switch does
                // nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvWeixinSta.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                // Switching on starts WeChat authorization while unbound. Switching
                                // off calls unbind with type 1 while bound.
                                if (isChecked) {
                                    if (!isFrist && !wxBound)
                                        thrAuth(Wechat.Name);
                                } else if (wxBound) {
                                    unbind(1);
                                }
                            }
                        });
                    }
                }, 700);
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
     * Asks JShare for the user info of the given platform. Only action 8 with a UserInfo payload
     * is handled. Errors and cancellation turn the switch back off.
     */
    private void thrAuth(final String plat) {

        JShareInterface.getUserInfo(plat, new AuthListener() {

            /**
             * 授权回调接口
             *
             * @param platform 授权的平台
             * @param action   动作类型
             * @param data     回调授权成功返回的参数;失败返回错误码和错误描述
             */

            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {


                switch (action) {
                    /**
                     * 获取用户信息
                     */
                    case 8:
                        if (data instanceof UserInfo) {
                            String originData = data.getOriginData();
                            try {
                                JSONObject jsonObject = new JSONObject(originData);
                                // Reads the unionid key from the raw platform JSON. If the key is
                                // missing, getString throws and only the stack trace below runs.
                                final String openid = jsonObject.getString("unionid");
                                if (openid != null && !openid.equals("")) {
                                    // Posted to the UI thread because the progress dialog and the
                                    // switch are touched inside.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showProgress();
                                            ApiManager.bindWx(openid, new OnRequestSubscribe<BaseBean>() {
                                                @Override
                                                public void onSuccess(BaseBean data) {

                                                    if (bean != null)
                                                        bean.setIswx(1);
                                                    // wxBound is set before setChecked(true). When the
                                                    // listener fires with isChecked true, it then sees a
                                                    // bound account and does not start authorization a
                                                    // second time.
                                                    wxBound = true;
                                                    tvWeixinSta.setChecked(true);
                                                    NToast.show(data.getMessage());
                                                }

                                                @Override
                                                public void onError(Exception ex) {
                                                    if (bean != null)
                                                        bean.setIswx(0);
                                                    // wxBound is still false here, so the listener
                                                    // treats this switch-off as a no-op and does not
                                                    // call unbind.
                                                    tvWeixinSta.setChecked(false);
                                                    NToast.parsingException(ex);
                                                }

                                                @Override
                                                public void onFinished() {
                                                    dismissProgress();
                                                }
                                            });
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    /**
                     * 其它
                     */
                    default:
                        break;
                }

            }

            /**
             * 操作错误回调接口
             *
             * @param platform 要进行操作的平台
             * @param action   动作类型
             * @param errorCode    错误码
             * @param error    错误描述
             */

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With wxBound false, this reset does not lead the listener into calling
                        // unbind.
                        tvWeixinSta.setChecked(false);
                        NToast.show("授权失败");
                    }
                });
            }

            /**
             * 操作取消回调接口
             *
             * @param platform 要进行操作的平台
             * @param action   动作类型
             */

            @Override
            public void onCancel(Platform platform, int action) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvWeixinSta.setChecked(false);
                    }
                });
            }
        });
    }

    /**
     * Only type 1 is passed in this class, from the switch-off branch, to remove the WeChat
     * binding. No progress dialog is shown for this request.
     */
    private void unbind(int type) {
        ApiManager.unbindAccount(type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (bean != null)
                    bean.setIswx(0);
                // Cleared before setChecked(false), so the listener's else-branch sees an unbound
                // account and does not send a second unbind.
                wxBound = false;
                tvWeixinSta.setChecked(false);
            }

            @Override
            public void onError(Exception ex) {
                // Puts the switch back on. wxBound is still true, so the listener does not start
                // authorization.
                tvWeixinSta.setChecked(true);
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
