/*
 * Builds a small dialog in code with a success message and an OK button, tied to the activity
 * passed in. Any dismissal finishes that activity: the OK button dismisses directly, and a
 * back-key cancel also ends in dismiss.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

/**
 * Shown after a post is published: says so, and closing it closes the posting screen.
 */
public class PostDynamicStatusDialog extends Dialog {

    public PostDynamicStatusDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp padding, halved at the bottom of both the box and the button.
        int pad = ScreenUtil.dp2px(activity, 20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView message = new TextView(activity);
        message.setText("发布成功");
        message.setTextSize(17);
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        TextView ok = new TextView(activity);
        ok.setText("确定");
        ok.setTextColor(Color.BLUE);
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(pad, pad, pad, pad / 2);
        root.addView(ok);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Triggers the dismiss listener below, which does the finishing.
                dismiss();
            }
        });
        // The activity parameter is final so this listener can reach it.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
    }
}
