/*
 * Lets the user edit a company address. It starts from the address, latitude and longitude extras
 * of the launching intent. Tapping the map icon opens a map screen for a result, and that result
 * replaces the text and coordinates. Save returns the text and coordinates with RESULT_OK, but
 * only when the text is non-empty.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

public class CompanyAddressActivity extends BaseActivity {

    @Bind(R.id.tv_text)
    EditText tvText;
    @Bind(R.id.iv_address)
    ImageView ivAddress;

    /**
     * This request code is used both when launching the map screen and when checking the reply in
     * onActivityResult.
     */
    private int REQUEST_ADD_ADDRESS = 666;
    private String site_str;
    private String latitude;
    private String longitude;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_address);
    }

    @Override
    protected void initView() {
        // Extras that are absent come back as null, and the coordinates are passed on unchanged in
        // that case.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        site_str = getIntent().getStringExtra("address");
        setBack();
        setTitle("公司地址");
        tvText.setText(site_str);
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Only the text is checked. The coordinates are returned as they stand, whether
                // they came from the launching intent or from the map result.
                if (SafeUtil.isStrSafe(tvText.getText().toString())){
                    Intent intent = new Intent();
                    intent.putExtra("text",tvText.getText().toString());
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    NToast.show("请先填写相关信息~");
                }
            }
        });
        ivAddress.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Passes the current text and coordinates so the map screen can start from them.
                IntentManager.startCompanyAddressMapActivity(CompanyAddressActivity.this,REQUEST_ADD_ADDRESS, tvText.getText().toString(), latitude, longitude);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request that carries data replaces the fields. A cancelled
        // map screen leaves the text and coordinates as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_ADDRESS && data != null) {
            site_str = data.getStringExtra("text");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            tvText.setText(site_str);
        }
    }
}
