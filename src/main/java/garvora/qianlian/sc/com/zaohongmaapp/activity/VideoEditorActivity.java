/*
 * Previews a recorded MP4 with PLShortVideoEditor and saves an edited copy to
 * Config.EDITED_FILE_PATH. start launches the screen with the source path, and initView builds the
 * editor on the preview surface and then the progress dialog, whose cancel calls cancelSave on
 * that editor. onSaveEdit shows the dialog and starts saving. The save callbacks update or dismiss
 * the dialog and, on success, open PostVideoActivity with the saved path. Playback follows the
 * lifecycle: it starts in onResume and stops in onPause.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.util.Config;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.CustomProgressDialog;

public class VideoEditorActivity extends BaseActivity implements PLVideoSaveListener {

    @Bind(R.id.preview)
    GLSurfaceView preview;

    @Bind(R.id.blankView)
    View blankView;
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * Extra key for the source path. initShortVideoEditor reads the same key by its literal text,
     * so the two must stay equal.
     */
    private static final String MP4_PATH = "MP4_PATH";


    private PLShortVideoEditor mShortVideoEditor;
    private CustomProgressDialog mProcessingDialog;

    private String mMp4path;


    public static void start(Activity activity, String mp4Path) {
        Intent intent = new Intent(activity, VideoEditorActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_video_editor);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        title_bar.setVisibility(View.GONE);
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The editor is created before the dialog, so it already exists by the time the dialog can
        // be cancelled.
        initShortVideoEditor();
        initProcessingDialog();
    }


    private void initProcessingDialog() {
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mShortVideoEditor.cancelSave();
            }
        });
    }

    private void initShortVideoEditor() {
        Intent intent = getIntent();
        mMp4path = intent.getStringExtra("MP4_PATH");

        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(mMp4path);
        // The source comes from the launching intent, and every save is given the same fixed
        // destination from Config.
        setting.setDestFilepath(Config.EDITED_FILE_PATH);
        setting.setGifPreviewEnabled(false);

        mShortVideoEditor = new PLShortVideoEditor(preview);
        mShortVideoEditor.setVideoEditSetting(setting);
        mShortVideoEditor.setVideoSaveListener(this);
        startPlayback();
    }


    /**
     * Starts playback, shows the dialog and then calls save. Progress and the outcome arrive
     * through the PLVideoSaveListener methods below.
     */
    public void onSaveEdit(View v) {
        startPlayback();
        mProcessingDialog.show();
        mShortVideoEditor.save();
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        NToast.log("save edit success filePath: " + filePath);
        mProcessingDialog.dismiss();
        // The saved file's path is passed to PostVideoActivity under the "path" extra. This screen
        // is not finished, so it stays on the back stack.
        Intent intent = new Intent(this, PostVideoActivity.class);
        intent.putExtra("path", filePath);
        startActivity(intent);
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        NToast.log("save edit failed errorCode:" + errorCode);

        // The dialog and toast changes are done inside runOnUiThread, so they run on the main
        // thread whichever thread reports the failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                NToast.toastErrorCode(errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        mProcessingDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(final float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // percentage is scaled to whole percent and truncated, so 0.456 gives 45.
                mProcessingDialog.setProgress((int) (100 * percentage));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping in onPause and starting again in onResume keeps the preview from playing while
        // the screen is not in front.
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startPlayback() {
        mShortVideoEditor.startPlayback();
    }

    private void stopPlayback() {
        mShortVideoEditor.stopPlayback();
    }
}
