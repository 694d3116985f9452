// Stand-in for the qiniu pili short-video SDK (not its code): a video file read through the platform's
// MediaMetadataRetriever. Values the platform can't read stay 0, and a frame it can't give is a
// blank picture of the asked (else the video's, else 360x640) size.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class PLMediaFile {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private long durationMs;
    private int width;
    private int height;
    private int rotation;
    private int frameCount;

    public PLMediaFile(String path) {
        try {
            retriever.setDataSource(path);
            durationMs = number(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotation = (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            frameCount = (int) number(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        } catch (RuntimeException e) {
            // not a media file the platform can read
        }
    }

    public long getDurationMs() {
        return durationMs;
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame) {
        return frame(timeMs, keyFrame, 0, 0);
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        return frame(timeMs, keyFrame, width, height);
    }

    /** The index is turned into a time through the frame count; with none known, frame 0's time. */
    public PLVideoFrame getVideoFrameByIndex(int index, boolean keyFrame, int width, int height) {
        return frame(frameCount > 0 ? index * durationMs / frameCount : 0, keyFrame, width, height);
    }

    public void release() {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private PLVideoFrame frame(long timeMs, boolean keyFrame, int w, int h) {
        Bitmap bitmap = null;
        try {
            bitmap = retriever.getFrameAtTime(timeMs * 1000, keyFrame
                    ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            // no picture at that time
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(w > 0 ? w : width > 0 ? width : 360, h > 0 ? h : height > 0 ? height : 640,
                    Bitmap.Config.ARGB_8888);
        } else if (w > 0 && h > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return new PLVideoFrame(bitmap, rotation);
    }

    private long number(int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value);
    }
}
