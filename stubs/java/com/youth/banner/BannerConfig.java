// Stand-in for the youth banner library (not its code): a small working replacement with the members this app calls.
package com.youth.banner;

import android.view.Gravity;

/** Banner settings. */
public class BannerConfig {
    /** Indicator gravity: centred at the bottom. */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
