/*
 * Screen for creating or editing one work-experience entry of a resume and handing it back to the
 * caller as the activity result. initView takes an entry from the "bean" extra or starts a blank
 * one, fills the fields, and wires the save label in the title bar, the delete text, the post
 * picker and the time picker. The post picker is a three-level Selector: each level is fetched
 * through getLinkage and wrapped by getDatas, and the final choice writes post ids and name into
 * the shared bean. Save and delete both return that bean under "bean" with RESULT_OK.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.DataProvider;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ISelectAble;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.SelectedListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.InputMethodManagerUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.BottomDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.AddWorkExperienceTimePop;

public class AddWorkExperienceByLtActivity extends BaseActivity {
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;

    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_del)
    TextView tv_del;
    @Bind(R.id.ed_text)
    EditText edText;
    /**
     * The entry being edited. The save span, the delete dialog, the post selector and the time pop
     * all write into this one object, and it is what goes back to the caller.
     */
    private ResumeInfoBean.WorkeExperienceBean bean;

    /**
     * initView reads the bound fields, so it relies on ButterKnife.bind here having already run.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_experience);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // When the caller passes no entry, a new one is created and delete is hidden, since there
        // is nothing to remove yet.
        bean = getIntent().getParcelableExtra("bean");
        if (bean == null) {
            bean = new ResumeInfoBean.WorkeExperienceBean();
            bean.setPosition(" ");
            tv_del.setVisibility(View.GONE);
        } else {
            // Concatenating with "" turns each value into text; a null value shows as the literal
            // word null.
            edName.setText(bean.getCorporate_name() + "");
            tvWork.setText(bean.getPosition() + "");
            tvTime.setText(bean.getWorking_hours() + "");
            edText.setText(bean.getWorking_content() + "");
            tv_del.setVisibility(View.VISIBLE);
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming sets del and returns the entry as an ordinary OK result. Unlike
                    // save, this path neither re-reads the text fields nor sets local_id nor runs
                    // the completeness check.
                    showDialog("", "删除", "确定要删除该条工作经历？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bean.setDel(true);
                            Intent intent = new Intent();
                            intent.putExtra("bean", bean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            askDialog.dismiss();
                        }
                    });
                }
            });
        }

        setBack();
        setTitle("工作经历详情");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        // The title bar's right text becomes a clickable span, so tapping the label runs the save
        // check below.
        SpannableString builder = new SpannableString("保存");
        Clickable clickable = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text fields are copied into the entry first. Any post level equal to -1
                // blocks saving, and so does a failed string check on name, content or hours.
                bean.setCorporate_name(edName.getText().toString());
                bean.setWorking_content(edText.getText().toString());
                if (!SafeUtil.isStrSafe(bean.getCorporate_name()) || bean.getPost_lv1() == -1 ||
                        bean.getPost_lv2() == -1 || bean.getPost_lv3() == -1 || !SafeUtil.isStrSafe(bean.getWorking_content()) ||
                        !SafeUtil.isStrSafe(bean.getWorking_hours())) {
                    NToast.show("请先完善以上信息再保存哦");
                    return;
                }
                Intent intent = new Intent();
                // local_id is copied from the launching intent, or -1 when the caller supplied
                // none.
                bean.setLocal_id(getIntent().getIntExtra("local_id",-1));
                intent.putExtra("bean", bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // The span covers indices 0 to 2, which is both characters of the two-character label.
        builder.setSpan(clickable, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the colour drawn over the span while it is pressed.
        tv_right.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_right.setText(builder);
        // LinkMovementMethod is what passes touches on the TextView to the ClickableSpan; without
        // it the save label would not respond.
        tv_right.setMovementMethod(LinkMovementMethod.getInstance());
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));

        rlWork.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showChooseDialog();
            }
        });
        rlTime.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The keyboard is hidden first, because one of the EditTexts may still hold focus
                // when the time pop opens.
                InputMethodManagerUtil.hintKeyBoard(AddWorkExperienceByLtActivity.this);
                showTimeDialog();
            }
        });
    }

    /**
     * Fetches the children of preId and sends them, wrapped by getDatas, to the Selector's
     * receiver. On error only a toast is shown and the receiver gets nothing for that level.
     */
    private void getLinkage(int preId, final DataProvider.DataReceiver receiver) {
        ApiManager.getCityAndJobLinkage(preId, 2, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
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

    /**
     * The Selector is built with depth 3. For each level it calls provideData with the id chosen
     * one level up, and getLinkage answers. On the final choice the listener reads items 0, 1 and
     * 2 as post_lv1 to post_lv3, which clears the save check's -1 test, and the level-3 name
     * becomes the position and the shown text.
     */
    private void showChooseDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        Selector selector = new Selector(this, 3);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, final DataReceiver receiver) {
                Log.i("===", "provideData: " + "currentDeep >>> " + currentDeep + " preId >>> " + preId);
                getLinkage(preId, receiver);
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                tvWork.setText(selectAbles.get(2).getName());
                bean.setPost_lv1(selectAbles.get(0).getId());
                bean.setPost_lv2(selectAbles.get(1).getId());
                bean.setPost_lv3(selectAbles.get(2).getId());
                bean.setPosition(selectAbles.get(2).getName());
                dialog.dismiss();
            }
        });
        dialog.init(this, selector, 0.7);
        dialog.show();
    }

    /**
     * Wraps each server entry in an ISelectAble that captures its name and id in final locals. A
     * null or empty list yields an empty list, which is still sent to the receiver.
     */
    private ArrayList<ISelectAble> getDatas(List<ChoiceBean.ListBean> list) {
        final ArrayList<ISelectAble> data = new ArrayList<>();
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
     * The pop is anchored to the title bar. Only timeStr is kept, as working_hours and as the
     * shown text; date and whenId are not stored.
     */
    private void showTimeDialog() {
        AddWorkExperienceTimePop addWorkExperienceTimePop = new AddWorkExperienceTimePop(this);
        addWorkExperienceTimePop.setShowWithView(title_bar);
        addWorkExperienceTimePop.setListener(new AddWorkExperienceTimePop.ReturnTimeStr() {
            @Override
            public void onSubmit(String timeStr, String date, int whenId) {
                bean.setWorking_hours(timeStr);
                tvTime.setText(timeStr);
            }
        });
    }

    /**
     * ClickableSpan that forwards clicks to a listener. The empty updateDrawState skips the
     * default link colour and underline, so the label keeps the white text colour set on tv_right.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

}
