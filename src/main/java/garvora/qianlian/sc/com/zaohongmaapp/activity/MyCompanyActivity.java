/*
 * Shows the user's company. It displays completeness and membership-application text, links to
 * adding users and company details, and offers leaving the company. initView wires the click
 * handlers and then calls getData, which fills the two texts from ApiManager.getMyCoompany. out
 * asks the server to remove the user from the company and then sends them to choose a login
 * identity. Both requests show progress first and dismiss it in onFinished.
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.MyCompanyBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

/**
 * 我的公司
 */

public class MyCompanyActivity extends BaseActivity {
    @Bind(R.id.tv_zl)
    TextView tvZl;
    @Bind(R.id.rl_zl)
    RelativeLayout rlZl;
    @Bind(R.id.tv_cy)
    TextView tvCy;
    @Bind(R.id.rl_cy)
    RelativeLayout rlCy;
    @Bind(R.id.tv_out)
    TextView tvOut;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_company);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("我的公司");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        // This listener is set right away, before the response arrives. getData may later hide
        // this row, which removes the entry point for sub-accounts.
        rlCy.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startAddCompanyUserActivity(MyCompanyActivity.this);
            }
        });
        tvOut.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Leaving happens only after the user confirms. The dialog is dismissed right
                // after out() starts the request, without waiting for its result.
                showDialog(null, "确定", "是否确认退出公司?", new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        out();
                        askDialog.dismiss();
                    }

                });
            }
        });


        getData();
    }


    private void getData() {
        showProgress();

        ApiManager.getMyCoompany(new OnRequestSubscribe<BaseBean<MyCompanyBean>>() {
            @Override
            public void onSuccess(final BaseBean<MyCompanyBean> data) {
                // Reads every value from data.getData(), which is assumed to be non-null here.
                tvZl.setText(data.getData().getCompleteness());
                tvCy.setText(data.getData().getMembershipApplication());
                // A subaccount value of 1 hides the member row. Any other value makes the
                // company-info row clickable, passing true and the company id. A sub-account
                // therefore gets no click handler on that row.
                if (data.getData().getSubaccount() == 1) {
                    rlCy.setVisibility(View.GONE);
                } else {
                    rlZl.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            IntentManager.startCompanyInfoActivity(MyCompanyActivity.this,true,data.getData().getCompanyId());
                        }
                    });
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

    private void out() {
        showProgress();
        // On success the server's message is shown and the user is sent to identity selection with
        // false. On failure the user stays on this screen with only a toast.
        ApiManager.outMyCoompany(new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                IntentManager.startChooseLoginIdentityActivity(MyCompanyActivity.this, false);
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
