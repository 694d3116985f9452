/*
 * Paints the bar from three inputs: the break points, the first-point time and, while START, the
 * time since setCurrentState. Each break point is a cumulative recorded length, so the last one is
 * the length kept so far. onDraw adds the live clip on top and reposts itself each frame while
 * START. Every time goes through x(), which maps it onto the view width.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording bar of a sectioned video: the recorded length out of the total, a gap at each
 * section end (break point), and a mark at the shortest allowed length (first point). While the
 * state is START it advances with the clock, divided by the record speed.
 */
public class SectionProgressBar extends View {
    public enum State {START, PAUSE}

    private final Paint paint = new Paint();
    private final List<Long> breakPoints = new ArrayList<Long>();
    private long firstPointTime;
    /**
     * It starts at 1, and setTotalTime keeps it at least 1, so x() never divides by zero.
     */
    private long totalTime = 1;
    private double speed = 1;
    private State state = State.PAUSE;
    private long startAt;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstPointTime(long time) {
        firstPointTime = time;
        invalidate();
    }

    public void setTotalTime(Context context, long time) {
        totalTime = Math.max(1, time);
        invalidate();
    }

    public void setProceedingSpeed(double speed) {
        this.speed = speed;
    }

    public void setCurrentState(State state) {
        this.state = state;
        // Every call restarts the clock, so time recorded before the call shows only through break
        // points.
        startAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void addBreakPointTime(long time) {
        breakPoints.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!breakPoints.isEmpty()) {
            breakPoints.remove(breakPoints.size() - 1);
        }
        invalidate();
    }

    private float x(long time) {
        // Times past totalTime are drawn at the right edge; with totalTime 15000 and width 300, a
        // time of 3500 maps to 70.
        return getWidth() * Math.min(time, totalTime) / (float) totalTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long done = breakPoints.isEmpty() ? 0 : breakPoints.get(breakPoints.size() - 1);
        if (state == State.START) {
            // Elapsed uptime is divided by speed: 1000 ms at speed 2.0 adds 500, so a last break
            // point of 3000 draws to 3500.
            done += (long) ((SystemClock.uptimeMillis() - startAt) / speed);
        }
        paint.setColor(0x66000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xff2f80ed);
        canvas.drawRect(0, 0, x(done), getHeight(), paint);
        float gap = 2 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        for (long point : breakPoints) {
            // Each gap sits just left of its point, cutting into the end of its section; the
            // first-point mark is drawn to the right of its time.
            canvas.drawRect(x(point) - gap, 0, x(point), getHeight(), paint);
        }
        canvas.drawRect(x(firstPointTime), 0, x(firstPointTime) + gap, getHeight(), paint);
        if (state == State.START) {
            // Reposting only while START ends the animation loop once the state turns to PAUSE.
            postInvalidateOnAnimation();
        }
    }
}
