// Stand-in for the immersionbar library (not its code): a small working replacement with the members this app calls.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Status bar setup for one activity: its colour, dark icons on a light colour, content kept out
 * from under the bar, the soft-input mode and a keyboard show/hide listener (from the decor
 * view's visible frame).
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean fitsSystemWindows;
    private int statusBarColorRes;
    private boolean autoDarkMode;
    private boolean keyboardEnable;
    private int keyboardMode;
    private OnKeyboardListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    public ImmersionBar autoStatusBarDarkModeEnable(boolean enable) {
        autoDarkMode = enable;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int mode) {
        keyboardMode = mode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public void init() {
        final View decor = activity.getWindow().getDecorView();
        if (statusBarColorRes != 0) {
            int color = ContextCompat.getColor(activity, statusBarColorRes);
            activity.getWindow().setStatusBarColor(color);
            if (autoDarkMode && Build.VERSION.SDK_INT >= 23) {
                int flags = decor.getSystemUiVisibility();
                boolean light = ColorUtils.calculateLuminance(color) > 0.5;
                decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // init() runs before setContentView, so the content view is set once it exists.
        decor.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content != null && content.getChildCount() > 0) {
                    content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
                    content.getChildAt(0).requestApplyInsets();
                }
            }
        });
        // Keyboard support here only sets the soft-input mode and reports shows and hides, while
        // the library's keyboardEnable also pads the content so the keyboard does not cover input
        // fields; this stub adds no padding.
        if (keyboardEnable) {
            activity.getWindow().setSoftInputMode(keyboardMode);
            decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private boolean shown;

                @Override
                public void onGlobalLayout() {
                    Rect frame = new Rect();
                    decor.getWindowVisibleDisplayFrame(frame);
                    int height = Math.max(0, decor.getRootView().getHeight() - frame.bottom);
                    boolean popup = height > decor.getRootView().getHeight() / 4;
                    if (popup != shown && keyboardListener != null) {
                        shown = popup;
                        keyboardListener.onKeyboardChange(popup, popup ? height : 0);
                    }
                }
            });
        }
    }
}
