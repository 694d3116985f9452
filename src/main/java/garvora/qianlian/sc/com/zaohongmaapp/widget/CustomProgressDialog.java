package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The percent dialog of video processing (setProgress 0 to 100); back cancels it.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setMessage("处理中...");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
