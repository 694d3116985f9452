/*
 * Shows one work-experience entry passed in the launching intent: it styles the inherited title
 * bar, reads the parcelable "bean" extra, and copies company, position, hours and content into
 * four bound text views, or shows a toast and closes when the extra is missing.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeDetailsBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

public class WorkExperienceActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    private ResumeDetailsBean.WorkeExperienceBean bean;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_experience);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("工作经历");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        // If the intent has no extra under the key "bean", this returns null and the else branch
        // runs.
        bean = getIntent().getParcelableExtra("bean");
        if (bean != null) {
            // Concatenating with "" turns each getter's value into text whatever its type.
            tvName.setText("" + bean.getCorporate_name());
            tvWork.setText("" + bean.getPosition());
            tvTime.setText("" + bean.getWorking_hours());
            tvContent.setText("" + bean.getWorking_content_all());
        } else {
            NToast.show("参数错误");
            finish();
        }

    }
}
