/*
 * Shows one interview invitation under a blue title bar with a white title and back icon. The
 * screen starts a progress indicator as soon as its layout is bound. initView then requests the
 * invitation by the id passed in the intent extra "id", and the response fills five labelled
 * lines. The request's onFinished closes the progress, so it disappears on both success and error.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.InterviewInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

public class InterviewDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interview_details);
        ButterKnife.bind(this);
        showProgress();
    }

    @Override
    protected void initView() {
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        setBack();
        setTitle("面试邀请");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        getInfo();
    }

    private void getInfo() {
        // The id comes only from the launching intent's "id" string extra, so callers must put it
        // there as a string.
        ApiManager.interviewInfo(getIntent().getStringExtra("id"), new OnRequestSubscribe<BaseBean<InterviewInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<InterviewInfoBean> data) {
                // Each line is a label plus a value in one builder, with grey applied to the label
                // only. For example, "面试时间：" is five characters, so the span runs from 0 to 5 and
                // the time after it keeps the view's own colour. With exclusive ends, text later
                // inserted at either edge would not turn grey.
                SpannableStringBuilder groupBuilder = new SpannableStringBuilder("面试时间：" + data.getData().getInterview_time());
                groupBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTime.setText(groupBuilder);
                SpannableStringBuilder groupBuilder2 = new SpannableStringBuilder("面试地址：" + data.getData().getSite());
                groupBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAddress.setText(groupBuilder2);
                // The contact label is four characters, one shorter than the others, hence 0 to 4
                // here. The end index must follow the label length whenever a label changes.
                SpannableStringBuilder groupBuilder3 = new SpannableStringBuilder("联系人：" + data.getData().getName());
                groupBuilder3.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvName.setText(groupBuilder3);
                SpannableStringBuilder groupBuilder4 = new SpannableStringBuilder("联系电话：" + data.getData().getMobile());
                groupBuilder4.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPhone.setText(groupBuilder4);
                SpannableStringBuilder groupBuilder5 = new SpannableStringBuilder("备注信息：" + data.getData().getRemarks());
                groupBuilder5.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvInfo.setText(groupBuilder5);
            }

            @Override
            public void onError(Exception ex) {
                // Errors only show a parsed message; the five lines keep whatever text the layout
                // gave them.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
}
