package garvora.qianlian.sc.com.zaohongmaapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;

/**
 * A dialog at the bottom of the screen that hosts a Selector.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * heightRatio is the share of the screen height the dialog takes (0.7 is 70%).
     */
    public void init(Context context, Selector selector, double heightRatio) {
        setContentView(selector.getView());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) (context.getResources().getDisplayMetrics().heightPixels * heightRatio);
        window.setAttributes(params);
    }
}
