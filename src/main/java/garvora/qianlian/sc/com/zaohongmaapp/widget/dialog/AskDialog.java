/*
 * Builds a rounded white dialog in code, with a bold title, a message and two buttons side by
 * side. setMessage, setSubmitListener and setCancelListener fill in the texts after construction;
 * the title stays visible but empty until setSubmitListener sets it. The cancel button always
 * closes the dialog before calling its listener, while the submit button only calls its listener.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

/**
 * A question: title, message, a cancel and a submit button. Cancel closes the dialog (then runs
 * its listener, if set); the submit listener closes it itself.
 */
public class AskDialog extends Dialog {
    private final TextView tvTitle, tvMessage, tvCancel, tvSubmit;
    /**
     * Kept in a field because the cancel click handler, set once in the constructor, reads it at
     * click time.
     */
    private View.OnClickListener cancelListener;

    public AskDialog(Context context) {
        super(context);
        // Must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = ScreenUtil.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtil.dp2px(context, 8));
        root.setBackground(bg);
        // At least three quarters of the screen width; on a screen 1080 pixels wide that is 810
        // pixels.
        root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        tvTitle = text(context, 17, Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvMessage = text(context, 15, Color.DKGRAY);
        tvMessage.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(tvTitle);
        root.addView(tvMessage);
        LinearLayout buttons = new LinearLayout(context);
        tvCancel = text(context, 15, Color.GRAY);
        tvCancel.setText("取消");
        tvSubmit = text(context, 15, Color.BLUE);
        tvSubmit.setText("确定");
        tvCancel.setPadding(0, pad / 2, 0, pad / 2);
        tvSubmit.setPadding(0, pad / 2, 0, pad / 2);
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tvSubmit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        // Removes the window's own background so only the rounded drawable shows at the corners.
        getWindow().setBackgroundDrawable(null);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, so the listener runs with the dialog already gone.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    /**
     * sp is in scaled pixels, the unit setTextSize(float) uses.
     */
    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * An empty message is not shown.
     */
    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
        // Lets ClickableSpans inside the message react to taps.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setSubmitListener(String submit, String title, View.OnClickListener listener) {
        tvSubmit.setText(submit);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Replaces any earlier submit listener. Nothing here dismisses the dialog, so the listener
        // must.
        tvSubmit.setOnClickListener(listener);
    }

    public void setCancelListener(String cancel, View.OnClickListener listener) {
        tvCancel.setText(cancel);
        cancelListener = listener;
    }
}
