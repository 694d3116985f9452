/*
 * Bottom popup with two year-and-month picker pairs for choosing a range; the second pair lives in
 * the views with ids pick_day and pick_when but holds years and months. initView wires the views,
 * fills the pickers through initDate, sizes the popup to the full display width and a third of its
 * height, and restores the activity's alpha on dismiss. Each picker's endSelect listener keeps the
 * year/month or year2/month2 fields in step with what is shown. The context must be an Activity,
 * because it is cast for the display and window calls.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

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

public class ChooseDatePop2 extends PopupWindow implements View.OnClickListener {
    private ScrollerDatePicker pickYear;
    private ScrollerDatePicker pickMonth;
    private ScrollerDatePicker pickYear2;
    private ScrollerDatePicker pickMonth2;
    private View view;
    private Context context;
    private TextView tvClose, tvSubmit;
    private boolean canChooseAgo;//是否可以选择过去的日期
    /**
     * Lower bound on the number of years listed; initDate raises it so the list always reaches the
     * current year.
     */
    private int limit = 50;// 限制个数
    private int startYear = 1970;
    /**
     * Index of the current year and the current month in the picker lists. Both pairs reuse them
     * because their lists are built the same way.
     */
    int yearIndex, monthIndex;
    int yearIndex2, monthIndex2;
    /**
     * year/month track the first pair and year2/month2 the second. toyear/tomonth hold the current
     * year and month, captured once in initDate; all of these start at the current values.
     */
    int year = 0;
    int month = 0;
    int year2 = 0;
    int month2 = 0;
    int tomonth = 0;
    int toyear = 0;
    ReturnTimeStr returnTimeStr;
    private String chooseTimeStr = null;

    public void setListener(ReturnTimeStr returnTimeStr) {
        this.returnTimeStr = returnTimeStr;
    }

    public ChooseDatePop2(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(
                R.layout.pop_richeng_select_date_layout2, null);
        initView();
    }

    private void initView() {
        tvClose = view.findViewById(R.id.tv_close);
        tvSubmit = view.findViewById(R.id.tv_submit);
        pickYear = (ScrollerDatePicker) view.findViewById(R.id.pick_year);
        pickMonth = (ScrollerDatePicker) view.findViewById(R.id.pick_month);
        pickYear2 = (ScrollerDatePicker) view.findViewById(R.id.pick_day);
        pickMonth2 = (ScrollerDatePicker) view.findViewById(R.id.pick_when);
        // Picker sizes are only known after layout, so the listener waits for the first global
        // layout and removes itself so it runs once. It then gives each month picker the size of
        // the year picker in its pair.
        ViewTreeObserver vto = pickYear.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pickYear.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                pickYear.setControlWidth(pickYear.getWidth(), pickYear.getHeight());
                pickMonth.setControlWidth(pickYear.getWidth(), pickYear.getHeight());
                pickYear2.setControlWidth(pickYear2.getWidth(), pickYear2.getHeight());
                pickMonth2.setControlWidth(pickYear2.getWidth(), pickYear2.getHeight());
            }
        });
        tvClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        initDate();
        // 设置可获取焦点
        this.setFocusable(true);
        // The popup fills the display width and is one third of the display height; for example, a
        // 1920 px tall display gives 640.
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 3;
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        ColorDrawable dw = new ColorDrawable(Color.RED);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.AnimationPreview2);
        this.setContentView(view);
        this.update();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full activity opacity whenever the popup is dismissed, undoing the
                // dimming from setShowWithView.
                lightoff(false);
            }
        });

    }

    /**
     * Shows the popup at the bottom centre of the window that holds view, then dims the activity.
     */
    public void setShowWithView(View view) {
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    // 设置可以选择的时间范围
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        tomonth = month;
        toyear = year;
        year2 = year;
        month2 = month;
        // With startYear 1970 the list holds 50 years, up to 2019, until the current year passes
        // that. After that, limit becomes toyear - 1970 + 1, so the last entry is the current
        // year.
        limit = Math.max(limit, toyear - startYear + 1);
        ArrayList<MyDateBean> year_list = new ArrayList<MyDateBean>();
        ArrayList<MyDateBean> month_list = new ArrayList<MyDateBean>();
        ArrayList<MyDateBean> day_list = new ArrayList<MyDateBean>();
        // Entry ids equal list positions, so yearIndex ends as toyear - startYear, which becomes
        // the default selection.
        for (int x = 0; x < limit; x++) {
            int year = startYear + x;
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate(year + "\u5e74");
            year_list.add(mBean);
            if (year == toyear) {
                yearIndex = x;
            }
        }
        pickYear.setData(year_list);
        pickYear.setDefault(yearIndex);
        pickYear.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                // Picking a year resets the first month picker to January (index 0) and reads the
                // month back from it, so month is 1 after every year change.
                year = Integer.valueOf(text.replace("\u5e74", ""));
                pickMonth.setDefault(0);
                month = Integer.valueOf(pickMonth.getSelectedText().replace("\u6708", ""));
            }

            @Override
            public void selecting(int id, String text) {
            }
        });


        // The second year picker gets its own list, built the same way, so the two pickers share
        // no data objects.
        year_list = new ArrayList<MyDateBean>();
        for (int x = 0; x < limit; x++) {
            int year = startYear + x;
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate(year + "\u5e74");
            year_list.add(mBean);
            if (year == toyear) {
                yearIndex = x;
            }
        }
        pickYear2.setData(year_list);
        pickYear2.setDefault(yearIndex);
        pickYear2.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                // Same reset as the first pair: a new year2 sets pickMonth2 to January and month2
                // to 1.
                year2 = Integer.valueOf(text.replace("\u5e74", ""));
                pickMonth2.setDefault(0);
                month2 = Integer.valueOf(pickMonth2.getSelectedText().replace("\u6708", ""));
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        // Months are listed 1 to 12 with ids 0 to 11, so monthIndex is tomonth - 1; for example,
        // March gives index 2.
        for (int x = 0; x < 12; x++) {
            int month = x + 1;
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate(month + "\u6708");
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
                // Both fields are read back from the pickers, so year also follows pickYear even
                // if that picker's listener has not run.
                month = Integer.valueOf(text.replace("\u6708", ""));
                year = Integer.valueOf(pickYear.getSelectedText().replace("\u5e74", ""));
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        // A fresh month list for the second pair, built like the first; monthIndex is recomputed
        // to the same value.
        month_list = new ArrayList<MyDateBean>();
        for (int x = 0; x < 12; x++) {
            int month = x + 1;
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate(month + "\u6708");
            month_list.add(mBean);
            if (month == tomonth) {
                monthIndex = mBean.getId();
            }
        }
        pickMonth2.setData(month_list);
        pickMonth2.setDefault(monthIndex);
        pickMonth2.setOnSelectListener(new ScrollerDatePicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                month2 = Integer.valueOf(text.replace("\u6708", ""));
                year2 = Integer.valueOf(pickYear2.getSelectedText().replace("\u5e74", ""));
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

    }

    private ArrayList<MyDateBean> setDay(int year, int month) {
        ArrayList<MyDateBean> list = new ArrayList<MyDateBean>();
        int max_day_num = getDaysByYearMonth(year, month);
        for (int x = 0; x < max_day_num; x++) {
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate((x + 1) + "\u65e5");
            list.add(mBean);
        }
        return list;

    }

    private ArrayList<MyDateBean> setMonth() {
        ArrayList<MyDateBean> list = new ArrayList<MyDateBean>();
        for (int x = 0; x < 12; x++) {
            MyDateBean mBean = new MyDateBean();
            mBean.setId(x);
            mBean.setDate((x + 1) + "");
            list.add(mBean);
        }
        return list;

    }

    /**
     * Sets the calendar to day 1 of the month, then rolls the day back by one. roll wraps within
     * the month without changing it, so the result is the last day. For month 2 of a leap year
     * this gives 29, and for month 4 it gives 30; month is 1-based.
     */
    public int getDaysByYearMonth(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;

    }

    /**
     * Dims the host activity to alpha 0.3 when isoff is true and restores 1 otherwise, by
     * rewriting the window's layout attributes.
     */
    public void lightoff(boolean isoff) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();  //获取当前Activity所在的窗体
        if (isoff) {
            lp.alpha = 0.3f;  //设置本身透明度
        } else {
            lp.alpha = 1f;
        }
        ((Activity) context).getWindow().setAttributes(lp);  //activity透明度
    }

    @Override
    public void onClick(View v) {
        // Close dismisses the popup, which also restores the activity alpha through the dismiss
        // listener.
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_submit:
                chooseTime();
                break;
        }
    }

    private void chooseTime() {
    }

    public interface ReturnTimeStr {
        void onSubmit(String timeStr1, String timeStr2, int type);
    }
}
