/*
 * Collects a review made of a star score, a three-level job category, a working-time string and
 * free text, then posts them with the id from the intent. Each job level is fetched from the
 * server as the user drills down in a Selector shown in a bottom dialog, and the chosen ids land
 * in post_lv1 to post_lv3. A time popup writes working_hours. The submit button sends only when
 * every part is filled; on success the activity posts a REFRESHPRICE event and closes.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hedgehog.ratingbar.RatingBar;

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
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.AddWorkExperienceTimePop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class InputCommentActivity extends BaseActivity {

    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.tv_work_time)
    TextView tvWorkTime;
    @Bind(R.id.rl_work_time)
    RelativeLayout rlWorkTime;
    @Bind(R.id.ed_text)
    EditText edText;

    /**
     * Ids of the chosen job levels; 0 means not yet chosen, which the submit check rejects.
     */
    private int post_lv1 = 0;
    private int post_lv2 = 0;
    private int post_lv3 = 0;
    /**
     * Null until the time popup returns a value, so submit is refused until then.
     */
    private String working_hours;

    /**
     * Starts at 5.0 to match the bar's initial five stars and follows each rating change as a
     * double.
     */
    private double sore = 5.0;

    private String id;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_comment);
    }

    @Override
    protected void initView() {
        setBack();
        iv_back.setImageResource(R.mipmap.icon_white_back);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        bar_line.setVisibility(View.GONE);
        // Passed unchanged to commentCompany with the review.
        id = getIntent().getStringExtra("id");

        tv_right.setText("匿名提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // All five conditions must hold: hours chosen, non-empty text per SafeUtil, and
                // each of the three job levels set; otherwise a toast asks the user to complete
                // the form.
                if (SafeUtil.isStrSafe(working_hours) &&
                        SafeUtil.isStrSafe(edText.getText().toString()) &&
                        post_lv1 != 0 &&
                        post_lv2 != 0 &&
                        post_lv3 != 0)
                    post();
                else
                    NToast.show("请先完善信息~！");
            }
        });

        rlWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(2);
            }
        });

        rlWorkTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });

        ratingbar.setStar(5);
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                sore = RatingCount;
            }
        });
    }

    private void showChooseDialog(final int type) {

        final BottomDialog dialog = new BottomDialog(this);

        // Type 2 builds a three-level selector and any other type two levels; only type 2 is used,
        // matching the three post_lv fields.
        Selector selector = new Selector(this, type == 2 ? 3 : 2);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                getLinkage(type, preId, receiver);
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // Indexes 0 to 2 are read, so the list must hold one item per level of the
                // three-level selector; the label shows only the deepest name.
                if (type == 2) {
                    tvWork.setText(selectAbles.get(2).getName());
                    post_lv1 = selectAbles.get(0).getId();
                    post_lv2 = selectAbles.get(1).getId();
                    post_lv3 = selectAbles.get(2).getId();
                }
                dialog.dismiss();
            }
        });

        dialog.init(InputCommentActivity.this , selector , 0.7);
        dialog.show();
    }

    private ArrayList<ISelectAble> getDatas(List<ChoiceBean.ListBean> list) {
        ArrayList<ISelectAble> data = new ArrayList<>();
        // A null or empty list gives an empty result rather than an error.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Copied to final locals so each anonymous item keeps its own name and id.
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
                        // Returns the item itself rather than the source ChoiceBean entry.
                        return this;
                    }
                });
            }
        }
        return data;
    }

    private void getLinkage(final int type, int pid, final DataProvider.DataReceiver receiver) {
        ApiManager.getCityAndJobLinkage(pid, type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                // On error the receiver is never sent anything; only a toast is shown.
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

    private void post() {
        // The first argument is fixed at -1, and the score goes as the double taken from the
        // rating bar.
        ApiManager.commentCompany(
                -1,
                edText.getText().toString(),
                sore,
                id, post_lv1, post_lv2, post_lv3, working_hours, new OnRequestSubscribe<BaseBean<CompanyReplayBean>>() {
                    @Override
                    public void onSuccess(BaseBean<CompanyReplayBean> data) {
                        NToast.show(data.getMessage());
                        // Broadcast through EventBusUtil before finishing, so listeners learn that
                        // the review was saved.
                        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHPRICE));
                        finish();
                    }

                    @Override
                    public void onError(Exception ex) {
                        // A failure shows the exception's message and keeps the form open for
                        // another try.
                        NToast.show(ex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    private void showTimeDialog(){
        AddWorkExperienceTimePop addWorkExperienceTimePop = new AddWorkExperienceTimePop(this);
        addWorkExperienceTimePop.setShowWithView(title_bar);
        addWorkExperienceTimePop.setListener(new AddWorkExperienceTimePop.ReturnTimeStr() {
            @Override
            public void onSubmit(String str, String id, int whenid) {
                // Only the display string is kept; the id and whenid values from the popup are
                // ignored.
                working_hours = str;
                tvWorkTime.setText(str);
            }
        });
    }
}
