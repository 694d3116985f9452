/*
 * Clips the drawing of child views to a rounded rectangle chosen by mode and radius; setRoundMode
 * and setCornerRadius both trigger a redraw.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that clips its children to rounded corners. Round mode 1 rounds all four
 * corners, 2 only the top ones, 0 none.
 */
public class RoundRectLayout extends RelativeLayout {
    private final Path path = new Path();
    private int radius;
    private int mode;

    public RoundRectLayout(Context context) {
        super(context);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Clipping in dispatchDraw covers only the children; the layout's own background is drawn
     * before this and keeps square corners.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Both fields start at 0, so children draw unclipped until both a non-zero mode and a
        // non-zero radius are set.
        if (mode == 0 || radius == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        float r = radius;
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. Any mode
        // other than 1, such as 2 or 3, leaves the bottom corners square.
        float b = mode == 1 ? r : 0;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{r, r, r, r, b, b, b, b}, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
