/*
 * Lets the user read and edit their self-evaluation text. Creation shows the progress indicator;
 * initView sets up a white-on-blue title bar with a save button and calls getData, whose
 * onFinished hides the indicator. Saving sends the text, posts a REFRESH event through
 * EventBusUtil and closes the screen. Errors only show a toast and keep the screen open.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SelfCommentInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class SelfCommentActivity extends BaseActivity {
    @Bind(R.id.ed_text)
    EditText edText;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_comment);
        ButterKnife.bind(this);
        // Progress shown here is hidden in getData's onFinished, so it covers the request that
        // initView starts.
        showProgress();
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("个人评价");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The save request is sent only when SafeUtil.isStrSafe accepts the text;
                // otherwise a toast says the content cannot be empty.
                if (SafeUtil.isStrSafe(edText.getText().toString())) {
                    save();
                } else {
                    NToast.show("内容不能为空哦~");
                }
            }
        });
        getData();
    }

    private void getData() {
        //获取简历评价信息
        ApiManager.getSelfCommentInfo(new OnRequestSubscribe<BaseBean<SelfCommentInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<SelfCommentInfoBean> data) {
                // Server text fills the box only when present, and the cursor moves to its end so
                // typing continues after it.
                if (data.getData() != null && SafeUtil.isStrSafe(data.getData().getEvaluation_content())) {
                    edText.setText(data.getData().getEvaluation_content());
                    edText.setSelection(data.getData().getEvaluation_content().length());
                }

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

    private void save() {
        // Hidden again in onFinished.
        showProgress();
        ApiManager.saveSelfCommentInfo(edText.getText().toString(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Only on success is REFRESH posted and the screen closed; on error the typed text
                // stays for another try.
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH));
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
