/*
 * Keeps at most one loading dialog in a static field. showDialog closes any earlier one before
 * showing a new spinner on the given context.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one loading spinner of the app: showDialog shows it over a screen, checkDialog closes it.
 */
public class LoadDialog {
    private static Dialog dialog;

    public static void showDialog(Context context) {
        checkDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close it, but the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void checkDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog is already hidden, so the old dialog and its context
            // are not held.
            dialog = null;
        }
    }
}
