// Stand-in for the qiniu pili short-video SDK (not its code): a recorder without a camera or encoder.
// It keeps the sections' lengths (time between beginSection and endSection, divided by the record
// speed), reports them to the listener, and concatSections writes a small file describing them at
// PLRecordSetting's video file path.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {
    private static final int ERROR_NO_SECTION = -1;
    private static final int ERROR_WRITE = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Long> sections = new ArrayList<>();
    private PLRecordStateListener stateListener;
    private PLFocusListener focusListener;
    private PLVideoFilterListener filterListener;
    private PLVideoSaveListener saveListener;
    private PLCameraSetting cameraSetting;
    private PLRecordSetting recordSetting;
    private PLFaceBeautySetting faceBeautySetting;
    private double speed = 1;
    private boolean recording;
    private long sectionStart;
    private Runnable concat;

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        focusListener = listener;
    }

    public void setVideoFilterListener(PLVideoFilterListener listener) {
        filterListener = listener;
    }

    /**
     * This stub keeps only the camera, face beauty and record settings and ignores the preview,
     * microphone and both encode settings, whereas the real SDK uses them to set up camera
     * capture, audio and encoding.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting videoEncode, PLAudioEncodeSetting audioEncode,
                        PLFaceBeautySetting faceBeauty, PLRecordSetting record) {
        cameraSetting = camera;
        faceBeautySetting = faceBeauty;
        recordSetting = record;
    }

    /** Opens the "camera": the recorder is ready. */
    public void resume() {
        // Here onReady is reported at once with nothing opened, while the real SDK calls it only
        // after it has opened the camera and microphone.
        stateListener.onReady();
    }

    public void pause() {
        endSection();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        sections.clear();
    }

    public void setRecordSpeed(double speed) {
        this.speed = speed;
    }

    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
        faceBeautySetting = setting;
    }

    public void switchCamera() {
        // Only the stored camera id flips here, and no preview changes, unlike the real SDK, which
        // switches the live camera feed.
        cameraSetting.setCameraId(cameraSetting.getCameraId() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
                ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
    }

    /** Focus at the tapped point always succeeds. */
    public void manualFocus(int indicatorWidth, int indicatorHeight, int x, int y) {
        if (focusListener != null) {
            focusListener.onManualFocusStart(true);
            focusListener.onManualFocusStop(true);
        }
    }

    /** False while a section is open or the video is already at its maximum length. */
    public boolean beginSection() {
        if (recording || totalDuration() >= recordSetting.getMaxRecordDuration()) {
            return false;
        }
        recording = true;
        sectionStart = SystemClock.elapsedRealtime();
        stateListener.onRecordStarted();
        return true;
    }

    public boolean endSection() {
        if (!recording) {
            return false;
        }
        recording = false;
        long max = recordSetting.getMaxRecordDuration();
        long section = Math.min((long) ((SystemClock.elapsedRealtime() - sectionStart) / speed), max - totalDuration());
        sections.add(section);
        stateListener.onRecordStopped();
        stateListener.onSectionIncreased(section, totalDuration(), sections.size());
        if (totalDuration() >= max) {
            stateListener.onRecordCompleted();
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (recording || sections.isEmpty()) {
            return false;
        }
        long section = sections.remove(sections.size() - 1);
        stateListener.onSectionDecreased(section, totalDuration(), sections.size());
        return true;
    }

    /** Runs after what the main thread already has queued (e.g. an endSection). */
    public void concatSections(final PLVideoSaveListener listener) {
        saveListener = listener;
        concat = new Runnable() {
            @Override
            public void run() {
                concat = null;
                if (sections.isEmpty()) {
                    listener.onSaveVideoFailed(ERROR_NO_SECTION);
                    return;
                }
                File file = new File(recordSetting.getVideoFilepath());
                file.getParentFile().mkdirs();
                try {
                    FileWriter writer = new FileWriter(file);
                    writer.write("short video, sections (ms): " + sections + "\n");
                    writer.close();
                } catch (IOException e) {
                    listener.onSaveVideoFailed(ERROR_WRITE);
                    return;
                }
                listener.onProgressUpdate(1f);
                listener.onSaveVideoSuccess(file.getAbsolutePath());
            }
        };
        handler.post(concat);
    }

    public void cancelConcat() {
        if (concat != null) {
            handler.removeCallbacks(concat);
            concat = null;
            saveListener.onSaveVideoCanceled();
        }
    }

    private long totalDuration() {
        long total = 0;
        for (long section : sections) {
            total += section;
        }
        return total;
    }
}
