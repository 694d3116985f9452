// Stand-in for the qiniu pili short-video SDK (not its code): hook on each camera frame; there is no camera surface here, so it is never called.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoFilterListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroy();

    int onDrawFrame(int textureId, int textureWidth, int textureHeight, long timestampNs, float[] transformMatrix);
}
