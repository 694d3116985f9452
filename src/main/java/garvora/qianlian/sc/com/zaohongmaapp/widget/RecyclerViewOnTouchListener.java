/*
 * Feeds every touch to a GestureDetector and reports the taps it recognizes to the listener.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells single taps (with their position) from double taps on a list; scrolling still works.
 */
public class RecyclerViewOnTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public interface OnClickListener {
        void onSingleClick(int x, int y);

        void onDoubleClick();
    }

    public RecyclerViewOnTouchListener(Context context, final OnClickListener listener) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only after the double-tap timeout passes with no
                // second tap, so a double tap never also reports a single tap. x and y are
                // relative to the touched view.
                listener.onSingleClick((int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleClick();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view still scrolls and handles it.
        return false;
    }
}
