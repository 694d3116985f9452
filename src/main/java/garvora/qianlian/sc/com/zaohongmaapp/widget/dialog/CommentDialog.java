/*
 * A DialogFragment that builds a one-row comment bar: an input field and a send button, pinned
 * full width to the bottom with the keyboard open. The send button passes the typed text to the
 * OnImgItemClickListener set with setListener; an empty field shows a toast instead.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import garvora.qianlian.sc.com.zaohongmaapp.callback.OnImgItemClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

/**
 * The comment input at the bottom of the screen. Send hands the text to the listener, which
 * dismisses the dialog once the comment is stored.
 */
public class CommentDialog extends DialogFragment {
    /**
     * May be null. In that case send does nothing beyond the empty check.
     */
    private OnImgItemClickListener listener;

    public void setListener(OnImgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the fragment's view is placed in the dialog, which requestWindowFeature
        // needs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = ScreenUtil.dp2px(getContext(), 10);
        LinearLayout root = new LinearLayout(getContext());
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        final EditText edit = new EditText(getContext());
        edit.setHint("说点什么吧");
        root.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(getContext());
        send.setText("发送");
        send.setTextColor(Color.BLUE);
        send.setPadding(pad, pad, pad, pad);
        root.addView(send);
        send.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                String text = edit.getText().toString();
                // Only an empty string is refused. Text of spaces alone passes and reaches the
                // listener unchanged.
                if (TextUtils.isEmpty(text)) {
                    NToast.show("请先输入您的精彩评论哦！~");
                } else if (listener != null) {
                    listener.onItemClick(text);
                }
            }
        });
        // Focus, together with the always-visible soft input mode set in onStart, brings the
        // keyboard up on open.
        edit.requestFocus();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so placement is set here. Bottom gravity and
        // MATCH_PARENT width override the default centered, narrower dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
