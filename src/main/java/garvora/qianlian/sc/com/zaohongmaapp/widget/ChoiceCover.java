/*
 * Draws a draggable frame over a strip and reports where it sits. left, the frame's left edge in
 * pixels, is the one state that drawing and touch share. A drag moves it relative to where the
 * finger went down, clamped to the strip. Each move reports both edges, and release tells the
 * listener the drag ended.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A frame dragged along the video's thumbnail strip to choose the cover. Its borders are reported
 * in thousandths of the strip width; the frame is minInterval thousandths wide.
 */
public class ChoiceCover extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Frame width in thousandths of the view width; 100 makes a frame a tenth as wide as the
     * strip.
     */
    private int minInterval = 100;
    private float left;
    private float downX, downLeft;
    private OnScrollBorderListener listener;

    public interface OnScrollBorderListener {
        void OnScrollBorder(float start, float end);

        void onScrollStateChange();
    }

    public ChoiceCover(Context context) {
        this(context, null);
    }

    public ChoiceCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
        invalidate();
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        this.listener = listener;
    }

    private float boxWidth() {
        return getWidth() * minInterval / 1000f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = left + boxWidth();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Translucent black covers the strip on both sides of the frame, so only the chosen part
        // stays clear.
        canvas.drawRect(0, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, 0, right, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Saving the frame position at touch-down makes the drag relative, so the frame
                // does not jump under the finger.
                downLeft = left;
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamping to [0, width - boxWidth] keeps the whole frame on the strip: with width
                // 500 and a 50 px box, a drag to 480 gives left 450.
                left = Math.max(0, Math.min(getWidth() - boxWidth(), downLeft + event.getX() - downX));
                invalidate();
                // The width check avoids dividing by zero before layout; left 450 on a 500 px view
                // reports start 900 and end 1000.
                if (listener != null && getWidth() > 0) {
                    listener.OnScrollBorder(1000 * left / getWidth(), 1000 * (left + boxWidth()) / getWidth());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollStateChange();
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture's events coming to this
        // view.
        return true;
    }
}
