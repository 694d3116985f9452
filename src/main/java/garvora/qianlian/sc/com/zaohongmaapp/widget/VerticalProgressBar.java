/*
 * Shows a horizontal ProgressBar standing upright: it swaps width and height while measuring and
 * sizing, then rotates the canvas so the bar's start sits at the bottom.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ProgressBar;

/**
 * A horizontal ProgressBar turned upright: it fills from the bottom.
 */
public class VerticalProgressBar extends ProgressBar {

    public VerticalProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After rotate(-90) and this shift, a point (x, y) drawn by the bar lands at (y, height -
        // x), so x = 0 is the bottom edge.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }
}
