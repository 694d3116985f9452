// Stand-in for the luban library (not its code): a small working replacement with the members this app calls.
package top.zibin.luban;

import java.io.File;

/** Told about each image's compression, on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
