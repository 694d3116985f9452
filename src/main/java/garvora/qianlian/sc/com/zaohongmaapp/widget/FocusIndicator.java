/*
 * Draws a colored ring and controls its visibility. Each state call recolors the ring and shows it
 * through show. The shared hide runnable, posted on the view's queue, makes it invisible later.
 * focus sets no timer, so its ring stays until a result or a cancel.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera's tap-to-focus ring: white while focusing, green on success, red on failure; it
 * hides shortly after the result, or at once on cancel.
 */
public class FocusIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public FocusIndicator(Context context) {
        this(context, null);
    }

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    private void show(int color) {
        // Removing a pending hide first stops an earlier result's timer from hiding the new ring
        // before its own 800 ms.
        removeCallbacks(hide);
        paint.setColor(color);
        setVisibility(VISIBLE);
        invalidate();
    }

    public void focus() {
        show(Color.WHITE);
    }

    public void focusSuccess() {
        show(Color.GREEN);
        postDelayed(hide, 800);
    }

    public void focusFail() {
        show(Color.RED);
        postDelayed(hide, 800);
    }

    public void focusCancel() {
        removeCallbacks(hide);
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting the stroke width keeps the stroke, which is centered on the circle, inside
        // the view bounds.
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
