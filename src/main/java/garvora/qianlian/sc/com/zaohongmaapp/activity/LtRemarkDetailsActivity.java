/*
 * Shows the remark details for the record named by the "id" and "type" intent extras, with the
 * author's avatar, name, extra text and company. onActivityCreate sets and binds the layout and
 * starts the progress, then initView reads the extras, wires the clicks and calls getData. getData
 * fills the views and stores user_id, which the header click uses to open that user's home page.
 * When the saved user_type is 3, an edit icon opens the remark editor with REQUEST_ADD_REMARK, and
 * onActivityResult reloads the details once that editor returns RESULT_OK.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.RemarkDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

public class LtRemarkDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_str)
    TextView tvStr;
    @Bind(R.id.tv_compnay_name)
    TextView tvCompnayName;
    @Bind(R.id.rl_hr)
    RelativeLayout rlHr;
    @Bind(R.id.iv_edt)
    ImageView ivEdt;
    /**
     * Record id from the "id" extra; -1 means the extra was absent and the screen closes.
     */
    private int id;
    /**
     * From the "type" extra; only 1 and 2 make the edit icon do anything.
     */
    private int type;
    /**
     * Null until the first successful load, so a header tap before then passes null.
     */
    private String user_id;
    /**
     * Request code for the editor; onActivityResult only reloads for this code.
     */
    private int REQUEST_ADD_REMARK = 105;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remark_details);
        ButterKnife.bind(this);
        // The progress shown here is hidden in getData's onFinished, which runs after success and
        // failure alike, or right away when the id is missing.
        showProgress();
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("猎头备注");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        type = getIntent().getIntExtra("type", -1);
        id = getIntent().getIntExtra("id", -1);


        // The return skips the listeners and getData, so no request is made without an id.
        if (id == -1) {
            finish();
            NToast.show("参数不正确");
            dismissProgress();
            return;
        }
        rlHr.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startUserHomeActivity(LtRemarkDetailsActivity.this, user_id);
            }
        });

        // Only user_type 3 sees and can use the edit icon; every other value hides it.
        if ((int) SPUtil.get("user_type", SPUtil.Type.INT) == 3) {
            ivEdt.setVisibility(View.VISIBLE);
            ivEdt.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // The editor gets 4 and then 1 for type 2, or 4 and then 2 for type 1, plus
                    // the remark now on screen so it opens prefilled.
                    if (type == 2) {
                        IntentManager.startAddCollectionRemarkActivity(LtRemarkDetailsActivity.this, id,
                                4, 1,
                                tvRemark.getText().toString(), REQUEST_ADD_REMARK);
                    } else if (type == 1) {
                        IntentManager.startAddCollectionRemarkActivity(LtRemarkDetailsActivity.this, id,
                                4, 2,
                                tvRemark.getText().toString(), REQUEST_ADD_REMARK);
                    }
                }
            });
        }
        else {
            ivEdt.setVisibility(View.GONE);
        }

        getData();
    }

    private void getData() {
        ApiManager.remarkDetails(id, type, new OnRequestSubscribe<BaseBean<RemarkDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<RemarkDetailsBean> data) {
                // Kept for the header click; every value below comes from the same data.getData()
                // object.
                user_id = data.getData().getUsercode();
                tvRemark.setText(data.getData().getRemarks());
                tvCompnayName.setText(data.getData().getCorporate_name());
                tvName.setText(data.getData().getName());
                tvStr.setText(data.getData().getStr());
                GlideLoad.GlideLoadCircle(data.getData().getHead(), ivHead);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled editor or another request code leaves the shown
        // remark as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADD_REMARK) {
            getData();
        }
    }
}
