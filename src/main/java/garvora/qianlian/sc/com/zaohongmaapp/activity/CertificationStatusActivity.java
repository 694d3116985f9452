/*
 * Shows the state of a certification request and lets the user resubmit or withdraw it; the "type"
 * intent extra selects the talent, enterprise or headhunter variant. initView reads the extras and
 * styles the title bar. It then either renders a record passed in by the caller or fetches one
 * through getInfo. Both paths end in dealBean, which chooses the icon, the visible buttons and the
 * texts from the record's identityAuth code. The title-bar back arrow and the system back key
 * follow the same rule, driven by the "isLogin" extra.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.ActivityManagement;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;

public class CertificationStatusActivity extends BaseActivity {


    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_up)
    TextView tvUp;
    @Bind(R.id.tv_back_sq)
    TextView tvBackSq;
    private int type;
    private CretificationInfoBean bean;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_certification_status);
        // Binding must come after setContentView, because the generated binder looks up its ids in
        // the layout just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // A missing extra gives -1, which matches none of the title branches below, so the title
        // is left as it was.
        type = getIntent().getIntExtra("type", -1);
        bean = getIntent().getParcelableExtra("bean");

        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));

        iv_back.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // When the screen was reached from the login flow, back returns to the login
                // identity chooser and closes this screen. Otherwise every activity except the
                // main one is finished.
                if (getIntent().getBooleanExtra("isLogin", false)) {
                    IntentManager.startChooseLoginIdentityActivity(CertificationStatusActivity.this, true);
                    finish();
                } else {
                    ActivityManagement.finishExceptMainActivity();
                }
            }
        });

        if (type == 1) {
            setTitle("人才认证");
        } else if (type == 2) {
            setTitle("企业认证");
        } else if (type == 3) {
            setTitle("猎头认证");
        }

        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        if (bean != null) {
            dealBean();
        } else {
            // With no record in the intent, the record is loaded from the server and rendered when
            // it arrives.
            getInfo();
        }

    }

    private void getInfo() {
        showProgress();
        // The record fetched here replaces bean and is rendered by dealBean. The progress shown
        // above is dismissed in onFinished whether the request succeeds or fails.
        ApiManager.getCretificationInfo(type, -1, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CretificationInfoBean> data) {
                bean = data.getData();
                dealBean();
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

    private void backApply(int type) {
        showProgress();
        ApiManager.withdrawApplyJoinCompany(type, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CretificationInfoBean> data) {
                // On success, the certification form for the same type opens, prefilled with the
                // record the server returns.
                IntentManager.startCertificationActivity(CertificationStatusActivity.this,
                        type, data.getData());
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

    private void dealBean() {

        // Codes 1, 2 and 3 choose the icon_rz_success, icon_rz_erro and icon_rz_ing images; any
        // other code leaves the image unchanged.
        if (bean.getIdentityAuth() == 1) {
            ivStatus.setImageResource(R.mipmap.icon_rz_success);
        } else if (bean.getIdentityAuth() == 2) {
            ivStatus.setImageResource(R.mipmap.icon_rz_erro);
        } else if (bean.getIdentityAuth() == 3) {
            ivStatus.setImageResource(R.mipmap.icon_rz_ing);
        }
        // The reason text and the resubmit button appear only for code 2. The withdraw button
        // appears only for code 3 when type is not 1. For example, code 3 with type 2 shows
        // withdraw, while code 3 with type 1 hides it.
        tvReason.setVisibility(bean.getIdentityAuth() == 2 ? View.VISIBLE : View.GONE);
        tvUp.setVisibility(bean.getIdentityAuth() == 2 ? View.VISIBLE : View.GONE);
        tvBackSq.setVisibility(bean.getIdentityAuth() == 3 && type != 1 ? View.VISIBLE :
                View.GONE);
        // The reason text is filled in even when its view is hidden.
        tvReason.setText(bean.getIdentityAuthExplain());
        tvStatus.setText(bean.getIdentityAuthStatusStr());

        tvUp.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Type 1 resubmits through the personnel form; every other type uses the general
                // certification form. Both receive the current record.
                if (type == 1) {
                    IntentManager.startPersonnelCertificationActivity(CertificationStatusActivity.this, bean, false);
                } else {
                    IntentManager.startCertificationActivity(CertificationStatusActivity.this, type, bean);
                }
            }
        });

        tvBackSq.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The screen finishes as soon as the withdraw request is sent, without waiting for
                // its result.
                backApply(type);


                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Uses the same routing as the title-bar back arrow, so both ways out behave alike.
        if (getIntent().getBooleanExtra("isLogin", false)) {
            IntentManager.startChooseLoginIdentityActivity(CertificationStatusActivity.this, true);
            finish();
        } else {
            ActivityManagement.finishExceptMainActivity();
        }
    }

}
