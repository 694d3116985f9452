/*
 * Interview-invitation form that collects a name, phone, address, optional notes and a time, then
 * returns them to the caller as result extras. The time is never typed: tapping the time row opens
 * AddInterviewTimePop, whose callback stores the chosen string in the time field and shows it in
 * tvTime. The "发送" button in the title bar checks that name, phone, address and time all pass
 * SafeUtil.isStrSafe before returning RESULT_OK; otherwise it only shows a toast and the screen
 * stays open.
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

import sj.keyboard.utils.EmoticonsKeyboardUtils;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.AddInterviewTimePop;

public class AddInterviewActivity extends BaseActivity
{

    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.ed_address)
    EditText edAddress;
    @Bind(R.id.ed_info)
    EditText edInfo;
    /**
     * Stays null until the picker callback sets it, and is the only source of the "time" extra.
     */
    private String time;

    @Override
    protected void onActivityCreate( Bundle savedInstanceState )
    {
        setContentView(R.layout.activity_add_interview);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        setBack();
        setTitle("填写面试邀请");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("发送");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setOnClickListener(new OnMyClickListener()
        {
            @Override
            public void singleClick( View v )
            {
                // edInfo is left out of this check, so the notes may be empty while the other four
                // values must all pass.
                if (SafeUtil.isStrSafe(edName.getText().toString()) && SafeUtil.isStrSafe(edPhone.getText().toString()) && SafeUtil.isStrSafe(edAddress.getText().toString()) && SafeUtil.isStrSafe(time))
                {
                    Intent intent = new Intent();
                    intent.putExtra("time", time);
                    intent.putExtra("name", edName.getText().toString());
                    intent.putExtra("phone", edPhone.getText().toString());
                    intent.putExtra("info", edInfo.getText().toString());
                    intent.putExtra("address", edAddress.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    NToast.show("请先完善以上所有信息哦~");
                }
            }
        });
        rlTime.setOnClickListener(new OnMyClickListener()
        {
            @Override
            public void singleClick( View v )
            {
                // Hides the soft keyboard from the tapped row before the picker opens over the
                // form.
                EmoticonsKeyboardUtils.closeSoftKeyboard(v);
                AddInterviewTimePop addInterviewTimePop = new AddInterviewTimePop(AddInterviewActivity.this);
                addInterviewTimePop.setListener(new AddInterviewTimePop.ReturnTimeStr()
                {
                    @Override
                    public void onSubmit( String str , String date  , int when)
                    {
                        // Only str is kept; the date and when values the picker also reports are
                        // ignored here.
                        time = str;
                        tvTime.setText(time);
                    }
                });
                // The popup is shown anchored to the title bar.
                addInterviewTimePop.setShowWithView(title_bar);
            }
        });

    }
}
