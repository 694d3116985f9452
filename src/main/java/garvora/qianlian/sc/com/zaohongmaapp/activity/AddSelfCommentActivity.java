/*
 * Lets the user write one free-text entry and hands it back to the calling screen. The "type"
 * extra picks the wording: 0 is a self evaluation, anything else is a job description. The "text"
 * extra pre-fills the box. Saving returns the edited text with RESULT_OK under the same "text"
 * key.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

/**
 * type 0 是个人评价 1是职位描述
 */
public class AddSelfCommentActivity extends BaseActivity {

    /**
     * ButterKnife.bind looks views up in the inflated layout, so it must follow setContentView or
     * edText stays unbound.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_comment);
        ButterKnife.bind(this);
    }
    @Bind(R.id.ed_text)
    EditText edText;

    /**
     * Only compared with 0, so 1, the default -1 and any other value all give the job-description
     * title and hint.
     */
    private int type;//0是评价  1是描述

    @Override
    protected void initView() {
        // A missing extra gives -1, which falls into the job-description branch.
        type = getIntent().getIntExtra("type",-1);
        setBack();
        setTitle(type == 0?"个人评价":"职位描述");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The text is returned only when SafeUtil.isStrSafe accepts it; otherwise the
                // screen stays open and a toast says the content cannot be empty.
                if (SafeUtil.isStrSafe(edText.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("text", edText.getText().toString());
                    // The caller reads the edited text from the "text" extra of the result.
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    NToast.show("内容不能为空哦~");
                }
            }
        });
        edText.setHint(type==0? "请填写个人评价…":"请填写职位描述…");
        // Pre-fills the box from the same "text" key the result uses, so a caller can pass the
        // current value in and get the edited value back.
        edText.setText(getIntent().getStringExtra("text"));
    }
}
