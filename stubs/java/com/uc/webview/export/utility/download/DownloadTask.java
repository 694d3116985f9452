// Stand-in for the UC webview SDK (not its code): a small working replacement with the members this app calls.
package com.uc.webview.export.utility.download;

import java.io.File;

/** A download into a file, with the error that ended it, if any. */
public class DownloadTask {
    private final File file;
    private final Throwable exception;

    public DownloadTask(File file, Throwable exception) {
        this.file = file;
        this.exception = exception;
    }

    /** Deletes the downloaded file. */
    public boolean delete() {
        return file.delete();
    }

    public Throwable getException() {
        return exception;
    }
}
