// Stand-in for the qiniu pili short-video SDK (not its code): an editor without a decoder: no preview is drawn, and
// save writes the source file unchanged to the destination path.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoEditor {
    private static final int ERROR_WRITE = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PLVideoEditSetting setting;
    private PLVideoSaveListener listener;
    private boolean playing;
    private Runnable save;

    public PLShortVideoEditor(GLSurfaceView preview) {
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        this.setting = setting;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        this.listener = listener;
    }

    public void startPlayback() {
        playing = true;
    }

    public void stopPlayback() {
        playing = false;
    }

    /** Runs after what the main thread already has queued, so cancelSave can still stop it. */
    public void save() {
        save = new Runnable() {
            @Override
            public void run() {
                save = null;
                File dest = new File(setting.getDestFilepath());
                dest.getParentFile().mkdirs();
                try {
                    InputStream in = new FileInputStream(setting.getSourceFilepath());
                    OutputStream out = new FileOutputStream(dest);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                } catch (IOException e) {
                    listener.onSaveVideoFailed(ERROR_WRITE);
                    return;
                }
                listener.onProgressUpdate(1f);
                listener.onSaveVideoSuccess(dest.getAbsolutePath());
            }
        };
        handler.post(save);
    }

    public void cancelSave() {
        if (save != null) {
            handler.removeCallbacks(save);
            save = null;
            listener.onSaveVideoCanceled();
        }
    }
}
