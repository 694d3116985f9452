/*
 * Decides the first screen shown at launch. Any welcome ad stored in the local database sends
 * control to AdActivity. Otherwise, stored preferences choose between login, user-info input,
 * identity choice, or a server certification check. For stored user types 1 to 3 the activity
 * stays open until getInfo's response routes the user to the main, certification or
 * certification-status screen and finishes. initView and ViewPageAdapter build a four-page intro
 * pager whose last page has a login button.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.LoginActivity;
import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.ZaoHongMaApplication;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

public class SplashActivity extends AppCompatActivity {
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private List<View> mViewList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.white, R.color.white);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // A stored welcome ad takes priority over every login check. finish() removes the splash
        // screen, so pressing Back does not return to it.
        if (((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll() != null && ((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().size() > 0) {
            startActivity(new Intent(this, AdActivity.class));
            finish();
        } else {
            // A stored user type of 0 is routed locally, and types 1 to 3 go through getInfo with
            // that value as c_type. Any other value starts nothing and leaves this screen open.
            final int local_user_type = (int) SPUtil.get("user_type", SPUtil.Type.INT);
            if (!LoginUtil.isLogin()) {
                IntentManager.startLoginActivity(this);
                finish();
            } else if ((Boolean) SPUtil.get("notNeedLogin", SPUtil.Type.BOOL)) {
                if (local_user_type == 0) {
                    // A value of 1 leads to identity choice with the flag set to true; any other
                    // value opens the user-info input screen.
                    if ((int) SPUtil.get("isinputuserinfo", SPUtil.Type.INT) == 1) {
                        IntentManager.startChooseLoginIdentityActivity(this, true);
                    } else {
                        IntentManager.startInputUserInfoActivity(this);
                    }
                    finish();
                } else if (local_user_type == 1) {
                    // There is no finish() here; getInfo finishes the activity only after a
                    // successful response.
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

    /**
     * The pager receives the first, second, third and last views in that order. The last page's
     * button opens LoginActivity with type 1 and closes this screen.
     */
    private void initView() {

        mViewList = new ArrayList<>();
        getLayoutInflater();

        LayoutInflater inflater1 = LayoutInflater.from(this);

        View firstView = inflater1.inflate(R.layout.item_splash, null);
        ImageView img = (ImageView) firstView.findViewById(R.id.iv_img);
        img.setBackgroundResource(R.mipmap.splash1);

        View secondView = inflater1.inflate(R.layout.item_splash, null);
        ImageView img1 = (ImageView) secondView.findViewById(R.id.iv_img);
        img1.setBackgroundResource(R.mipmap.splash2);

        View thirdView = inflater1.inflate(R.layout.item_splash, null);
        ImageView img2 = (ImageView) thirdView.findViewById(R.id.iv_img);
        img2.setBackgroundResource(R.mipmap.splash3);

        View fourthView = inflater1.inflate(R.layout.item_splash, null);
        ImageView img3 = (ImageView) fourthView.findViewById(R.id.iv_img);
        img3.setBackgroundResource(R.mipmap.splash4);

        View lastView = inflater1.inflate(R.layout.item_splash_last, null);
        ImageView img4 = (ImageView) lastView.findViewById(R.id.iv_img);

        TextView iv_btn = (TextView) lastView.findViewById(R.id.iv_btn);

        iv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                finish();
            }
        });

        img4.setBackgroundResource(R.mipmap.splash4);

        mViewList.add(firstView);
        mViewList.add(secondView);
        mViewList.add(thirdView);
        mViewList.add(lastView);

        viewPager.setAdapter(new ViewPageAdapter(mViewList));
    }

    /**
     * Requests the certification info for c_type, and only app == 1 leads to navigation. An
     * identityAuth of 1 goes to main. An identityAuth of 0 goes to main if identityType is 1,
     * otherwise to certification. Any other identityAuth goes to main if identityType is 1,
     * otherwise to certification status. For example, identityAuth 2 with identityType 0 opens
     * certification status with c_type and true.
     */
    private void getInfo(final int c_type, final int app) {
        ApiManager.getCretificationInfo(c_type, app, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CretificationInfoBean> data) {
                CretificationInfoBean bean = data.getData();
                if (app == 1) {
                    if (bean.getIdentityAuth() == 1) {
                        IntentManager.startMainActivity(SplashActivity.this);
                    } else if (bean.getIdentityAuth() == 0) {
                        if (bean.getIdentityType() == 1) {
                            IntentManager.startMainActivity(SplashActivity.this);
                        } else {
                            IntentManager.startCertificationActivity(SplashActivity.this, c_type, bean);
                        }
                    } else {
                        if (bean.getIdentityType() == 1) {
                            IntentManager.startMainActivity(SplashActivity.this);
                        } else {
                            IntentManager.startCertificationStatusActivity(SplashActivity.this, bean, c_type, true);
                        }
                    }
                    // Each branch for app == 1 starts its target screen first and then finishes
                    // the splash.
                    finish();
                }
            }

            @Override
            public void onError(Exception ex) {
                // On error only a toast is shown; nothing is started, so the splash screen stays
                // open.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Pager adapter over a fixed list of prebuilt views. Each page object is the view itself, so
     * isViewFromObject compares by identity. instantiateItem adds the view at the given position
     * to the container and destroyItem removes it. The list is the same reference the activity
     * passes in.
     */
    class ViewPageAdapter extends PagerAdapter {

        private List<View> mViewList;

        public ViewPageAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }
    }
}
