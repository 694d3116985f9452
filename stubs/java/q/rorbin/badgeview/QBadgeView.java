// Stand-in for the badgeview library (not its code): a small working replacement with the members this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * A red number badge drawn over a target view (in the target's overlay). 0 or hide() hides it,
 * more than 99 shows "99+".
 */
public class QBadgeView extends Drawable {
    private final Context context;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;
    private boolean hidden = true;
    private int gravity = Gravity.END | Gravity.TOP;
    private int offsetX;
    private int offsetY;

    public QBadgeView(Context context) {
        this.context = context;
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public QBadgeView bindTarget(View view) {
        if (target != null) {
            target.getOverlay().remove(this);
        }
        target = view;
        // The stub draws over the target through the target's overlay and leaves the view tree as
        // it is. The library wraps the target in a container view inside the target's parent.
        target.getOverlay().add(this);
        update();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()) : size);
        update();
        return this;
    }

    public QBadgeView setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = (int) (isDpValue ? dp(x) : x);
        offsetY = (int) (isDpValue ? dp(y) : y);
        update();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        update();
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        // In the stub, a negative number is drawn as its digits. The library shows a plain dot,
        // with no text, for a negative number.
        hidden = number == 0;
        update();
        return this;
    }

    /**
     * The stub ignores animate. With true, the library plays an animation as the badge hides.
     */
    public void hide(boolean animate) {
        hidden = true;
        update();
    }

    private void update() {
        if (target != null) {
            setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (hidden || target == null) {
            return;
        }
        String text = number > 99 ? "99+" : String.valueOf(number);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float padding = dp(3);
        int height = (int) (fm.descent - fm.ascent + 2 * padding);
        int width = Math.max(height, (int) (textPaint.measureText(text) + 3 * padding));
        Rect out = new Rect();
        Gravity.apply(gravity, width, height, new Rect(0, 0, target.getWidth(), target.getHeight()),
                offsetX, offsetY, out, target.getLayoutDirection());
        canvas.drawRoundRect(new RectF(out), height / 2f, height / 2f, backgroundPaint);
        canvas.drawText(text, out.exactCenterX(), out.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
