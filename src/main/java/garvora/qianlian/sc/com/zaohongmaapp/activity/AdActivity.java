/*
 * Splash screen that shows the first welcome ad stored in the local database and counts down in
 * the skip text. When the countdown ends, or the user taps skip or the image, deal picks the next
 * screen. It decides from the login state and the stored user type, and for some types asks the
 * server for certification status through getInfo. Tapping the image also opens the ad's target,
 * chosen by its atype. The timer is cancelled before each of these exits and again in onDestroy.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.ZaoHongMaApplication;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.WelComeAdBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

public class AdActivity extends AppCompatActivity {

    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.iv_daojishi)
    TextView ivDaojishi;
    private Timer timer;
    /**
     * Seconds shown in the skip label; counts down once per timer tick.
     */
    private int time = 3;
    private boolean isFristLocation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        dealImg();

        ivDaojishi.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Cancelling first stops a later tick from calling deal again.
                timer.cancel();
                deal();
            }
        });
        createTimer();
    }

    private void createTimer() {
        ivDaojishi.setVisibility(View.VISIBLE);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The timer fires at 0 ms and then every second. Ticks 1 to 3 show 3, 2
                        // and 1 and decrement time to 0, so deal runs on the fourth tick, about 3
                        // s in. That tick still sets the text to "0" before time becomes -1.
                        if (time == 0) {
                            deal();
                            timer.cancel();
                        }
                        ivDaojishi.setText(time + " 跳过");
                        time--;
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }


    private void dealImg() {
        ZaoHongMaApplication application = (ZaoHongMaApplication) getApplication();
        List<WelComeAdBean> list = application.getDaoSession().getWelComeAdBeanDao().loadAll();
        // Expects at least one stored ad; if the table is empty, get(0) throws.
        final WelComeAdBean welComeAdBean = list.get(0);

        FileInputStream fis = null;
        try {
            // The ad's image value is opened as a local file path.
            fis = new FileInputStream(welComeAdBean.getAd_img());
            // decodeStream returns null for data it cannot decode, which leaves the view without
            // an image.
            ivImg.setImageBitmap(BitmapFactory.decodeStream(fis));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ivImg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                timer.cancel();
                // deal starts its routing screen first; the ad target below is started after it.
                deal();


                if (welComeAdBean.getAtype() == 0) {
                    IntentManager.startH5Activity(AdActivity.this, welComeAdBean.getTarget(), welComeAdBean.getTitle(), false);
                } else if (welComeAdBean.getAtype() == 1) {
                    IntentManager.startCompanyDetailsActivity(AdActivity.this, welComeAdBean.getTarget());
                } else if (welComeAdBean.getAtype() == 2) {
                    // For atype 2 the target must be a number, otherwise parseInt throws. For
                    // atype values other than 0 to 2, no target is opened, but the activity still
                    // finishes.
                    IntentManager.startJobDetailsActivity(AdActivity.this,Integer.parseInt( welComeAdBean.getTarget()));
                }
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if onCreate did not reach createTimer.
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Goes to login when the user is not logged in or notNeedLogin is false. For user_type 0 it
     * opens the identity chooser if isinputuserinfo is 1, otherwise user info input. For types 1
     * to 3 it hands over to getInfo, and the activity finishes only after that response arrives.
     * Any other type starts nothing here.
     */
    private void deal() {
        if (!LoginUtil.isLogin()) {
            IntentManager.startLoginActivity(this);
            finish();
        } else {
            int local_user_type = (int) SPUtil.get("user_type", SPUtil.Type.INT);
            if (!LoginUtil.isLogin()) {
                IntentManager.startLoginActivity(this);
                finish();
            } else {
                boolean isLogin = (boolean) SPUtil.get("notNeedLogin", SPUtil.Type.BOOL);
                if (isLogin) {
                    if (local_user_type == 0) {
                        if ((int) SPUtil.get("isinputuserinfo", SPUtil.Type.INT) == 1)
                            IntentManager.startChooseLoginIdentityActivity(this, true);
                        else {
                            IntentManager.startInputUserInfoActivity(this);
                        }
                        finish();
                    } else if (local_user_type == 1) {

                        getInfo(1, 1);
                    } else if (local_user_type == 2) {

                        getInfo(2, 1);
                    } else if (local_user_type == 3) {

                        getInfo(3, 1);
                    }
                } else {
                    IntentManager.startLoginActivity(this);
                    finish();
                }
            }
        }
    }

    /**
     * When app is 1: identityAuth 1 opens main. Otherwise identityType 1 also opens main. If
     * neither holds, identityAuth 0 opens certification and any other identityAuth opens
     * certification status. For example, identityAuth 2 with identityType 0 leads to the status
     * screen. On error only a toast is shown and the activity stays open.
     */
    private void getInfo(final int c_type, final int app) {
        ApiManager.getCretificationInfo(c_type, app, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CretificationInfoBean> data) {
                CretificationInfoBean bean = data.getData();
                if (app == 1) {
                    if (bean.getIdentityAuth() == 1) {
                        IntentManager.startMainActivity(AdActivity.this);
                    } else {
                        if (bean.getIdentityAuth() == 0) {
                            if (bean.getIdentityType() == 1) {
                                IntentManager.startMainActivity(AdActivity.this);
                            } else {
                                IntentManager.startCertificationActivity(AdActivity.this, c_type, bean);
                            }
                        } else {
                            if (bean.getIdentityType() == 1) {
                                IntentManager.startMainActivity(AdActivity.this);
                            } else {
                                IntentManager.startCertificationStatusActivity(AdActivity.this, bean, c_type, true);
                            }
                        }
                    }
                    // finish is reached only for app 1, which is the only value deal passes.
                    finish();
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
