package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.util.Log;
import android.widget.Toast;

/**
 * Short toasts and debug logging.
 */
public class NToast {

    private static final String TAG = "zaohongma";

    public static void show(String msg) {
        Toast.makeText(SPUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Shows the message a failed request carries and logs its cause.
     */
    public static void parsingException(Exception ex) {
        Log.w(TAG, ex.getMessage(), ex.getCause());
        show(ex.getMessage());
    }

    /**
     * Shows an error code the short-video recorder or editor reports.
     */
    public static void toastErrorCode(int code) {
        show("操作失败，错误码：" + code);
    }
}
