/*
 * Draws a list of MyDateBean texts as a wheel and turns vertical drags into a selected index.
 * selected is the centered item, and offset is the pixel shift of all rows from their resting
 * place. Item i is drawn (i - selected) rows from the center, plus offset. A drag adds to offset
 * until a half-row shift moves the selection by one, and release sets offset back to zero, which
 * snaps the selected row to the center.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import garvora.qianlian.sc.com.zaohongmaapp.bean.MyDateBean;

/**
 * A wheel column: five rows of item texts, the middle one selected. Dragging moves the selection;
 * on release the listener gets the selected item's id and text.
 */
public class ScrollerDatePicker extends View {
    private static final int ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the caller's list, not a copy. getSelectedID and getSelectedText index into it, so
     * they need it to be non-empty.
     */
    private ArrayList<MyDateBean> data = new ArrayList<MyDateBean>();
    private int selected;
    private float offset;
    private float lastY;
    private int controlWidth, controlHeight;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    public ScrollerDatePicker(Context context) {
        this(context, null);
    }

    public ScrollerDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<MyDateBean> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * An out-of-range index is ignored, but offset is still reset.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
        }
        offset = 0;
        invalidate();
    }

    /**
     * The size the rows are laid out in.
     */
    public void setControlWidth(int width, int height) {
        controlWidth = width;
        controlHeight = height;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectedID() {
        return data.get(selected).getId();
    }

    public String getSelectedText() {
        return data.get(selected).getDate();
    }

    private float rowHeight() {
        // When controlHeight is set it replaces the view height, and five rows share it: 200 px
        // gives 40 px rows.
        return (controlHeight > 0 ? controlHeight : getHeight()) / (float) ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rh = rowHeight();
        // Before layout the row height is 0, and nothing is drawn.
        if (rh <= 0) {
            return;
        }
        float cx = (controlWidth > 0 ? controlWidth : getWidth()) / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(0xffdddddd);
        // Two lines one row apart frame the center row.
        canvas.drawLine(0, cy - rh / 2, getWidth(), cy - rh / 2, paint);
        canvas.drawLine(0, cy + rh / 2, getWidth(), cy + rh / 2, paint);
        for (int i = 0; i < data.size(); i++) {
            float y = cy + (i - selected) * rh + offset;
            // Rows more than one row outside the view are skipped.
            if (y < -rh || y > getHeight() + rh) {
                continue;
            }
            // dist is measured in rows and capped at 2, so text shrinks from 0.45 of a row height
            // at the center to 0.315 two rows away. It is black only within half a row of the
            // center.
            float dist = Math.min(Math.abs(y - cy) / rh, 2);
            paint.setTextSize(rh * 0.45f * (1 - 0.15f * dist));
            paint.setColor(dist < 0.5f ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent centers the text vertically on y.
            canvas.drawText(data.get(i).getDate(), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // With no data the touch is not consumed, and the listener is never called.
            return false;
        }
        float rh = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int old = selected;
                // A downward drag brings earlier items to the center. With 40 px rows, an offset
                // of 25 passes 20, so selected drops by one and offset becomes -15.
                while (offset > rh / 2 && selected > 0) {
                    selected--;
                    offset -= rh;
                }
                while (offset < -rh / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += rh;
                }
                // At the first or last item the loops stop, and this clamp keeps the list from
                // sliding more than half a row past that item.
                offset = Math.max(-rh / 2, Math.min(rh / 2, offset));
                if (old != selected && listener != null) {
                    listener.selecting(getSelectedID(), getSelectedText());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // endSelect fires on every release, including a tap with no drag.
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.endSelect(getSelectedID(), getSelectedText());
                }
                break;
        }
        return true;
    }
}
