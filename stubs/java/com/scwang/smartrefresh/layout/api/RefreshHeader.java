// Stand-in for the smartrefresh library (not its code): a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header view; the layout shows it at the top while refreshing. */
public interface RefreshHeader {
    View getView();
}
