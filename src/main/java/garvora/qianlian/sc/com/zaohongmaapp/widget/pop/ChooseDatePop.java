/*
 * Reuses ChooseDatePop2's popup layout for a plain year-month-day pick. It hides the pick_when
 * column, fills the year and month columns, and rebuilds the day column whenever the year or month
 * settles. Submit reads the columns back as numbers from their texts and formats them; other
 * clicks go to ChooseDatePop2's handler. The listener is also kept here because onClick takes over
 * the parent's submit handling.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.pop;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MyDateBean;
import garvora.qianlian.sc.com.zaohongmaapp.widget.ChooseDatePop2;
import garvora.qianlian.sc.com.zaohongmaapp.widget.ScrollerDatePicker;

/**
 * Picks one date: year, month and (unless left out) day, on ChooseDatePop2's popup. Submit hands
 * the listener "1990年5月5日" with "1990-05-05" ("1990年5月" with "1990-05" without the day) and -1.
 */
public class ChooseDatePop extends ChooseDatePop2 {
    private final ScrollerDatePicker pickYear, pickMonth, pickDay;
    private final boolean showDay;
    /**
     * The same object handed to super.setListener; this class reads it only on submit.
     */
    private ChooseDatePop2.ReturnTimeStr listener;

    public interface ReturnTimeStr extends ChooseDatePop2.ReturnTimeStr {
    }

    public ChooseDatePop(Context context, String time, boolean canChooseAgo, int type, int limit) {
        this(context, time, canChooseAgo, true, type, limit);
    }

    /**
     * time is not used (callers pass null); the pickers start at today. canChooseAgo: the limit
     * years run back from this year, else forward from it. type 2 is a date.
     */
    public ChooseDatePop(Context context, String time, boolean canChooseAgo, boolean showDay, int type, int limit) {
        super(context);
        this.showDay = showDay;
        View view = getContentView();
        pickYear = view.findViewById(R.id.pick_year);
        pickMonth = view.findViewById(R.id.pick_month);
        pickDay = view.findViewById(R.id.pick_day);
        view.findViewById(R.id.pick_when).setVisibility(View.GONE);
        // The day column is only hidden. updateDays still fills it, and submit then skips it.
        pickDay.setVisibility(showDay ? View.VISIBLE : View.GONE);

        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        ArrayList<MyDateBean> years = new ArrayList<MyDateBean>();
        // With canChooseAgo and limit 3, the years are this year, last year and the year before,
        // with ids 0 to 2; without canChooseAgo they count forward. Default 0 selects this year
        // either way.
        for (int i = 0; i < limit; i++) {
            years.add(item(i, (canChooseAgo ? thisYear - i : thisYear + i) + "年"));
        }
        ArrayList<MyDateBean> months = new ArrayList<MyDateBean>();
        for (int i = 0; i < 12; i++) {
            months.add(item(i, (i + 1) + "月"));
        }
        pickYear.setData(years);
        pickYear.setDefault(0);
        pickMonth.setData(months);
        // Calendar.MONTH is 0-based, matching the month ids 0 to 11.
        pickMonth.setDefault(calendar.get(Calendar.MONTH));
        // Year or month changes rebuild the day column.
        ScrollerDatePicker.OnSelectListener refresh = new ScrollerDatePicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Passes the current day index, so the chosen day stays where the new month has
                // it.
                updateDays(pickDay.getSelectedID());
            }

            @Override
            public void selecting(int id, String text) {
            }
        };
        pickYear.setOnSelectListener(refresh);
        pickMonth.setOnSelectListener(refresh);
        pickDay.setOnSelectListener(null);
        // Today's day of month is 1-based, so subtracting 1 gives the 0-based index.
        updateDays(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private static MyDateBean item(int id, String text) {
        MyDateBean bean = new MyDateBean();
        bean.setId(id);
        bean.setDate(text);
        return bean;
    }

    private static int number(ScrollerDatePicker picker) {
        // Keeps only the digits of the shown text, so "12月" gives 12.
        return Integer.parseInt(picker.getSelectedText().replaceAll("\\D", ""));
    }

    private void updateDays(int dayIndex) {
        int days = getDaysByYearMonth(number(pickYear), number(pickMonth));
        ArrayList<MyDateBean> list = new ArrayList<MyDateBean>();
        for (int i = 0; i < days; i++) {
            list.add(item(i, (i + 1) + "日"));
        }
        pickDay.setData(list);
        // Clamps to the last day: index 30 (the 31st), in a month given 28 days, becomes 27 (the
        // 28th).
        pickDay.setDefault(Math.min(dayIndex, days - 1));
    }

    @Override
    public void setListener(ChooseDatePop2.ReturnTimeStr returnTimeStr) {
        super.setListener(returnTimeStr);
        listener = returnTimeStr;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_submit) {
            super.onClick(v);
            return;
        }
        int year = number(pickYear);
        int month = number(pickMonth);
        String text = year + "年" + month + "月";
        // Month and day pad to two digits, so month 3 and day 7 give "-03" and "-07".
        String date = year + "-" + (month < 10 ? "0" : "") + month;
        if (showDay) {
            int day = number(pickDay);
            text += day + "日";
            date += "-" + (day < 10 ? "0" : "") + day;
        }
        if (listener != null) {
            // This picker always passes -1 as the third argument.
            listener.onSubmit(text, date, -1);
        }
        dismiss();
    }
}
