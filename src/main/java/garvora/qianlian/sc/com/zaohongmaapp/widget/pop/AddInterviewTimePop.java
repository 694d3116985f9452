/*
 * Bottom popup that picks a month, day, hour and minute on four ScrollerDatePicker wheels. The
 * wheel names do not match their contents: pickYear holds months, pickMonth days, pickYear2 hours
 * and pickMonth2 minutes. The constructor inflates the layout, and initView finds the wheels,
 * sizes the popup and fills the wheels through initDate; changing the month rebuilds the day
 * wheel. setShowWithView shows the popup and dims the activity, and the dismiss listener undims
 * it. Submitting reads all four wheels, formats them as MM-dd HH:mm and passes the result to the
 * ReturnTimeStr listener.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class AddInterviewTimePop extends PopupWindow implements View.OnClickListener {

    /**
     * Latest picked values, written by the wheels' endSelect callbacks and read again from the
     * wheels in chooseTime.
     */
    int year = 0;
    int month = 0;
    int day = 0;
    int hh = 0;
    int ss = 0;

    /**
     * Snapshot of the date when the popup is built; toyear is the only year used to count the days
     * in a month.
     */
    int tomonth = 0;
    int toyear = 0;
    int today = 0;
    /**
     * Default wheel positions: monthIndex becomes tomonth - 1 and dayIndex becomes today - 1.
     */
    int yearIndex;
    int monthIndex;
    int dayIndex;

    private String chooseTimeStr = null;

    private TextView tvClose, tvSubmit;
    private ScrollerDatePicker pickYear, pickMonth, pickYear2, pickMonth2;


    private Context context;
    private View view;

    /**
     * context is cast to Activity in initView and lightoff, so any other kind of Context throws
     * ClassCastException.
     */
    public AddInterviewTimePop(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_add_interview_time, null);
        initView();
    }

    /**
     * Must be set before the user submits, because chooseTime calls onSubmit without a null check.
     */
    ReturnTimeStr returnTimeStr;

    public void setListener(ReturnTimeStr returnTimeStr) {
        this.returnTimeStr = returnTimeStr;
    }

    private void initView() {
        tvClose = ((TextView) view.findViewById(R.id.tv_close));
        tvSubmit = ((TextView) view.findViewById(R.id.tv_submit));
        pickYear = ((ScrollerDatePicker) view.findViewById(R.id.pick_year));
        pickMonth = ((ScrollerDatePicker) view.findViewById(R.id.pick_month));
        pickYear2 = ((ScrollerDatePicker) view.findViewById(R.id.pick_year2));
        pickMonth2 = ((ScrollerDatePicker) view.findViewById(R.id.pick_month2));
        // Wheel sizes are only known after layout, so the listener removes itself and runs once,
        // giving all four wheels pickYear's width and height.
        ViewTreeObserver viewTreeObserver = pickYear.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pickYear.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                pickYear.setControlWidth(pickYear.getWidth(), pickYear.getHeight());
                pickMonth.setControlWidth(pickYear.getWidth(), pickYear.getHeight());
                pickYear2.setControlWidth(pickYear.getWidth(), pickYear.getHeight());
                pickMonth2.setControlWidth(pickYear.getWidth(), pickYear.getHeight());
            }
        });
        tvClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        initDate();
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体的宽
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // 设置SelectPicPopupWindow弹出窗体的高
        int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 3;
        // Full screen width and one third of the screen height; for example, a 1920 px tall screen
        // gives 640.
        this.setWidth(w);
        this.setHeight(h);
        ColorDrawable dw = new ColorDrawable(Color.RED);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);

        this.update();

        // Runs on every dismissal, whether by close, by submit or otherwise, so the dim from
        // setShowWithView is always undone.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                lightoff(false);
            }
        });
    }

    public void setShowWithView(View view) {
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The activity is dimmed only after showAtLocation, and the dismiss listener resets it.
        lightoff(true);
    }

    private void initDate() {

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so adding 1 gives 1 to 12 to match the month labels.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        tomonth = month;
        toyear = year;
        today = day;
        ArrayList<MyDateBean> month_list = new ArrayList<>();
        ArrayList<MyDateBean> day_list = new ArrayList<>();
        ArrayList<MyDateBean> h_list = new ArrayList<>();
        ArrayList<MyDateBean> s_list = new ArrayList<>();
        // Ids run 0 to 11 and labels from 1月 to 12月, so a month's id is its number minus 1.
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

        pickYear.setData(month_list);

        pickYear.setDefault(monthIndex);
        // When the month changes, the day list is rebuilt for that month and the chosen day is
        // clamped. Example: with day 31 selected, moving to month 4 gives maxDay 30, selDay =
        // min(31, 30) = 30, and the default becomes index 29.
        pickYear.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {

                // Each label is parsed back to a number by removing its unit suffix; a label
                // without a number would make Integer.valueOf throw.
                month = Integer.valueOf(pickYear.getSelectedText().replace("月", ""));
                int maxDay = getDaysByYearMonth(toyear, month);
                int selDay = Math.min(Integer.valueOf(pickMonth.getSelectedText().replace("日", "")), maxDay);
                ArrayList<MyDateBean> list = new ArrayList<>();
                for (int x = 0; x < maxDay; x++) {
                    MyDateBean b = new MyDateBean();
                    b.setId(x);
                    b.setDate((x + 1) + "日");
                    list.add(b);
                }
                pickMonth.setData(list);
                pickMonth.setDefault(selDay - 1);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // The day list is first built for the month that is current when the popup is created.
        int maxDay = getDaysByYearMonth(toyear, tomonth);

        // Days are labelled 1日 up to the month's last day, with id equal to the day minus 1.
        for (int x = 0; x < maxDay; x++) {
            int day = x + 1;
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate(day + "日");
            day_list.add(mBean);
            if (day == today) {
                dayIndex = mBean.getId();
            }
        }
        pickMonth.setData(day_list);
        pickMonth.setDefault(dayIndex);

        pickMonth.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {

                day = Integer.valueOf(pickMonth.getSelectedText().replace("日", ""));
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // Hours 0 to 23, labelled with 时, with id equal to the hour.
        for (int x = 0; x < 24; x++) {
            int h = x;
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate(h + "时");
            h_list.add(mBean);
        }
        pickYear2.setData(h_list);
        pickYear2.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {


                hh = Integer.valueOf(pickYear2.getSelectedText().replace("时", ""));
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        // Minutes 0 to 59, labelled with 分, with id equal to the minute.
        for (int x = 0; x < 60; x++) {
            int s = x;
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate(s + "分");
            s_list.add(mBean);
        }
        pickMonth2.setData(s_list);
        pickMonth2.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {

                ss = Integer.valueOf(pickMonth2.getSelectedText().replace("分", ""));
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }

    /**
     * 取得月天数
     */
    public int getDaysByYearMonth(int year, int month) {


        // The calendar is set to day 1 of the month, and rolling DATE by -1 wraps within that
        // month to its last day without changing the month; for example, February of a leap year
        // gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    // 设置手机屏幕背景明暗
    public void lightoff(boolean isoff) {
        // Dims the whole activity window to 30 % opacity while the popup is open and restores it
        // to 1 when isoff is false.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        if (isoff)
            lp.alpha = 0.3f;
        else
            lp.alpha = 1f;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    private void chooseTime() {
        // Every wheel is read again here, so the result matches what is shown even if no endSelect
        // fired.
        month = Integer.valueOf(pickYear.getSelectedText().replace("月", ""));
        day = Integer.valueOf(pickMonth.getSelectedText().replace("日", ""));
        hh = Integer.valueOf(pickYear2.getSelectedText().replace("时", ""));
        ss = Integer.valueOf(pickMonth2.getSelectedText().replace("分", ""));
        String mm;
        String dd;
        String h;
        String s;

        // Each part is padded to two digits; for example, month 3, day 7, hour 9 and minute 5 give
        // "03-07 09:05".
        if (month < 10) {
            mm = "0" + month;
        } else {
            mm = "" + month;
        }
        if (day < 10) {
            dd = "0" + day;
        } else {
            dd = "" + day;
        }
        if (hh < 10) {
            h = "0" + hh;
        } else {
            h = "" + hh;
        }
        if (ss < 10) {
            s = "0" + ss;
        } else {
            s = "" + ss;
        }

        chooseTimeStr = mm
                + "-" + dd
                + " " + h
                + ":" + s;
        // The same string is passed as both time and text, with index -1. No year is included.
        returnTimeStr.onSubmit(chooseTimeStr, chooseTimeStr, -1);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only tv_close and tv_submit are registered with this listener, so only those two ids
        // reach this switch.
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_submit:
                chooseTime();
                break;
        }
    }

    /**
     * Receives the formatted MM-dd HH:mm string when the user submits.
     */
    public interface ReturnTimeStr {
        void onSubmit(String time, String text, int index);
    }
}
