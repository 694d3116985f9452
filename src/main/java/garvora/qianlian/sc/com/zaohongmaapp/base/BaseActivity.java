package garvora.qianlian.sc.com.zaohongmaapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.ActivityManagement;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.AskDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

/**
 * Base of the app's screens. onCreate calls onActivityCreate (the subclass sets its layout there),
 * binds the @Bind views and then calls initView. The title-bar views are looked up in every
 * setContentView; they stay null on a layout without a title bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected View title_bar;
    protected ImageView iv_back;
    protected TextView tv_title;
    protected TextView tv_left;
    protected TextView tv_right;
    protected ImageView iv_right_sec;
    protected EditText tv_serach;
    protected View bar_line;
    /**
     * The dialog of the last showDialog call; the callers' listeners dismiss it.
     */
    public AskDialog askDialog;

    protected abstract void onActivityCreate(Bundle savedInstanceState);

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagement.addActivity(this);
        onActivityCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        title_bar = findViewById(R.id.title_bar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_right_sec = (ImageView) findViewById(R.id.iv_right_sec);
        tv_serach = (EditText) findViewById(R.id.tv_serach);
        bar_line = findViewById(R.id.bar_line);
    }

    /**
     * Shows the title in the title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * The back arrow closes the screen.
     */
    public void setBack() {
        if (iv_back != null) {
            iv_back.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    finish();
                }
            });
        }
    }

    public void showProgress() {
        LoadDialog.showDialog(this);
    }

    public void dismissProgress() {
        LoadDialog.checkDialog();
    }

    /**
     * A question with title, message and a submit button; its cancel button just closes it.
     */
    public void showDialog(String title, String submit, String message, View.OnClickListener listener) {
        askDialog = new AskDialog(this);
        askDialog.setSubmitListener(submit, title, listener);
        askDialog.setMessage(message);
        askDialog.show();
    }

    /**
     * A question with title, message, a cancel and a submit button, each with its listener.
     */
    public void showDialog(String title, String cancel, String submit, CharSequence message,
                           View.OnClickListener cancelListener, View.OnClickListener submitListener) {
        askDialog = new AskDialog(this);
        askDialog.setSubmitListener(submit, title, submitListener);
        askDialog.setCancelListener(cancel, cancelListener);
        askDialog.setMessage(message);
        askDialog.show();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagement.removeActivity(this);
    }
}
