package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * The video loading line: a bar that grows from the middle to both sides and fades, once per
 * time period (in seconds), over and over while visible.
 */
public class VideoLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long periodMs = 1000;

    public VideoLoadingView(Context context) {
        this(context, null);
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setTimePeriod(int seconds) {
        periodMs = Math.max(1, seconds) * 1000L;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float f = (AnimationUtils.currentAnimationTimeMillis() % periodMs) / (float) periodMs;
        float half = getWidth() / 2f * f;
        paint.setAlpha((int) (255 * (1 - f)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
