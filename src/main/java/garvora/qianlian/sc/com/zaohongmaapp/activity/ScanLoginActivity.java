/*
 * Confirms a scanned login. The scan result arrives as the intent extra "result". Tapping tvLogin
 * sends it to ApiManager.scanLogin and closes the screen once the server accepts it; tvCanale just
 * closes the screen.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

public class ScanLoginActivity extends BaseActivity {

    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_canale)
    TextView tvCanale;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_login);

    }

    @Override
    protected void initView() {
        // Restyles the base class title bar with a white back icon on blue and hooks up its back
        // action.
        iv_back.setImageResource(R.mipmap.icon_white_back);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        setBack();
        tvLogin.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The extra is read again on each tap, so a retry after an error sends the same
                // code.
                postVerify(getIntent().getStringExtra("result"));
            }
        });
        tvCanale.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                finish();
            }
        });

    }

    private void postVerify(String code) {
        ApiManager.scanLogin(code, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // Only a successful response closes the screen.
                NToast.show("扫码登录成功！");
                finish();
            }

            @Override
            public void onError(Exception ex) {
                // On failure the screen stays open and shows the parsed error, so the user can tap
                // login again.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
