/*
 * Single-field editor that returns the edited text to its caller. The "uptag" extra picks the
 * title, the input type and the maximum length, and the "content" extra pre-fills the field. The
 * done button returns the text as the "content" result extra with RESULT_OK. Cancel finishes
 * without setting a result, so the caller sees RESULT_CANCELED. After a 300 ms delay the field is
 * focused and the soft keyboard is toggled.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;

public class UpPersonalDataActivity extends BaseActivity {

    @Bind(R.id.ed_up_text)
    EditText edUpText;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    /**
     * tag comes from "uptag" and is -1 when that extra is absent. content starts as the passed-in
     * text and is emptied by the close button.
     */
    private int tag;
    private String content;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_uppersonaldata);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_left.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setVisibility(View.VISIBLE);
        tv_left.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        iv_back.setVisibility(View.GONE);
        tv_left.setText("取消");
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When SafeUtil.isStrSafe refuses the text, the screen stays open and shows a
                // toast instead of returning a result.
                if (SafeUtil.isStrSafe(edUpText.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("content", edUpText.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    NToast.show("不能为空~");
                }
            }
        });
        tag = getIntent().getIntExtra("uptag", -1);
        content = getIntent().getStringExtra("content");
        if (SafeUtil.isStrSafe(content)) {
            edUpText.setText("" + content);
            // Places the cursor after the pre-filled text, for example at index 5 for a
            // five-character name.
            edUpText.setSelection(content.length());
        }
        ivClose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                edUpText.setText("");
                content = "";
            }
        });

        // Each known tag sets a length filter: 12 characters for tag 1, 25 for tag 2 and 11 digits
        // for tag 3. Any other tag, including the missing -1, keeps the layout's defaults and sets
        // no title here.
        if (tag == 1) {
            setTitle("设置姓名");
            edUpText.setInputType(InputType.TYPE_CLASS_TEXT);
            edUpText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else if (tag == 2) {
            setTitle("设置邮箱");
            edUpText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            edUpText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        } else if (tag == 3) {
            setTitle("设置手机号");
            edUpText.setInputType(InputType.TYPE_CLASS_NUMBER);
            edUpText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }

        // Runs 300 ms after initView on the Handler of the thread running initView. It then
        // focuses the field, toggles the soft keyboard and moves the cursor to the end of any
        // text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edUpText.setFocusable(true);
                edUpText.setFocusableInTouchMode(true);
                edUpText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                edUpText.performClick();
                if (SafeUtil.isStrSafe(edUpText.getText().toString())) {
                    edUpText.setSelection(edUpText.getText().toString().length());
                }
            }
        }, 300);
    }
}
