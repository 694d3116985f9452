// Stand-in for the smartrefresh library (not its code): a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer view; the layout shows it at the bottom while loading more. */
public interface RefreshFooter {
    View getView();
}
