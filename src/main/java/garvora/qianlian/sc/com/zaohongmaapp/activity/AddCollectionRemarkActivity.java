/*
 * Lets the user enter or edit remark text, starting from the "text" extra, with the screen title
 * picked by the "type" extra. The submit button first checks the text with SafeUtil.isStrSafe. For
 * types 3 and 4 it sends the text to the server: through collectionResume when "c_type" is 1, and
 * through collectionWork otherwise. Any other type hands the text straight back. Whichever way the
 * text returns, the caller gets it under "text" with RESULT_OK and the screen closes. A failed
 * request shows the error and leaves the screen open.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

public class AddCollectionRemarkActivity extends BaseActivity {


    @Bind(R.id.ed_text)
    EditText edText;

    private int type = 0;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_collection_remark);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {


        setBack();
        // A missing extra gives -1, which matches no title branch; on submit it takes the branch
        // that returns the text without a request.
        type = getIntent().getIntExtra("type", -1);
        edText.setText(getIntent().getStringExtra("text"));
        if (type == 1)
            setTitle("收藏岗位");
        else if (type == 2)
            setTitle("收藏简历");
        else if (type == 3)
            setTitle("填写备注");
        else if (type == 4)
            setTitle("修改备注");

        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Text rejected by isStrSafe is never sent or returned; the user only sees a
                // toast.
                if (SafeUtil.isStrSafe(edText.getText().toString())) {
                    // Any c_type other than 1, including a missing extra (-1), goes to the
                    // collectionWork branch; within each branch types 3 and 4 make the same call.
                    if (getIntent().getIntExtra("c_type", -1) == 1) {
                        if (type == 3) {
                            postRemark(getIntent().getIntExtra("id", -1), edText.getText().toString());
                        } else if (type == 4) {
                            postRemark(getIntent().getIntExtra("id", -1), edText.getText().toString());
                        } else {
                            // Types other than 3 and 4 (the collect titles 1 and 2, or none) make
                            // no request and return the typed text directly.
                            Intent intent = new Intent();
                            intent.putExtra("text", edText.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    } else {
                        if (type == 3) {
                            collectionWork(getIntent().getIntExtra("id", -1), edText.getText().toString());
                        } else if (type == 4) {
                            collectionWork(getIntent().getIntExtra("id", -1), edText.getText().toString());
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("text", edText.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                } else {
                    NToast.show("请完善信息再提交哦~");
                }
            }
        });


    }

    /**
     * Shows progress, then sends the id (passed on as-is, -1 if the extra was absent), the remark
     * and the constant 2 to collectionResume. Only onSuccess sets the result and finishes.
     */
    private void postRemark(int id, String remark) {

        showProgress();
        ApiManager.collectionResume(id, remark, 2, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {

                NToast.show(data.getMessage());
                Intent intent = new Intent();
                // The result re-reads edText at response time rather than using the remark that
                // was sent.
                intent.putExtra("text", edText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Exception ex) {
                // On error the activity stays open with the text intact, so the user can submit
                // again.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Progress is hidden here rather than in onSuccess or onError, so both outcomes
                // clear it.
                dismissProgress();
            }
        });

    }

    /**
     * Works like postRemark but calls collectionWork, the path taken when c_type is not 1.
     */
    private void collectionWork(int id, String remark) {
        showProgress();
        ApiManager.collectionWork(id, remark, 2, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {

                NToast.show(data.getMessage());
                Intent intent = new Intent();
                intent.putExtra("text", edText.getText().toString());
                setResult(RESULT_OK, intent);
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
