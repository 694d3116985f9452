/*
 * Accepts non-empty strings that are not "null" in any letter case.
 */
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

public class SafeUtil {
    public static boolean isStrSafe(String str) {
        return !TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str);
    }
}
