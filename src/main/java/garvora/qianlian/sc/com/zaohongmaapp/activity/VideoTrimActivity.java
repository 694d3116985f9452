/*
 * Wraps one picked video in the short-video editor. initView reads the video's length for the
 * label, then builds an edit setting from the picked path to Config.RECORD_FILE_PATH and creates
 * the editor on the preview surface, with this activity as its save listener. Playback starts in
 * onResume and stops in onPause. The "下一步" button shows the progress dialog and calls save; the
 * save callbacks close the dialog and either open VideoEditorActivity with the written path or
 * toast the error code.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.Config;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

/**
 * Takes a video picked in VideoRecordActivity (extra "path"): previews it with its length, writes
 * it through the editor to the recording's file and goes on to VideoEditorActivity, as a finished
 * recording does.
 */
public class VideoTrimActivity extends BaseActivity implements PLVideoSaveListener {

    @Bind(R.id.preview)
    GLSurfaceView preview;
    @Bind(R.id.tv_time)
    TextView tvTime;

    /**
     * Set in initView, which runs inside onCreate, so it already exists when onResume and onPause
     * use it.
     */
    private PLShortVideoEditor mShortVideoEditor;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_trim);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("视频");
        String path = getIntent().getStringExtra("path");
        PLMediaFile mediaFile = new PLMediaFile(path);
        // Integer division drops the milliseconds: 125400 ms gives 125 s, shown as "02:05".
        // Minutes are not capped at 59, so 3725 s shows as "62:05".
        long seconds = mediaFile.getDurationMs() / 1000;
        // The media file is only read for its duration, so it is released right away.
        mediaFile.release();
        tvTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));

        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(path);
        // The result is written where a recording goes, so VideoEditorActivity receives a file at
        // the same path either way.
        setting.setDestFilepath(Config.RECORD_FILE_PATH);
        mShortVideoEditor = new PLShortVideoEditor(preview);
        mShortVideoEditor.setVideoEditSetting(setting);
        mShortVideoEditor.setVideoSaveListener(this);

        // tv_right belongs to the title bar found in BaseActivity.setContentView, so the layout
        // must include that bar.
        tv_right.setText("下一步");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                mShortVideoEditor.save();
            }
        });
    }

    @Override
    public void onSaveVideoSuccess(final String filePath) {
        // Posting to the UI thread lets the dialog and the next screen be handled on the main
        // thread, whatever thread the editor reports from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                VideoEditorActivity.start(VideoTrimActivity.this, filePath);
            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                NToast.toastErrorCode(errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        dismissProgress();
    }

    @Override
    public void onProgressUpdate(float percentage) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShortVideoEditor.startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShortVideoEditor.stopPlayback();
    }
}
