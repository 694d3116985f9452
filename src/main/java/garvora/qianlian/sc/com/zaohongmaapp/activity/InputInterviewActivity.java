/*
 * Lets a user write an interview experience for the item whose ID arrives in the intent extra
 * "id", rate its difficulty and pick a three-level job category. The three difficulty views call
 * ctrlIcon, which stores the level and lights one icon. The job row opens a bottom dialog whose
 * Selector loads each level through getLinkage and stores the chosen IDs in post_lv1 to post_lv3.
 * The title bar's right button checks those fields and the text, then post() sends them; success
 * broadcasts a refresh event and closes the screen.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.graphics.drawable.Drawable;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyReplayBean;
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

public class InputInterviewActivity extends BaseActivity {
    @Bind(R.id.tv_rongyi)
    TextView tvRongyi;
    @Bind(R.id.tv_yiban)
    TextView tvYiban;
    @Bind(R.id.tv_hennan)
    TextView tvHennan;
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.ed_text)
    EditText edText;

    /**
     * Starts at 1; ctrlIcon sets the chosen level 1 to 3, which post() sends. The submit check
     * rejects only -1.
     */
    private int difficulty = 1;
    /**
     * IDs of the first, second and third job levels picked in the selector; 0 means nothing has
     * been picked yet, which the submit check treats as incomplete.
     */
    private int post_lv1 = 0;
    private int post_lv2 = 0;
    private int post_lv3 = 0;
    /**
     * Value of the intent extra "id", read in initView and sent unchanged with the post; it is
     * null if the extra was not supplied.
     */
    private String id;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_interview);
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

        // Submission is blocked with a toast while the text fails SafeUtil.isStrSafe or any of the
        // three level IDs is still 0, so a job must be picked through the dialog before post()
        // runs.
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (difficulty == -1 || !SafeUtil.isStrSafe(edText.getText().toString()) || post_lv1 == 0 || post_lv2 == 0 || post_lv3 == 0) {
                    NToast.show("请先完善信息~！");
                    return;
                }
                post();
            }
        });

        rlWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(2);
            }
        });
        tvRongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctrlIcon(1);
            }
        });
        tvYiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctrlIcon(2);
            }
        });
        tvHennan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctrlIcon(3);
            }
        });
    }

    /**
     * 显示选择控件，type 为 2 时显示三级
     */
    private void showChooseDialog(final int type) {
        final BottomDialog dialog = new BottomDialog(this);
        // Type 2 gives a three-level selector and any other type gives two, so the selection
        // listener below reads index 2 only for type 2.
        Selector selector = new Selector(this, type == 2 ? 3 : 2);
        //往选择器注入数据提供者以及点击事件监听
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                // Each time the selector needs a level, it passes the ID chosen at the previous
                // level; getLinkage sends that with the type and answers through the same
                // receiver.
                getLinkage(type, preId, receiver);
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @SuppressWarnings("all")
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // The label shows only the last level's name, while all three IDs are kept for
                // post(). With any other type nothing is stored, but the dialog still closes.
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
     * Wraps each server item in an ISelectAble, and a null or empty list yields an empty list. For
     * example, one item with ID 5 becomes one entry whose getId() returns 5.
     */
    private ArrayList<ISelectAble> getDatas(List<ChoiceBean.ListBean> list) {
        ArrayList<ISelectAble> data = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final String name = list.get(i).getName();
                final int id = list.get(i).getId();
                // name and id are copied into final locals so each anonymous entry keeps its own
                // values; getArg returns the entry itself.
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

        // preId goes first and type second in this call, the reverse of this method's parameters.
        ApiManager.getCityAndJobLinkage(preId, type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                receiver.send(getDatas(data.getData().getList()));
            }

            @Override
            public void onError(Exception ex) {
                // On failure the error is shown and the receiver is never sent data for that
                // level.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //面试经验提交
    private void post() {
        // Sends the typed text, the stored difficulty, the intent ID and the three level IDs in
        // one request; unlike the salary screen, no progress indicator is shown.
        ApiManager.addCompanyHomeInterviewExperience(-1, edText.getText().toString(), difficulty, id, post_lv1, post_lv2, post_lv3, new OnRequestSubscribe<BaseBean<CompanyReplayBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyReplayBean> data) {
                NToast.show(data.getMessage());
                // The REFRESHPRICE event is posted before the screen closes. On error neither
                // happens, and the user stays here with the exception message shown.
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHPRICE));
                finish();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //先把三个难度图标都置为未选中，再点亮所选的一个
    private void ctrlIcon(int index) {
        // All three icons are first reset to their unselected image so that exactly one stays lit.
        // setBounds is needed because setCompoundDrawables draws with the bounds already set on
        // the drawable.
        difficulty = index;
        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_rongyi_un);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tvRongyi.setCompoundDrawables(null, drawable2, null, null);
        Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_hennan_un);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tvHennan.setCompoundDrawables(null, drawable1, null, null);
        Drawable drawable3 = getResources().getDrawable(R.mipmap.icon_yiban_un);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        tvYiban.setCompoundDrawables(null, drawable3, null, null);
        if (index == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_rongyi);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvRongyi.setCompoundDrawables(null, drawable, null, null);
        } else if (index == 2) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_yiban);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvYiban.setCompoundDrawables(null, drawable, null, null);
        } else {
            // Any index other than 1 or 2 lights the third icon, though only 3 is passed in.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_hennan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvHennan.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
