/*
 * Edits a company introduction passed in through the "text" intent extra and, on save, returns the
 * edited text under the same "text" key with RESULT_OK, then closes. Opening with text prefills
 * the editor; saving empty text does nothing.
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
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

public class AddCompnayIntroActivity extends BaseActivity {
    @Bind(R.id.ed_text)
    EditText edText;
    private String text;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_compnay_intro);
        // Binding after setContentView lets the layout's views exist when edText is looked up.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        text=getIntent().getStringExtra("text");
        setBack();
        setTitle("公司介绍");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Text not accepted by SafeUtil.isStrSafe is not saved: no result is set and the
                // screen stays open.
                if(SafeUtil.isStrSafe(edText.getText().toString())){
                    Intent intent=new Intent();
                    intent.putExtra("text",edText.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

        // The editor is prefilled only when the passed text passes the same check, so a missing
        // extra leaves it blank.
        if(SafeUtil.isStrSafe(text)){
            edText.setText(text);
        }
    }
}
