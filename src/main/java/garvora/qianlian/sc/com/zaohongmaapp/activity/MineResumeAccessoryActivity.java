/*
 * Shows a fixed notice, under a blue title bar with a white back arrow, that attachment resumes
 * can only be uploaded from a computer. onActivityCreate inflates and binds the layout. initView
 * then fills tvWork, which stays null until that binding has run.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;

/**
 * 附件简历提示
 */

public class MineResumeAccessoryActivity extends BaseActivity {

    @Bind(R.id.tv_work)
    TextView tvWork;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_resume_accessory);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("附件简历");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        // The newline puts the site address on its own line below the notice.
        tvWork.setText("附件简历仅支持电脑端上传\n（www.recruit.example）");
    }

}
