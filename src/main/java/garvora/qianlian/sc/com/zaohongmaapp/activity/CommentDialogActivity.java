/*
 * Shows a bottom-anchored, full-screen, transparent window where the user types a comment,
 * optionally with emoji, and returns it to the caller. All setup happens in onCreate: the window
 * attributes, a send button that stays disabled until the field has text, and the emoji panel
 * toggle. Sending puts the text in the result intent under "content" with RESULT_OK and finishes.
 * onResume focuses the field and raises the keyboard shortly after each resume.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

public class CommentDialogActivity extends BaseActivity {

    private EmojiconEditText edReplay;
    private Button tv_send;
    EmojIconActions emojIcon;
    ImageView emojiImageView;
    View rootView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_add_repaly);
        // The transparent background and match-parent size let the layout's own bottom bar show
        // over whatever is behind. The animation style applies when the window opens and closes.
        Window win = this.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setWindowAnimations(R.style.AnimationPreview2);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置对话框高度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        win.setAttributes(params);

        edReplay = (EmojiconEditText) findViewById(R.id.emojicon_edit_text);
        tv_send = (Button) findViewById(R.id.tv_send);
        rootView=findViewById(R.id.ll_bottom);
        emojiImageView=(ImageView) findViewById(R.id.emoji_btn);
        // Starts disabled because the field starts empty; the watcher below enables it when the
        // first character is typed.
        tv_send.setEnabled(false);
        title_bar.setVisibility(View.GONE);
        edReplay.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //如果有评论评论信息
                if (edReplay.getText().length() > 0) {
                    tv_send.setEnabled(true);
                    tv_send.setBackgroundResource(R.drawable.bg_blue2_radius_16);
                } else {
                    tv_send.setEnabled(false);
                    tv_send.setBackgroundResource(R.drawable.bg_gray_radius20);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_send.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Checked again here so that a click can never return an empty comment.
                if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                    Intent intent = new Intent();
                    // The caller reads the comment from the "content" extra of the result. Backing
                    // out instead gives the default canceled result with no data.
                    intent.putExtra("content", edReplay.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    NToast.show("请先输入您的精彩评论哦！~");
                }
            }
        });
        // Links the edit field, the bottom bar and the emoji button so that tapping the button
        // swaps the soft keyboard for the emoji panel. setIconsIds supplies the two drawables the
        // button shows, one for each mode.
        emojIcon=new EmojIconActions(edReplay.getContext(),rootView,edReplay,emojiImageView);
        emojIcon.ShowEmojIcon();
        emojIcon.setIconsIds(R.drawable.ic_action_keyboard, R.mipmap.icon_add_biaoqing);
        emojIcon.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {

            }
            @Override
            public void onKeyboardClose() {

            }
        });

    }
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {



    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 100 ms delay makes the focus and keyboard request run after the resume has finished
        // rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edReplay.requestFocus();
                edReplay.setFocusableInTouchMode(true);
                edReplay.setFocusable(true);
                InputMethodManager imm = (InputMethodManager) edReplay.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // showSoftInput only opens the keyboard. This runs on every onResume, and a
                // keyboard that is already open stays open.
                imm.showSoftInput(edReplay, 0);
            }
        }, 100);
    }

}
