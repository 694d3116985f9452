/*
 * Shows one notification message: the screen uses a blue title bar with a white title and a white
 * back icon, and puts the intent's "text" extra into the content view. The view is bound in
 * onActivityCreate before initView uses it.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;

public class MsgDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Applies the same white-on-blue title bar styling as the other screens in this package.
        setBack();
        setTitle("通知消息");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        // The text is shown exactly as the caller passed it in the "text" extra.
        tvContent.setText(getIntent().getStringExtra("text"));
    }
}
