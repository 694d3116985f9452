/*
 * Shows a form to add or edit one work-experience entry: company name, a three-level position,
 * working hours and a description. An "id" extra of 0 means a new entry; any other id shows the
 * delete action and loads the stored entry through getData. The position comes from a bottom
 * dialog whose Selector requests each level through getLinkage, with getDatas wrapping the
 * results. The chosen ids are kept in post_lv1 to post_lv3, and a time popup fills working_hours.
 * sava posts these values with id, then sends a REFRESH event and closes; del removes the entry
 * and closes.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.WorkExperience;
import garvora.qianlian.sc.com.zaohongmaapp.callback.DataProvider;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ISelectAble;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.SelectedListener;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.InputMethodManagerUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.BottomDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.AddWorkExperienceTimePop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class AddWorkExperienceActivity extends BaseActivity {

    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_del)
    TextView tv_del;
    @Bind(R.id.ed_text)
    EditText edText;

    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_experience);
        ButterKnife.bind(this);
    }

    /**
     * Turns a plain View.OnClickListener into a span that can be clicked. The empty
     * updateDrawState stops ClickableSpan from drawing its default underline and link colour, so
     * the text keeps the colour set on the TextView.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override public void updateDrawState(TextPaint ds) {}
    }

    /**
     * Also passed to sava, so one save call either creates an entry (0) or updates the entry with
     * this id.
     */
    private int id = 0;//id 是 0 添加  不是修改
    /**
     * post_lv1 to post_lv3 hold the ids picked at levels 0, 1 and 2 of the position selector; they
     * stay 0 until a selection is made.
     */
    private int post_lv1 = 0;
    private int post_lv2 = 0;
    private int post_lv3 = 0;
    /**
     * Set only by the time popup's onSubmit; null until the user picks a time.
     */
    private String working_hours;

    @Override
    protected void initView() {
        // A missing extra gives 0, so the screen opens in add mode.
        id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            tv_del.setVisibility(View.VISIBLE);
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is deleted only after the user confirms. del runs asynchronously,
                    // so the dialog closes before the server replies.
                    showDialog("", "删除", "确定要删除该条工作经历？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            del();
                            askDialog.dismiss();
                        }
                    });

                }
            });
        } else {
            tv_del.setVisibility(View.GONE);
        }
        setBack();
        setTitle("工作经历详情");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        // The span covers indices 0 to 2, which is the whole two-character label, so a tap
        // anywhere on it calls sava.
        SpannableString builder = new SpannableString("保存");
        Clickable clickableSpan2 = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sava();
            }
        });
        builder.setSpan(clickableSpan2, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped span from flashing a coloured background.
        tv_right.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_right.setText(builder);
        tv_right.setMovementMethod(LinkMovementMethod.getInstance());// 表明点击事件生效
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
                InputMethodManagerUtil.hintKeyBoard(AddWorkExperienceActivity.this);
                showTimeDialog();
            }
        });

        // Loads the stored entry only in edit mode, after all listeners are attached.
        if (id != 0) {
            getData();
        }
    }

    private void getData() {
        showProgress();
        ApiManager.getWorkExperience(id, new OnRequestSubscribe<BaseBean<WorkExperience>>() {
            @Override
            public void onSuccess(BaseBean<WorkExperience> bean) {
                // With null data the form is left as it is. The "" prefix turns each value into a
                // String for setText.
                if (bean.getData() != null) {
                    edName.setText("" + bean.getData().getCorporate_name());
                    tvTime.setText("" + bean.getData().getWorking_hours());
                    edText.setText("" + bean.getData().getWorking_content());
                    tvWork.setText("" + bean.getData().getPosition());
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // Clears the progress shown at the start of getData.
                dismissProgress();
            }
        });
    }

    /**
     * 保存
     */
    private void sava() {
        showProgress();
        // Sends the name and description as typed, plus the id and the values kept by the two
        // dialogs.
        ApiManager.saveWorkExperienceInfo(edName.getText().toString(), id, post_lv1, post_lv2, post_lv3, edText.getText().toString(), working_hours, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                // Screens listening for EventCode.REFRESH are notified before this one finishes.
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH));
                finish();
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Fetches the children of preId, with a fixed second argument of 2, and passes them to the
     * selector's receiver. On error the receiver is not called and only a toast is shown.
     */
    private void getLinkage(int preId, final DataProvider.DataReceiver receiver) {
        ApiManager.getCityAndJobLinkage(preId, 2, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> bean) {
                // Assumes the response carries data; getDatas copes with a null or empty list but
                // not with null data.
                receiver.send(getDatas(bean.getData().getList()));
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Wraps each ChoiceBean.ListBean in an ISelectAble that returns the item's name and id. A null
     * or empty list gives an empty list, never null. For example, two items yield two entries in
     * the same order.
     */
    private ArrayList<ISelectAble> getDatas(List<ChoiceBean.ListBean> list) {
        ArrayList<ISelectAble> data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i).getName();
                // This local id shadows the activity's id field, so getId returns the list item's
                // id, not the entry being edited.
                int id = list.get(i).getId();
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
                        // The item returns itself as its argument.
                        return this;
                    }
                });
            }
        }
        return data;
    }

    /**
     * Unlike sava, this shows no progress and sends no REFRESH event; on success it shows the
     * server message and closes.
     */
    private void del() {
        ApiManager.delWorkExperience(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show(bean.getMessage());
                finish();
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showChooseDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        // A Selector with three levels. Every time it asks for a level, getLinkage is called with
        // the parent's preId; currentDeep is only logged.
        Selector selector = new Selector(this, 3);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                getLinkage(preId, receiver);
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // selectAbles holds one item per level, index 0 to 2. The visible text shows the
                // deepest level, and all three ids are kept for sava. Example: picking ids 3, 17
                // and 42 sets post_lv1 to 3, post_lv2 to 17 and post_lv3 to 42.
                tvWork.setText(selectAbles.get(2).getName());
                post_lv1 = selectAbles.get(0).getId();
                post_lv2 = selectAbles.get(1).getId();
                post_lv3 = selectAbles.get(2).getId();
                dialog.dismiss();
            }
        });
        dialog.init(this, selector, 0.7);
        dialog.show();
    }

    private void showTimeDialog() {
        // The popup is anchored to the title bar. Only the time string is kept; statime and
        // workTime are ignored.
        AddWorkExperienceTimePop addWorkExperienceTimePop = new AddWorkExperienceTimePop(AddWorkExperienceActivity.this);
        addWorkExperienceTimePop.setShowWithView(title_bar);
        addWorkExperienceTimePop.setListener(new AddWorkExperienceTimePop.ReturnTimeStr() {
            @Override
            public void onSubmit(String time, String statime, int workTime) {
                // The same string is stored for sava and shown in tvTime, so what the user sees is
                // what gets saved.
                working_hours = time;
                tvTime.setText(time);
            }
        });
    }
}
