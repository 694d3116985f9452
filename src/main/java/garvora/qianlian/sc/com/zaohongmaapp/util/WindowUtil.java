/*
 * Styles an activity's system bars and sizes a spacer view to the status bar height, both through
 * StatusBarUtil.
 */
package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

public class WindowUtil {
    public static void setWindow(Activity context, int statusColor, int navigationBarColor) {
        // Below API 23 nothing happens, since the light status bar flag needs that level. Passing
        // -1 as either colour leaves that bar's colour unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = context.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (statusColor != -1) {
                StatusBarUtil.setStatusBarColor(context, statusColor);
            }
            if (navigationBarColor != -1) {
                StatusBarUtil.setNavigationBarColor(context, navigationBarColor);
            }
        }
    }

    /**
     * Sets fresh LinearLayout params of full width and status-bar height, replacing any previous
     * params on the view.
     */
    public static void addStatusBarHeight(Activity context, View view) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        StatusBarUtil.getStatusBarHeight(context));
        view.setLayoutParams(layoutParams);
    }
}
