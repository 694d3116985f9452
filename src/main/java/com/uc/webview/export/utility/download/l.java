/*
 * Treats a finished DownloadTask as a failure. It deletes the task, records a stat event, stores a
 * RuntimeException carrying the task's error message in the UpdateTask's array, and then passes
 * that UpdateTask to the wrapped callback.
 */
package com.uc.webview.export.utility.download;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.interfaces.IWaStat;

public final class l implements ValueCallback {
    public final UpdateTask b;
    public final ValueCallback a;

    public l(UpdateTask updateTask, ValueCallback callback) {
        this.b = updateTask;
        this.a = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        DownloadTask downloadTask = (DownloadTask) value;
        downloadTask.delete();
        StringBuilder failedString = new StringBuilder("DownloadTask failed with:");
        // If the task has no exception, the text ends right after the colon, so the reason string
        // is never null.
        failedString.append(downloadTask.getException() != null ? downloadTask.getException().getMessage() : "");
        String reason = failedString.toString();
        IWaStat.WaStat.stat("sdk_dec7z_s");
        UpdateTask.b(b)[1] = new RuntimeException(reason);
        try {
            // A null callback is skipped, and anything it throws is only printed, never passed
            // back to the caller.
            if (a != null) {
                a.onReceiveValue(b);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
