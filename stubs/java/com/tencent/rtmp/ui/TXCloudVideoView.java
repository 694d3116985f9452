// Stand-in for the tencent rtmp player (not its code): the view a video renders into. There is no
// decoder here, so it stays an empty view that keeps its render mode.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TXCloudVideoView extends View {
    private int renderMode;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 fills the view, 1 fits the whole picture in it. */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void onDestroy() {
    }
}
