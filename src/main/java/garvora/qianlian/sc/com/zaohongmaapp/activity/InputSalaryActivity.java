/*
 * Lets a user submit salary text with a three-level job category for the item whose ID arrives in
 * the intent extra "id". The job row opens a bottom dialog whose Selector loads each level through
 * getLinkage and stores the three chosen IDs. The title bar's right button checks those IDs and
 * the text before post() sends them. A progress indicator covers the request, and success
 * broadcasts a refresh event and closes the screen.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.callback.DataProvider;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ISelectAble;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.SelectedListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.BottomDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class InputSalaryActivity extends BaseActivity {
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.rl_work)
    RelativeLayout rl_work;
    @Bind(R.id.ed_text)
    EditText edText;

    /**
     * Level IDs from the selector; each stays 0 until a job has been picked, which blocks
     * submission.
     */
    private int post_lv1 = 0;
    private int post_lv2 = 0;
    private int post_lv3 = 0;
    private String id;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_salary);
    }

    @Override
    protected void initView() {
        setBack();
        iv_back.setImageResource(R.mipmap.icon_white_back);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        bar_line.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");
        tv_right.setText("匿名提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));

        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {

                // Unlike the interview screen there is no difficulty to check, only the text and
                // the three level IDs.
                if (!SafeUtil.isStrSafe(edText.getText().toString()) || post_lv1 == 0 || post_lv2 == 0 || post_lv3 == 0) {
                    NToast.show("请先完善信息~！");
                    return;
                }

                post();
            }
        });

        rl_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(2);
            }
        });

    }

    /**
     * 显示选择控件，type 为 2 时显示三级
     */
    private void showChooseDialog(final int type) {
        final BottomDialog dialog = new BottomDialog(this);
        // Only type 2 is passed, giving three levels, which the listener below relies on when it
        // reads index 2.
        Selector selector = new Selector(this, type == 2 ? 3 : 2);
        //往选择器注入数据提供者以及点击事件监听
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                // For each level the selector supplies the previous level's ID, which getLinkage
                // sends with the type before answering through the receiver.
                getLinkage(type, preId, receiver);
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @SuppressWarnings("all")
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // With type 2 the label shows the last level's name and all three IDs are stored;
                // the dialog closes either way.
                if (type == 2) {
                    tvWork.setText(selectAbles.get(2).getName());
                    post_lv1 = selectAbles.get(0).getId();
                    post_lv2 = selectAbles.get(1).getId();
                    post_lv3 = selectAbles.get(2).getId();
                }
                dialog.dismiss();
            }
        });

        dialog.init(this, selector, 0.7);
        dialog.show();
    }

    /**
     * A null or empty server list becomes an empty list. Otherwise each item keeps its own name
     * and ID in an anonymous ISelectAble whose getArg returns itself.
     */
    private ArrayList<ISelectAble> getDatas(List<ChoiceBean.ListBean> list) {
        ArrayList<ISelectAble> data = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final String name = list.get(i).getName();
                final int id = list.get(i).getId();
                data.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public int getId() {
                        return id;
                    }

                    @Override
                    public Object getArg() {
                        return this;
                    }
                });
            }
        }
        return data;
    }

    /**
     * 获取联动数据
     */
    private void getLinkage(int type, int preId, final DataProvider.DataReceiver receiver) {

        // The argument order is preId then type, reversed from this method's signature. Errors are
        // shown and leave the receiver without data.
        ApiManager.getCityAndJobLinkage(preId, type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                receiver.send(getDatas(data.getData().getList()));
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    //薪资提交
    private void post() {
        // The progress indicator shown here is hidden in onFinished. The salary request returns a
        // plain BaseBean, so only its message is used.
        showProgress();
        ApiManager.addCompanyHomeWagesInfo(id, edText.getText().toString(), post_lv1, post_lv2, post_lv3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // The refresh event and finish() happen only on success; on error the parsed
                // exception is shown and the screen stays open for another try.
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHPRICE));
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
