/*
 * Reads the system status bar height and tints the status and navigation bars of an activity's
 * window.
 */
package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/**
 * Status and navigation bar helpers. The colors are color resource ids.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier answers 0 when the platform defines no such dimen, and the height is then
        // reported as 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // The resource id is resolved to an ARGB color first, because the window setter takes a
        // color value.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setNavigationBarColor(Activity activity, int colorRes) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
