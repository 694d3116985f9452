// Stand-in for the UC webview SDK (not its code): a small working replacement with the members this app calls.
package com.uc.webview.export.internal.interfaces;

import android.util.Log;

/** Usage statistics. */
public interface IWaStat {
    class WaStat {
        /** Records one event under a key (here: to the log). */
        public static void stat(String key) {
            Log.i("WaStat", key);
        }
    }
}
