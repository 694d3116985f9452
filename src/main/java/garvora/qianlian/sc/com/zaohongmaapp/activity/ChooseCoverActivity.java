/*
 * Lets the user pick a cover image from the video named by the "path" intent extra, and returns
 * the saved image's path as the "path" result. initView opens the media file and shows a frame
 * large. Each time a drag on the ChoiceCover slider ends, the slider position is mapped to a time
 * and that frame is shown. Once the strip is laid out, a background task extracts seven thumbnails
 * into it. The next button writes the frame last shown to Config.IMG_DIR as a JPEG. mMediaFile is
 * read by the UI thread and the thumbnail task and released in onDestroy; the task and onDestroy
 * lock the activity around it.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.Config;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.ChoiceCover;

public class ChooseCoverActivity extends BaseActivity {
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.iv_big_cover)
    ImageView ivBigCover;
    @Bind(R.id.video_frame_list)
    LinearLayout videoFrameList;
    @Bind(R.id.coverView)
    ChoiceCover coverView;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    private String path;
    private PLMediaFile mMediaFile;
    /**
     * Video length in milliseconds, used to turn slider positions and thumbnail ratios into frame
     * times.
     */
    private long mDurationMs;
    /**
     * Frame last shown large, set only by getImg; it is what the next button saves and what
     * onDestroy recycles.
     */
    private Bitmap bitmap;
    /**
     * Last start value reported by the slider; it starts at 0, so the first frame is used until
     * the user drags.
     */
    private float mStart;
    /**
     * Absolute path of the written JPEG, set by saveBitmap only when the write succeeds.
     */
    private String cover_path;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_choose_cover);
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        title_bar.setVisibility(View.GONE);
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        path = getIntent().getStringExtra("path");
        mMediaFile = new PLMediaFile(path);
        // This shows the first frame directly, and getImg(0) below shows it again and keeps it in
        // bitmap, so the next button has something to save before any drag.
        PLVideoFrame frame = mMediaFile.getVideoFrameByTime(0, false);
        ivBigCover.setImageBitmap(frame.toBitmap());
        mDurationMs = mMediaFile.getDurationMs();
        coverView.setMinInterval(100);
        getImg(0);
        // OnScrollBorder only records the position; the frame is fetched once the scroll state
        // changes, not on every move.
        coverView.setOnScrollBorderListener(new ChoiceCover.OnScrollBorderListener() {

            @Override
            public void OnScrollBorder(float start, float end) {
                NToast.log("start ==== " + start + "                      end ==== " + end);
                mStart = start;
            }

            @Override
            public void onScrollStateChange() {
                // The duration is scaled by mStart / 998. For example, 9980 ms with mStart 499
                // gives 4990 ms.
                long t = (long) (mDurationMs * mStart / 998f);
                getImg(t);
            }
        });

        ivNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (bitmap != null) {
                    // cover_path is set only when the write succeeds. Otherwise the screen stays
                    // open and no result is returned.
                    cover_path = null;
                    saveBitmap(bitmap, Config.IMG_DIR);
                    if (cover_path == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("path", cover_path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // The strip has no width until layout, so thumbnails are sized here; the listener removes
        // itself first so the frames load only once. For example, a width of 700 px gives
        // frameWidth 100.
        videoFrameList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoFrameList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = videoFrameList.getWidth();
                        final int frameWidth = width / 7;
                        final float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

                        // Frames are decoded off the UI thread and published one at a time, so
                        // thumbnails appear as each one is ready.
                        new AsyncTask<Void, PLVideoFrame, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                int frameCount = 7;
                                for (int i = 0; i < frameCount; i++) {
                                    // i runs from 0 to 6, so the frames come from 0/7 to 6/7 of
                                    // the video; with 7000 ms that is 0, 1000, … 6000 ms, and the
                                    // very end is not sampled.
                                    float ratio = 1.0f * i / frameCount;
                                    PLVideoFrame frame;
                                    // onDestroy nulls mMediaFile under the same lock, so this
                                    // check stops the loop once the screen is gone instead of
                                    // reading a released file.
                                    synchronized (ChooseCoverActivity.this) {
                                        if (mMediaFile == null) {
                                            break;
                                        }
                                        frame = mMediaFile.getVideoFrameByTime((long) (ratio * mDurationMs), true, frameWidth, frameWidth);
                                    }
                                    publishProgress(frame);
                                }
                                return null;
                            }

                            @Override
                            protected void onProgressUpdate(PLVideoFrame... values) {
                                super.onProgressUpdate(values);
                                PLVideoFrame frame = values[0];
                                // A frame that could not be decoded is published as null and
                                // skipped here, leaving fewer than seven cells.
                                if (frame != null) {
                                    View frameLayout = LayoutInflater.from(ChooseCoverActivity.this).inflate(R.layout.frame_item, null);
                                    int rotation = frame.getRotation();
                                    ImageView imageView = (ImageView) frameLayout.findViewById(R.id.thumbnail);
                                    imageView.setImageBitmap(frame.toBitmap());
                                    imageView.setRotation(rotation);

                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                                    // A frame turned 90 or 270 degrees lies sideways in the cell,
                                    // so the 2 dp gap goes on its left and right; otherwise it
                                    // goes above and below.
                                    if (rotation == 90 || rotation == 270) {
                                        layoutParams.leftMargin = layoutParams.rightMargin = (int) space;
                                    } else {
                                        layoutParams.topMargin = layoutParams.bottomMargin = (int) space;
                                    }
                                    imageView.setLayoutParams(layoutParams);

                                    // Each cell is frameWidth wide and 75 dp tall, so seven cells
                                    // fill the strip apart from the remainder of width / 7.
                                    LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                                            frameWidth, ScreenUtil.dp2px(ChooseCoverActivity.this, 75));
                                    videoFrameList.addView(frameLayout, frameParams);

                                }
                            }
                        }.execute();
                    }
                });
    }

    /**
     * If no frame comes back for this time, the previous bitmap and large image stay as they were.
     */
    private void getImg(long time) {
        PLVideoFrame frame = mMediaFile.getVideoFrameByTime(time, false);
        if (frame == null) {
            return;
        }
        bitmap = frame.toBitmap();
        ivBigCover.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This takes the lock the thumbnail task uses, so release cannot happen while that task is
        // decoding a frame.
        synchronized (this) {
            if (mMediaFile != null) {
                mMediaFile.release();
                mMediaFile = null;
            }
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    /**
     * mBitName is used as the full file path, not a directory. Missing parent directories are
     * created, and an existing file is overwritten. On an IOException, or if external storage is
     * not mounted, the failure is only logged and cover_path keeps whatever value the caller set.
     */
    public void saveBitmap(final Bitmap bitmap, final String mBitName) {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = mBitName;
            try {
                File filePic = new File(path);
                if (!filePic.exists()) {
                    filePic.getParentFile().mkdirs();
                    filePic.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(filePic);
                // The finally block closes the stream even if compress or flush throws; the
                // IOException then reaches the outer catch.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }

                cover_path = filePic.getAbsolutePath();
                String s = "saveBitmap success: " + filePic.getAbsolutePath();
                NToast.log(s);
            } catch (IOException e) {
                String s = "saveBitmap: " + e.getMessage();
                NToast.log(s);
            }
        } else {
            Log.e("tag", "saveBitmap failure : sdcard not mounted");
        }
    }

}
