/*
 * Runs a segmented short-video recording screen: it sets up a PLShortVideoRecorder on the
 * GLSurfaceView preview, records sections on tap, marks their ends on a SectionProgressBar, and
 * joins them into one file that then opens in VideoEditorActivity. Start, end and delete actions
 * go through one Handler, whose START, ENDSECTION and DELETE messages keep the mIsStart flag, the
 * video_num counter and two stacks of running duration totals in step. The recorder reports back
 * through the state, save and focus listener methods, most of which post their UI work with
 * runOnUiThread. Beauty levels are kept in skinBeanList and are sent to the recorder whenever the
 * slider or the list changes them. A gallery picker can also send an existing video to trimming.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SkinBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.Config;
import garvora.qianlian.sc.com.zaohongmaapp.util.GetPathFromUri;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.RecordSettings;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.CustomProgressDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.FocusIndicator;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyGlideEngine;
import garvora.qianlian.sc.com.zaohongmaapp.widget.SectionProgressBar;

public class VideoRecordActivity extends BaseActivity implements PLRecordStateListener, PLVideoSaveListener, PLFocusListener {
    /**
     * Intent extra key read in initView. A value of 0, which is also the default when the extra is
     * absent, turns on hardware encoding for both video and audio; any other value turns it off.
     */
    public static final String ENCODING_MODE = "EncodingMode";

    @Bind(R.id.preview)
    GLSurfaceView preview;
    @Bind(R.id.blankView)
    View blankView;
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.switch_camera)
    TextView switchCamera;
    @Bind(R.id.ll_ctr)
    LinearLayout llCtr;
    @Bind(R.id.iv_start)
    ImageView ivStart;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.record)
    ImageView record;
    @Bind(R.id.concat)
    ImageView concat;
    @Bind(R.id.bottom_control_panel)
    LinearLayout bottomControlPanel;
    @Bind(R.id.record_progressbar)
    SectionProgressBar recordProgressbar;
    @Bind(R.id.focus_indicator)
    FocusIndicator focusIndicator;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.tv_skin)
    TextView tvSkin;
    @Bind(R.id.seekbar)
    SeekBar seekbar;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.ll_seekbar)
    LinearLayout llSeekbar;
    private PLCameraSetting mCameraSetting;
    private PLMicrophoneSetting mMicrophoneSetting;
    private PLVideoEncodeSetting mVideoEncodeSetting;
    private PLAudioEncodeSetting mAudioEncodeSetting;
    private PLRecordSetting mRecordSetting;
    private PLFaceBeautySetting mFaceBeautySetting;
    private PLShortVideoRecorder mShortVideoRecorder;
    private GestureDetector mGestureDetector;
    /**
     * Speed factor taken from RecordSettings in initView and never reassigned. Recorded wall-clock
     * time divided by it gives video time, which is how ENDSECTION and onSectionIncreased convert
     * their durations.
     */
    private double mRecordSpeed;
    /**
     * Time of the last accepted percentage refresh. A value of 0 means no refresh has happened
     * yet, so the first call to updateRecordingPercentageView always passes the 100 ms throttle.
     */
    private long mLastRecordingPercentageViewUpdateTime = 0;
    /**
     * True from a successful beginSection in START until the matching endSection in ENDSECTION.
     * The record button reads it to decide which of the two messages to send.
     */
    private boolean mIsStart = false;
    /**
     * Wall-clock start of the open section; ENDSECTION subtracts it from the current time.
     */
    private long mSectionBeginTSMs;
    private CustomProgressDialog mProcessingDialog;
    private List<SkinBean> skinBeanList = new ArrayList<>();
    /**
     * Each entry is the running total of recorded wall-clock ms up to and including one section,
     * not that section's own length. The top entry is therefore the current total, and popping it
     * removes the last section.
     */
    private Stack<Long> mDurationRecordStack = new Stack<Long>();//用于时间统计
    /**
     * Same scheme as the record stack, but counted in video ms (recorded time divided by speed).
     * Its top entry gives the progress bar break point and is also read by onSectionIncreased and
     * onSectionDecreased.
     */
    private Stack<Double> mDurationVideoStack = new Stack<Double>();//用于时间统计
    /**
     * Request code passed to Matisse's forResult and checked again in onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    private int video_num = 0;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_video_record);
        // Fills every @Bind field through the generated ViewBinder. A view that is missing from
        // activity_video_record makes this call throw.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(layoutManager);
        title_bar.setVisibility(View.GONE);
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mProcessingDialog = new CustomProgressDialog(this);
        // Cancelling the progress dialog, for example with back, asks the recorder to stop the
        // concatenation that is running.
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mShortVideoRecorder.cancelConcat();
            }
        });

        //----- ShortVideoRecorder Init Start -----//
        mShortVideoRecorder = new PLShortVideoRecorder();
        // The activity itself receives the recording state callbacks. The focus listener is only
        // registered later, in onReady.
        mShortVideoRecorder.setRecordStateListener(this);

        // Index 2 of the speed table stays the speed for the whole session, so the recorder and
        // the progress bar are always given the same value.
        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[2];
        // An absent extra reads as 0, which enables the hardware codecs below.
        int encodingModePos = this.getIntent().getIntExtra(ENCODING_MODE, 0);

        // CameraSetting
        mCameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID facingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        mCameraSetting.setCameraId(facingId);
        mCameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[1]);
        mCameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[6]);

        // MicrophoneSetting
        mMicrophoneSetting = new PLMicrophoneSetting();
        // Captures in mono when the chosen channel count is 1 and in stereo otherwise. The audio
        // encoder below reads the same table entry, so capture and encoding use the same channel
        // count.
        mMicrophoneSetting.setChannelConfig(
                RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[1] == 1 ?
                        AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);

        // VideoEncodeSetting
        mVideoEncodeSetting = new PLVideoEncodeSetting(this);
        mVideoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[16]);
        mVideoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[8]);
        mVideoEncodeSetting.setHWCodecEnabled(encodingModePos == 0);
        mVideoEncodeSetting.setConstFrameRateEnabled(true);//设置固定编码帧率


        // AudioEncodeSetting
        mAudioEncodeSetting = new PLAudioEncodeSetting();
        mAudioEncodeSetting.setHWCodecEnabled(encodingModePos == 0);
        mAudioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[1]);

        // RecordSetting
        mRecordSetting = new PLRecordSetting();
        // 60000 ms cap on total video time. The same value sets the progress bar's span, the clamp
        // in onSectionIncreased and the divisor of the percentage.
        mRecordSetting.setMaxRecordDuration(60000L);
        // Because speed is variable, ENDSECTION places break points in video time rather than in
        // recorded time.
        mRecordSetting.setRecordSpeedVariable(true);// 是否自定义视频录制速度
        mRecordSetting.setVideoCacheDir(Config.VIDEO_STORAGE_DIR);
        mRecordSetting.setVideoFilepath(Config.RECORD_FILE_PATH);

        // init ShortVideoRecorder
        mShortVideoRecorder.prepare(preview, mCameraSetting, mMicrophoneSetting,
                mVideoEncodeSetting, mAudioEncodeSetting, null, mRecordSetting);



        recordProgressbar.setFirstPointTime(3000L);
        // Set video filter callback
        mShortVideoRecorder.setVideoFilterListener(new PLVideoFilterListener() {
            @Override
            public void onSurfaceCreated() {

            }

            @Override
            public int onDrawFrame(int textureId, int textureWidth, int textureHeight, long timestampNs, float[] transformMatrix) {
                return 0;
            }

            @Override
            public void onSurfaceChanged(int i, int i1) {

            }

            @Override
            public void onSurfaceDestroy() {

            }
        });

        // Starts from zero sections, so the delete button stays disabled until a section exists.
        onSectionCountChanged(0, 0);

        // The recorder and the bar get the same speed, and the bar spans the 60000 ms cap, so
        // break points given in video ms line up with the bar.
        mShortVideoRecorder.setRecordSpeed(mRecordSpeed);
        recordProgressbar.setProceedingSpeed(mRecordSpeed);
        recordProgressbar.setTotalTime(this, mRecordSetting.getMaxRecordDuration());

        //设置对焦事件
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Stores the top-left corner that centres the indicator on the tap; for example, a
                // tap at x 300 with an 80 px wide indicator gives 260. onManualFocusStart applies
                // these values as margins once focus has begun.
                mFocusIndicatorX = (int) e.getX() - focusIndicator.getWidth() / 2;
                mFocusIndicatorY = (int) e.getY() - focusIndicator.getHeight() / 2;
                mShortVideoRecorder.manualFocus(focusIndicator.getWidth(), focusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                return false;
            }
        });

        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                // Consumes every touch, so the detector receives the whole down/up sequence it
                // needs to recognise a single tap.
                return true;
            }
        });

        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles recording: it sends ENDSECTION while a section is open and START
                // otherwise.
                handler.sendEmptyMessage(mIsStart ? 9999 : 9989);
            }
        });

        //初始化美颜
        skinBeanList.add(new SkinBean("磨皮", R.mipmap.icon_mopi, 0.5f));
        skinBeanList.add(new SkinBean("美白", R.mipmap.icon_meibai, 0.5f));
        skinBeanList.add(new SkinBean("红润", R.mipmap.icon_hongrun, 0.5f));

        // 美颜效果
        mFaceBeautySetting = new PLFaceBeautySetting(skinBeanList.get(0).getSkin(), skinBeanList.get(1).getSkin(), skinBeanList.get(2).getSkin());
        mShortVideoRecorder.updateFaceBeautySetting(mFaceBeautySetting);


        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Turns progress into a level by dividing by 100, so 35 gives 0.35, and stores it
                // on the entry chosen through skin_index. It then rebuilds the whole setting from
                // all three entries, because the recorder is given a complete setting each time.
                skinBeanList.get(skin_index).setSkin((float) i / 100);
                mFaceBeautySetting = new PLFaceBeautySetting(skinBeanList.get(0).getSkin(), skinBeanList.get(1).getSkin(), skinBeanList.get(2).getSkin());
                mShortVideoRecorder.updateFaceBeautySetting(mFaceBeautySetting);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void updateRecordingBtns(boolean isRecording) {
        // The activated state marks the record button as recording. It is set to true in START and
        // to false when a section stops or the screen pauses.
        record.setActivated(isRecording);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button stays disabled until onReady enables it again after the recorder resumes.
        record.setEnabled(false);
        mShortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        updateRecordingBtns(false);
        // dispatchMessage runs handleMessage right away on this thread, so any open section is
        // ended and its break point recorded before the recorder pauses.
        handler.dispatchMessage(Message.obtain(handler, ENDSECTION));
        mShortVideoRecorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder, then drops every queued handler message and nulls the field, so
        // no message posted earlier runs after destruction.
        mShortVideoRecorder.destroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void onClickBack(View v){
        finish();
    }

    /**
     * Swaps the start layout for the recording controls and the progress bar, then begins the
     * first section at once.
     */
    public void onStart(View v){
        llMain.setVisibility(View.GONE);
        bottomControlPanel.setVisibility(View.VISIBLE);
        recordProgressbar.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(9989);
    }

    public void onClickDelete(View v) {
        // Deletes only after the user confirms. A successful deleteLastSection sends DELETE, which
        // lowers video_num and can bring back the start layout; a failure only shows a toast.
        showDialog(null, "确定", "确定要删除上一段视频吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mShortVideoRecorder.deleteLastSection())
                    NToast.show("回删视频段失败");
                else
                    handler.sendEmptyMessage(9979);
                askDialog.dismiss();
            }
        });
    }

    public void onClickConcat(View v) {
        // Ends any open section, then starts concatenation. The dialog shows progress
        // from onProgressUpdate, and cancelling it calls cancelConcat.
        handler.dispatchMessage(Message.obtain(handler, ENDSECTION));
        mProcessingDialog.show();
        showChooseDialog();
    }

    public void onClickSwitchCamera(View v) {
        // Hides any focus indicator left over from the previous camera.
        mShortVideoRecorder.switchCamera();
        focusIndicator.focusCancel();
    }

    public void onClickUpload(View v) {
        initMatisse();
    }

    public void onClickBlankView(View v) {
        // Tapping the blank area closes the beauty list and slider, shows the main controls again
        // and resets the toggle flag, so the next toggle opens the list.
        mIsShowSkinFilter = false;
        llSeekbar.setVisibility(View.GONE);
        recycle.setVisibility(View.GONE);
        llCtr.setVisibility(View.VISIBLE);
    }

    private boolean mIsShowSkinFilter = false;
    public void onClickShowSkinFilters(View v) {
        // Toggles the beauty list but hides the main controls in both cases. Each call sets a new
        // adapter over the shared skinBeanList.
        mIsShowSkinFilter = !mIsShowSkinFilter;
        recycle.setVisibility(mIsShowSkinFilter ? View.VISIBLE : View.GONE);
        recycle.setAdapter(new SkinFilterListAdapter(skinBeanList));
        llCtr.setVisibility(View.GONE);
    }

    /**
     * 相册初始化
     */
    private void initMatisse() {
        // Opens the gallery limited to AVI, MP4 and 3GP videos, with a single selection, no camera
        // capture and portrait orientation. The result arrives in onActivityResult under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.AVI, MimeType.MP4, MimeType.THREEGPP))
                .showSingleMediaType(true)
                .capture(false)
                .countable(false)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    public void onClickResetSkin(View v) {
        // Zeroes the selected entry. setProgress(0) fires the seek bar listener only if the
        // progress actually changes, and that listener is what sends the new setting to the
        // recorder.
        skinBeanList.get(skin_index).setSkin(0f);
        seekbar.setProgress(0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first URI is read, since maxSelectable is 1. The resolved path goes to
        // VideoTrimActivity under the "path" extra only when SafeUtil.isStrSafe accepts it;
        // otherwise nothing happens.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            String selectFile = GetPathFromUri.getPath(this, mSelected.get(0));
            NToast.log("Select file: " + selectFile);
            if (SafeUtil.isStrSafe(selectFile)) {
                Intent intent = new Intent(this,VideoTrimActivity.class);
                intent.putExtra("path",selectFile);
                startActivity(intent);
            }
        }
    }

    //--------RecordState-------//
    @Override
    public void onReady() {
        // Registers the focus callbacks and, on the UI thread, re-enables the record button that
        // onResume disabled.
        mShortVideoRecorder.setFocusListener(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                record.setEnabled(true);
            }
        });
    }

    @Override
    public void onError(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NToast.toastErrorCode(code);
            }
        });
    }

    @Override
    public void onDurationTooShort() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The discarded section no longer counts, so the started-section counter goes back
                // down just as it does on a delete.
                video_num--;
                NToast.show("该视频段太短了");
            }
        });
    }

    @Override
    public void onRecordStarted() {
        NToast.log("record start time: " + System.currentTimeMillis());
    }

    /**
     * 视频段拍摄完成，调用 stopRecording 会回调此接口
     */
    @Override
    public void onRecordStopped() {
        NToast.log("record stop time: " + System.currentTimeMillis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordingBtns(false);
            }
        });
    }

    @Override
    public void onSectionRecording(long sectionDurationMs, long videoDurationMs, int sectionCount) {
        NToast.log("sectionDurationMs: " + sectionDurationMs + "; videoDurationMs: " + videoDurationMs + "; sectionCount: " + sectionCount);
        // Passes the whole video's duration, not the current section's, to the percentage update.
        updateRecordingPercentageView(videoDurationMs);
    }

    /**
     * 视频段拍摄完成，当前视频总时长更新后会回调此接口
     * incDuration 新增加的视频段时长
     * totalDuration 当前视频的总时长
     * sectionCount 当前视频段数量
     */
    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        // Adds the increment in video time to the top of the video stack and uses the cap once the
        // sum reaches it. For example, at speed 1 a 10000 ms increment on 55000 gives 65000, so
        // 60000 is used.
        double videoSectionDuration = mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek();
        if (incDuration / mRecordSpeed + videoSectionDuration >= mRecordSetting.getMaxRecordDuration()) {
            videoSectionDuration = mRecordSetting.getMaxRecordDuration();
        }
        NToast.log("videoSectionDuration: " + videoSectionDuration + "; incDuration: " + incDuration);
        onSectionCountChanged(sectionCount, (long) videoSectionDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        // Undoes the last break point and the last entry of both stacks, so the stack tops become
        // the totals of the remaining sections. An empty stack is left alone and its total reads
        // as 0.
        recordProgressbar.removeLastBreakPoint();
        if (!mDurationVideoStack.isEmpty()) {
            mDurationVideoStack.pop();
        }
        if (!mDurationRecordStack.isEmpty()) {
            mDurationRecordStack.pop();
        }
        double videoSectionDuration = mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek();
        onSectionCountChanged(sectionCount, (long) videoSectionDuration);
        updateRecordingPercentageView((long) videoSectionDuration);
    }

    @Override
    public void onRecordCompleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NToast.show("已达到拍摄总时长");
            }
        });
    }

    /**
     * 调用 concatSections() 后会回调此接口，回调中会返回当前的拼接进度 percentage
     * 其中 percentage 值 0  - 1
     */
    @Override
    public void onProgressUpdate(final float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Converts the recorder's 0 to 1 fraction into the dialog's 0 to 100 scale; for
                // example, 0.42 gives 42.
                mProcessingDialog.setProgress((int) (100 * percentage));
            }
        });
    }

    /**
     * 拼接失败
     */
    @Override
    public void onSaveVideoFailed(int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                NToast.show("拼接视频段失败");
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        mProcessingDialog.dismiss();
    }

    /**
     * 拼接成功
     */

    @Override
    public void onSaveVideoSuccess(final String filePath) {
        NToast.log("concat sections success filePath: " + filePath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                // The joined file goes straight to the editor screen.
                VideoEditorActivity.start(VideoRecordActivity.this, filePath);
            }
        });
    }

    @Override
    public void onManualFocusStart(boolean result) {
        if (result) {
            NToast.log("manual focus begin success");
            // Moves the indicator, using margins, to the tap-centred position stored in
            // onSingleTapUp. This cast requires the indicator's layout params to be FrameLayout
            // params.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) focusIndicator.getLayoutParams();
            lp.leftMargin = mFocusIndicatorX;
            lp.topMargin = mFocusIndicatorY;
            focusIndicator.setLayoutParams(lp);
            focusIndicator.focus();
        } else {
            focusIndicator.focusCancel();
            NToast.log("manual focus not supported");
        }
    }

    @Override
    public void onManualFocusStop(boolean result) {
        NToast.log("manual focus end result: " + result);
        if (result) {
            focusIndicator.focusSuccess();
        } else {
            focusIndicator.focusFail();
        }
    }

    @Override
    public void onManualFocusCancel() {
        NToast.log("manual focus canceled");
        focusIndicator.focusCancel();
    }

    @Override
    public void onAutoFocusStart() {
        NToast.log("auto focus start");
    }

    @Override
    public void onAutoFocusStop() {
        NToast.log("auto focus stop");
    }

    private void updateRecordingPercentageView(long currentDuration) {
        // Share of the cap as a whole percent, computed in long arithmetic before the cast; for
        // example, 30000 of 60000 gives 50.
        int percentage = (int) (100 * currentDuration / mRecordSetting.getMaxRecordDuration());
        final long curTime = System.currentTimeMillis();
        // Lets a refresh through only when at least 100 ms have passed since the last recorded
        // one. The timestamp itself is written on the UI thread.
        if (mLastRecordingPercentageViewUpdateTime == 0 || curTime - mLastRecordingPercentageViewUpdateTime >= 100) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLastRecordingPercentageViewUpdateTime = curTime;
                }
            });
        }
    }

    private void onSectionCountChanged(final int count, final long totalTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Delete is enabled only while at least one section exists.
                delete.setEnabled(count > 0);
            }
        });
    }

    /**
     * Top-left margins for the focus indicator; they are written on a tap and read in
     * onManualFocusStart.
     */
    private int mFocusIndicatorX;
    private int mFocusIndicatorY;
    /**
     * Handler message codes. The record button and onStart send these same numbers directly.
     */
    private static final int DELETE = 9979;
    private static final int START = 9989;
    private static final int ENDSECTION = 9999;

    /**
     * Index into skinBeanList of the entry the slider edits. It is set to adapter position minus 1
     * and starts at 0.
     */
    private int skin_index;

    /**
     * Created along with the activity on the main thread, so handleMessage can touch views.
     * onPause and onClickConcat call it synchronously through dispatchMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START) {
                // video_num counts started sections and is reduced by each successful delete or
                // discarded short section. When it returns to 0, the initial layout is restored.
                // The mIsStart check keeps beginSection from running while a section is already
                // open.
                if (!mIsStart && mShortVideoRecorder.beginSection()) {
                    video_num++;
                    mIsStart = true;
                    mSectionBeginTSMs = System.currentTimeMillis();
                    recordProgressbar.setCurrentState(SectionProgressBar.State.START);
                    updateRecordingBtns(true);
                    delete.setVisibility(View.INVISIBLE);
                } else {
                    // Also shown when a section is already open, because the mIsStart check stops
                    // beginSection from running.
                    NToast.show("无法开始视频段录制");
                }
            } else if (msg.what == ENDSECTION) {
                // Delete is shown again even when no section was open.
                delete.setVisibility(View.VISIBLE);
                if (mIsStart) {
                    // Example: at speed 2, a section of 4000 ms wall time is 2000 ms of video.
                    // With previous totals of 6000 and 3000, the stacks receive 10000 and 5000,
                    // and the break point lands at 5000.
                    long sectionRecordDuration = System.currentTimeMillis() - mSectionBeginTSMs;
                    long totalRecordDuration = sectionRecordDuration;
                    totalRecordDuration += mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek();

                    double sectionVideoDuration = sectionRecordDuration / mRecordSpeed;
                    double totalVideoDuration = sectionVideoDuration;
                    totalVideoDuration += mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek();

                    mDurationRecordStack.push(new Long(totalRecordDuration));
                    mDurationVideoStack.push(new Double(totalVideoDuration));

                    // Speed is made variable in initView, so this video-time branch is the one
                    // taken; the other branch marks break points in recorded time.
                    if (mRecordSetting.IsRecordSpeedVariable()) {
                        NToast.log("SectionRecordDuration: " + sectionRecordDuration + "; sectionVideoDuration: " + sectionVideoDuration + "; totalVideoDurationMs: " + totalVideoDuration + "Section count: " + mDurationVideoStack.size());
                        recordProgressbar.addBreakPointTime((long) totalVideoDuration);//recordProgressbar关键点
                    } else {
                        recordProgressbar.addBreakPointTime(totalRecordDuration);
                    }
                    recordProgressbar.setCurrentState(SectionProgressBar.State.PAUSE);

                    // The bar and both stacks are updated before the recorder is told to end the
                    // section.
                    mShortVideoRecorder.endSection();//recordProgressbar关键点
                    mIsStart = false;

                }
            } else if (msg.what == DELETE) {
                // Only DELETE brings back the start layout, and only when the counter reaches
                // exactly 0.
                video_num--;
                if (video_num == 0) {
                    llMain.setVisibility(View.VISIBLE);
                    bottomControlPanel.setVisibility(View.GONE);
                    recordProgressbar.setVisibility(View.GONE);
                }
            }
        }
    };

    private void showChooseDialog() {
        // Starts joining the recorded sections, with this activity receiving the progress,
        // failure, cancel and success callbacks.
        mShortVideoRecorder.concatSections(this);
    }

    /**
     * Holds the icon and label views of one item_skin row.
     */
    private class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public TextView mName;

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Shows a fixed "none" row followed by one row per beauty entry; with three entries,
     * getItemCount returns 4.
     */
    private class SkinFilterListAdapter extends RecyclerView.Adapter<FilterItemViewHolder> {

        private List<SkinBean> mFilters;

        public SkinFilterListAdapter(List<SkinBean> filters) {
            mFilters = filters;
        }

        @NonNull
        @Override
        public FilterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            // Inflate the custom layout
            View contactView = inflater.inflate(R.layout.item_skin, parent, false);

            // Return a new holder instance
            FilterItemViewHolder filterItemViewHolder = new FilterItemViewHolder(contactView);
            return filterItemViewHolder;
        }

        @Override
        public void onBindViewHolder(FilterItemViewHolder holder, final int position) {

            // Row 0 turns all beauty off in the recorder and hides the slider but leaves the
            // stored levels as they are. Picking an entry later therefore restores its old value
            // on the slider and in the recorder.
            if (position == 0) {
                holder.mName.setText("无");
                GlideLoad.GlideLoadCircle(R.mipmap.icon_wu, holder.mIcon);
                holder.mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llSeekbar.setVisibility(View.GONE);
                        mFaceBeautySetting = new PLFaceBeautySetting(0f, 0f, 0f);
                        mShortVideoRecorder.updateFaceBeautySetting(mFaceBeautySetting);
                    }
                });

            } else {
                // Every other row maps to entry position - 1; for example, row 2 shows entry 1.
                final SkinBean filter = mFilters.get(position - 1);
                holder.mName.setText(filter.getText());
                GlideLoad.GlideLoadCircle(filter.getIcon(), holder.mIcon);
                holder.mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Points the slider at this entry and moves it to the stored level times
                        // 100. The progress change then sends the setting through the seek bar
                        // listener.
                        skin_index = position - 1;
                        llSeekbar.setVisibility(View.VISIBLE);
                        seekbar.setProgress((int) (filter.getSkin() * 100));
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Adds one for the "none" row; a null list gives no rows at all.
            return mFilters != null ? mFilters.size() + 1 : 0;
        }

    }
}
