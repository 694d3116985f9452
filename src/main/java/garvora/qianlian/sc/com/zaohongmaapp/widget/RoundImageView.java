/*
 * Clips the ImageView's drawing to a rounded rectangle that covers the whole view.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

/**
 * An ImageView with rounded corners (4 dp unless setRadius is called).
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels through ScreenUtil.dp2px; setRadius also takes pixels.
        radius = ScreenUtil.dp2px(context, 4);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw, so it follows the current size and radius.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        // The clip is set before super.onDraw, so the image is drawn inside it; restore removes
        // the clip afterwards.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
