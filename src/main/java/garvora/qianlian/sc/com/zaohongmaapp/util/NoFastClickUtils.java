package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.os.SystemClock;

/**
 * Reports a click that comes within 500 ms (uptime clock) of the previous one.
 */
public class NoFastClickUtils {
    private static final int MIN_DELAY = 500;
    private static long lastClickTime = -MIN_DELAY;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY;
        lastClickTime = now;
        return fast;
    }
}
