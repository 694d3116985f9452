// Stand-in for the UC webview SDK (not its code): a small working replacement with the members this app calls.
package com.uc.webview.export.utility.download;

/** An update run; it keeps the errors its steps end with. */
public class UpdateTask {
    private final Throwable[] errors = new Throwable[2];

    /** The task's error slots. */
    static Throwable[] b(UpdateTask task) {
        return task.errors;
    }
}
