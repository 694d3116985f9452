// Stand-in for the ninegridimageview library (not its code): a small working replacement with the members this app calls.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

/** One cell of a NineGridImageView. */
public class GridImageView extends ImageView {
    public GridImageView(Context context) {
        super(context);
    }
}
