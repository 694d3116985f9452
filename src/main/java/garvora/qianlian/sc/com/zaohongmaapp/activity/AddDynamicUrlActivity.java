/*
 * Screen where the user enters or edits a link and hands it back to the caller as the "url" result
 * extra. Layout and view binding happen in onActivityCreate; initView then styles the title bar,
 * prefills the field from any incoming "url" extra, and wires the right-hand "完成" button that
 * builds the result and closes the screen.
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

/**
 * 添加链接
 */
public class AddDynamicUrlActivity extends BaseActivity
{

    @Bind(R.id.ed_url)
    EditText edUrl;

    @Override
    protected void onActivityCreate( Bundle savedInstanceState )
    {
        setContentView(R.layout.activity_add_dynamic_url);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {
        setTitle("添加链接");
        setBack();
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setText("完成");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener()
        {
            @Override
            public void singleClick( View v )
            {
                Intent intent = new Intent();
                if(SafeUtil.isStrSafe(edUrl.getText().toString()))
                {
                    // 没有协议头时补上 http://
                    if(edUrl.getText().toString().contains("http://") || edUrl.getText().toString().contains("https://"))
                    {
                        intent.putExtra("url", edUrl.getText().toString());
                    }
                    else
                    {
                        intent.putExtra("url", "http://" + edUrl.getText().toString());
                    }
                }
                // Reached whether or not the text passed the check, so a rejected entry still
                // yields RESULT_OK, only without a "url" extra.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Reads edUrl, so the binding done in onActivityCreate must already have run before
        // initView is called.
        if(SafeUtil.isStrSafe(getIntent().getStringExtra("url")))
        {
            edUrl.setText(getIntent().getStringExtra("url"));
        }
    }
}
