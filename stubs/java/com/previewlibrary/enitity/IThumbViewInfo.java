// Stand-in for the previewlibrary (not its code): a small working replacement with the members this app calls.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** One image of the preview: its URL and where its thumbnail sits on screen. */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();
}
