/*
 * Screen for posting an article made of two text fields and an optional circle. The circle is
 * picked in another activity and returned through onActivityResult. The title bar's right button
 * posts only when both fields pass SafeUtil.isStrSafe. postDynamic then sends the text, the second
 * field's value and circle_id, which is -1 when no circle was chosen. On success it broadcasts
 * REFRESHDYNIMA over EventBus and shows a status dialog. The activity registers with EventBus when
 * created, unregisters in onDestroy, and closes itself when a REFRESH event arrives.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.InputMethodManagerUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.PostDynamicStatusDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class AddArticleActivity extends BaseActivity {

    @Bind(R.id.tv_add_url)
    EditText tvAddUrl;
    @Bind(R.id.ed_text)
    EditText edText;
    @Bind(R.id.tv_way)
    TextView tvWay;
    @Bind(R.id.rl_way)
    RelativeLayout rlWay;


    /**
     * Request code used to launch the circle picker and to recognise its result.
     */
    private int REQUEST_ADD_C = 7667;
    /**
     * -1 means no circle chosen; it is also the fallback when the result lacks the extra.
     */
    private int circle_id = -1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_article);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
    }

    @Override
    protected void initView() {
        setTitle("发布文章");
        setBack();
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setText("发布");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (SafeUtil.isStrSafe(edText.getText().toString()) && SafeUtil.isStrSafe(tvAddUrl.getText().toString())) {
                    post();
                } else {
                    NToast.show("不能发布空信息的动态哦~！");
                }
            }
        });

        rlWay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Hides the keyboard before leaving for the picker.
                InputMethodManagerUtil.hintKeyBoard(AddArticleActivity.this);
                IntentManager.startMineCircleActivity(AddArticleActivity.this, 1, REQUEST_ADD_C);
            }
        });
    }

    private void post() {
        // Parameters this screen does not use are sent as empty strings or 0.
        ApiManager.postDynamic(circle_id, "", edText.getText().toString(), 0, "", "", "", tvAddUrl.getText().toString(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHDYNIMA));
                PostDynamicStatusDialog postDynamicStatusDialog = new PostDynamicStatusDialog(AddArticleActivity.this);
                postDynamicStatusDialog.show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, keeps the earlier circle choice.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_C) {
                // Assumes a RESULT_OK reply carries an Intent; a null data would throw here.
                circle_id = data.getIntExtra("circle_id", -1);
                tvWay.setText(data.getStringExtra("circle_name"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread. Codes other than REFRESH are
     * ignored, and exceptions while handling are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESH:
                        finish();
                        break;
                }
            } catch (Exception e) {
            }
        }

    }
}
