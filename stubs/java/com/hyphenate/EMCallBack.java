// Stand-in for the hyphenate chat SDK (not its code): result callback of login, logout and send.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
