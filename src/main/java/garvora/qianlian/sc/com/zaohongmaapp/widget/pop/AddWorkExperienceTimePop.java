/*
 * A bottom-anchored popup that lets the user pick a start year and month and an end year and month
 * on four scrolling pickers, then reports the range as one string. The constructor inflates the
 * layout and wires the close and submit taps. It also fills the pickers with the last hundred
 * years and twelve months, sizes the window, and restores window brightness on dismiss.
 * setShowWithView shows the popup and dims the host activity. On submit, chooseTime reads all four
 * pickers again and hands the formatted range to the listener, so setListener must be called
 * before submit is tapped.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MyDateBean;
import garvora.qianlian.sc.com.zaohongmaapp.widget.ScrollerDatePicker;

/**
 * 选择经验时间
 */

public class AddWorkExperienceTimePop extends PopupWindow implements View.OnClickListener {
    private View view;
    ReturnTimeStr returnTimeStr;
    private Context context;
    private ScrollerDatePicker pickYear, pickMonth, pickYear2, pickMonth2;
    private TextView tvClose, tvSubmit;

    /**
     * 定义接口回调
     */

    public interface ReturnTimeStr {
        /**
         * chooseTime passes the same formatted string as both keys and -1 as the third argument.
         */
        void onSubmit(String key1, String key2,int Active);
    }

    /**
     * 回调接口对象
     */
    public void setListener(ReturnTimeStr ReturnTimeStr) {
        this.returnTimeStr = ReturnTimeStr;
    }

    /**
     * context must be an Activity, since initView and lightoff cast it to read the display size
     * and to change the window's alpha.
     */
    public AddWorkExperienceTimePop(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_add_work_experience_time, null);
        initView();
    }

    private void initView() {
        tvClose = view.findViewById(R.id.tv_close);
        tvSubmit = view.findViewById(R.id.tv_submit);
        pickYear = (ScrollerDatePicker) view.findViewById(R.id.pick_year);
        pickMonth = (ScrollerDatePicker) view.findViewById(R.id.pick_month);
        pickYear2 = (ScrollerDatePicker) view.findViewById(R.id.pick_year2);
        pickMonth2 = (ScrollerDatePicker) view.findViewById(R.id.pick_month2);

        // Picker sizes are zero until the first layout pass, so they are pushed to the pickers
        // from a global layout listener.
        ViewTreeObserver viewTreeObserver = pickYear.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so sizes are set once
                        // rather than on every relayout.
                        pickYear.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        pickYear.setControlWidth(pickYear.getWidth(), pickYear.getHeight());
                        // Each month picker takes its paired year picker's width and height, so
                        // both columns in a pair match.
                        pickMonth.setControlWidth(pickYear.getWidth(), pickYear.getHeight());
                        pickYear2.setControlWidth(pickYear2.getWidth(), pickYear2.getHeight());
                        pickMonth2.setControlWidth(pickYear2.getWidth(), pickYear2.getHeight());
                    }
                });

        tvClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        initDate();
        this.setFocusable(true);
        // The window spans the full display width and one third of its height, e.g. a 1080x1920
        // display gives a 1080x640 popup.
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 3;
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        ColorDrawable dw = new ColorDrawable(0xffff0000);
        // 为弹出窗体设置背景
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);
        this.update();

        // This undoes the dimming from setShowWithView however the popup is dismissed, including
        // the close and submit paths.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }

    /**
     * The popup sits at the bottom centre of the window that view belongs to, and the host is then
     * dimmed.
     */
    public void setShowWithView(View view) {
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        // year and month start at today's date; toyear and tomonth keep those values for choosing
        // the default picker positions.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        tomonth = month;
        toyear = year;
        ArrayList<MyDateBean> year_list = new ArrayList<MyDateBean>();
        ArrayList<MyDateBean> month_list = new ArrayList<MyDateBean>();
        // Index i holds the year i years before the current one, so with a current year Y, index 0
        // is Y and index 99 is Y-99.
        for (int i = 0; i < 100; i++) {
            int year = calendar.get(Calendar.YEAR) - i;
            MyDateBean mBean = new MyDateBean();
            mBean.setId(i);
            mBean.setDate(year + "年");
            year_list.add(mBean);
            // Only i = 0 matches toyear, so yearIndex ends at 0 and the year pickers open on the
            // current year.
            if (year == toyear) {
                yearIndex = i;
            }
        }

        pickYear.setData(year_list);
        pickYear.setDefault(yearIndex);
        pickYear.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The label is parsed by stripping its 年 suffix, e.g. "2019年" gives 2019. The
                // month picker is read again so the pair stays in step.
                year = Integer.valueOf(text.replace("年", ""));
                month = Integer.valueOf(pickMonth.getSelectedText().replace("月", ""));

            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // The second year picker shares the same list and default position, so both ends of the
        // range open on the current year.
        pickYear2.setData(year_list);
        pickYear2.setDefault(yearIndex);
        pickYear2.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                year2 = Integer.valueOf(text.replace("年", ""));
                month2 = Integer.valueOf(pickMonth2.getSelectedText().replace("月", ""));

            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // Month labels run from "1月" to "12月" with id x equal to the month minus one, so
        // monthIndex ends as the current month minus one, e.g. March gives 2.
        for (int x = 0; x < 12; x++) {
            int month = x + 1;
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate(month + "月");
            month_list.add(mBean);
            if (month == tomonth) {
                monthIndex = mBean.getId();
            }
        }
        pickMonth.setData(month_list);
        pickMonth.setDefault(monthIndex);
        pickMonth.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                year = Integer.valueOf(pickYear.getSelectedText().replace("年", ""));
                month = Integer.valueOf(text.replace("月", ""));

            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        pickMonth2.setData(month_list);
        // The end month picker reuses the month list and opens on the current month, like the
        // start month picker.
        pickMonth2.setDefault(monthIndex);
        pickMonth2.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                year2 = Integer.valueOf(pickYear2.getSelectedText().replace("年", ""));
                month2 = Integer.valueOf(text.replace("月", ""));

            }

            @Override
            public void selecting(int id, String text) {

            }
        });


    }

    int yearIndex, monthIndex;

    /**
     * When isoff is true the whole host window drops to 30% opacity; otherwise it returns to full
     * opacity.
     */
    public void lightoff(boolean isoff) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        if (isoff) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1.0f;
        }
        ((Activity) context).getWindow().setAttributes(lp);
    }

    int year = 0, month = 0, year2 = 0, month2 = 0, tomonth = 0, toyear = 0;
    private String chooseTimeStr = null;

    private void chooseTime() {
        // The values come straight from the pickers at submit time, so they do not depend on the
        // endSelect callbacks having fired.
        year = Integer.valueOf(pickYear.getSelectedText().replace("年", ""));
        month = Integer.valueOf(pickMonth.getSelectedText().replace("月", ""));
        year2 = Integer.valueOf(pickYear2.getSelectedText().replace("年", ""));
        month2 = Integer.valueOf(pickMonth2.getSelectedText().replace("月", ""));
        // Months below 10 get a leading zero, e.g. 2018, 3, 2021 and 11 give "2018.03-2021.11".
        String mm=month<10?"0"+month:month+"";
        String mm2=month2<10?"0"+month2:month2+"";
        chooseTimeStr =year+"."+mm+"-"+year2+"."+mm2;
        // The listener runs before the popup dismisses, and returnTimeStr must already have been
        // set through setListener.
        returnTimeStr.onSubmit(chooseTimeStr, chooseTimeStr,-1);
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Taps on any view other than these two are ignored.
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_submit:
                chooseTime();
                break;
        }
    }
}
