/*
 * Draws the image as ImageView does, then paints the label set by setDrawText on top of it.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

/**
 * An ImageView that draws a short label (such as "GIF") in its bottom-right corner.
 */
public class DrawTextImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public DrawTextImageView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextSize(ScreenUtil.dp2px(context, 10));
        // With right alignment, the x passed to drawText is the label's right edge, so the label
        // ends at the inset whatever its length.
        paint.setTextAlign(Paint.Align.RIGHT);
        // The black shadow keeps the white label visible on light images.
        paint.setShadowLayer(2, 0, 0, Color.BLACK);
    }

    public void setDrawText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null label, which is the initial value, draws nothing.
        if (text != null) {
            int pad = ScreenUtil.dp2px(getContext(), 4);
            // The y value is the text baseline, so descenders fall into the 4 dp inset below it.
            canvas.drawText(text, getWidth() - pad, getHeight() - pad, paint);
        }
    }
}
