/*
 * Publishes a recorded video given by the intent extra "path". It shows the first frame as the
 * cover and lets the user swap the cover, tag a circle and choose to keep a copy in the gallery.
 * Pressing post runs one chain in which each step starts the next from its callback: fetch a
 * token, compress and upload the cover, fetch another token, upload the video, then call
 * ApiManager.releaseSmallVideo. The fields carry state across that chain: saveBitmap sets
 * cover_path, the two uploads fill video_cover and video_url, and a one-shot AMap fix fills the
 * address and coordinates.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.QiNiuToken;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.ActivityManagement;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.Config;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.QiNiUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.RoundImageView;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class PostVideoActivity extends BaseActivity {
    @Bind(R.id.ed_replay)
    EditText edReplay;
    @Bind(R.id.iv_img)
    RoundImageView ivImg;
    @Bind(R.id.ll_edt)
    LinearLayout llEdt;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.iv_at)
    TextView ivAt;

    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * File path of the video, read once in initView and used for the metadata, the frame grab, the
     * cover picker, the upload and the gallery copy.
     */
    private String path;
    private PLMediaFile mMediaFile;
    /**
     * Raw metadata strings. They are parsed with Integer.parseInt for decoding but sent to the
     * server as they are.
     */
    String width, height;
    private Bitmap bitmap;
    /**
     * Absolute path of the cover JPEG last written by saveBitmap. It is null until a write
     * succeeds, and the post button checks it before starting.
     */
    private String cover_path;
    /**
     * Flipped by tvSave and read only after the server accepts the post.
     */
    private boolean isSave;//是否保存至相册
    /**
     * Storage key returned by the cover upload, set before the video upload starts.
     */
    private String video_cover;
    private String video_url;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mlocationClient;
    /**
     * These three stay "" until a fix with error code 0 arrives, and are reset to "" on a failed
     * fix or a denied permission; post() sends whatever they hold at that moment.
     */
    private String address = "";//地址
    private String latitude = "";//经纬度
    private String longitude = "";//经纬度
    /**
     * -1 means no circle was picked; onActivityResult replaces it with the id returned by
     * MineCircleActivity.
     */
    private int circle_id = -1;//@圈子
    /**
     * Request code for the circle picker, distinct from 10101, which the cover picker uses.
     */
    private int REQUEST_AT_CHOOSE = 7667;
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 102 is the code used by getPermission. On a grant the single-shot location is
            // started again. The null check matters because getPermission runs before
            // initMapLocation creates the client.
            switch (requestCode) {
                case 102:
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                    break;

                default:
                    break;
            }
        }   // 权限申请失败回调。

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Clearing here makes a post without location permission carry empty strings.
            address = "";
            longitude = "";
            latitude = "";
        }
    };

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.trans, R.color.trans);
        setContentView(R.layout.activity_post_video);
        // Binding must follow setContentView, or the required-view lookups find no views.
        ButterKnife.bind(this);

    }


    @Override
    protected void initView() {
        // Hides the base class title bar, since the layout provides its own back button in
        // ivBack2.
        title_bar.setVisibility(View.GONE);
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The permission request comes first, so its callback may fire before the client exists;
        // see the null check in the listener.
        getPermission();
        initMapLocation();
        path = getIntent().getStringExtra("path");
        // 根据path获取视频的缩略图
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Metadata is read from the same file path that is later uploaded.
        mmr.setDataSource(path);
        // 这里获得的宽高代表的是视频原始的宽高
        width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // release is declared to throw IOException here, so the error is only logged and setup
        // continues.
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 获取视频第一帧图片
        mMediaFile = new PLMediaFile(path);
        // Grabs frame 0 at the video's original size. The bitmap is kept in a field so onDestroy
        // can recycle it.
        bitmap = mMediaFile.getVideoFrameByIndex(0, false, Integer.parseInt(width), Integer.parseInt(height)).toBitmap();
        ivImg.setImageBitmap(bitmap);
        ivImg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(PostVideoActivity.this, ChooseCoverActivity.class);
                intent.putExtra("path", path);
                // The chosen cover comes back under 10101 in onActivityResult.
                startActivityForResult(intent, 10101);

            }
        });
        tvSave.setOnClickListener(view -> {
            isSave = !isSave;
            if (isSave) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_selected_orange);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon
                // gets its intrinsic size first. The same pair of steps runs in both branches,
                // only with a different icon.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSave.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_unselect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSave.setCompoundDrawables(drawable, null, null, null);
            }
        });
        //默认保存第一帧作为封面
        saveBitmap(bitmap, Config.IMG_DIR);
        tvPost.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // One prompt is shown whether the description is empty or either path fails
                // SafeUtil.isStrSafe.
                if (TextUtils.isEmpty(edReplay.getText().toString()) || !SafeUtil.isStrSafe(path) || !SafeUtil.isStrSafe(cover_path)) {
                    NToast.show("请输入视频描述哦~！");
                    return;
                }
                // Type 1 starts the chain at the cover step; the video upload follows only after
                // the cover upload succeeds.
                getQiNiuToken(1);
            }
        });

        ivAt.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(PostVideoActivity.this, MineCircleActivity.class);
                // Extra type 1 is passed to the circle list; the pick returns under
                // REQUEST_AT_CHOOSE.
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_AT_CHOOSE);
            }
        });

    }


    /**
     * Last step of the chain, reached only from upVideo after both keys are set. It sends the
     * description, location, cover key, circle_id, the raw width and height strings and the video
     * key.
     */
    private void post() {
        ApiManager.releaseSmallVideo(edReplay.getText().toString(), address, video_cover, latitude, longitude, circle_id, height, video_url, width, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // The gallery copy starts only after the server accepts the post. saveToGallery
                // also calls finishExceptMainActivity, so that call runs twice when isSave is set.
                if (isSave) {
                    saveToGallery(path);
                }
                ActivityManagement.finishExceptMainActivity();
                // Two refresh events go out so that screens listening on EventBus reload their
                // lists.
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHDYNIMA));
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH));

            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened by getQiNiuToken, which stayed up through both
                // uploads.
                LoadDialog.checkDialog();
            }
        });
    }


    private void getPermission() {
        // Asks for both coarse and fine location under code 102; the outcome goes to
        // permissionlistener.
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(permissionlistener)
                .start();
    }

    /**
     * type picks the next step: 1 compresses and uploads the cover, 2 uploads the video, and any
     * other value does nothing. A fresh token is fetched before each upload. The dialog shown here
     * stays up across the chain; post() or a failure closes it.
     */
    private void getQiNiuToken(final int type) {
        LoadDialog.showDialog(this);
        // The request always passes 1, whichever step type selects.
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                // A response with no data stops the chain here, so the dialog is closed in this
                // branch.
                if (data.getData() != null) {
                    if (type == 1) {
                        compress(cover_path, data.getData().getQiniuTokan());
                    } else if (type == 2) {
                        upVideo(path, data.getData().getQiniuTokan());
                    }
                } else {
                    NToast.show("和服务器失去联系，请检查网络后再次重试");
                    LoadDialog.checkDialog();
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                LoadDialog.checkDialog();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void compress(String photos, final String token) {
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，启动 loading UI
                        LoadDialog.showDialog(PostVideoActivity.this);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        upImg(file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();//启动压缩
    }

    private void upImg(final File file, final String token) {
        // Each upload gets a fresh key from QiNiUtils plus a .jpg suffix, so repeated posts do not
        // reuse a key.
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = QiNiUtils.uploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        // The storage key is read from the response rather than the key built
                        // above, and only then is a second token fetched for the video.
                        video_cover = (response.getString("key"));

                        getQiNiuToken(2);
                    } catch (JSONException e) {
                        NToast.log(e.getMessage());
                    }
                } else {
                    NToast.show("抱歉，上传图片失败");
                    LoadDialog.checkDialog();
                }

            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null));
    }

    /**
     * Same flow as upImg but with a .mp4 key. Its path parameter receives the path field from
     * getQiNiuToken, and success hands over to post().
     */
    private void upVideo(final String path, final String token) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = QiNiUtils.uploadManager();
        uploadManager.put(path, key + ".mp4", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        video_url = (response.getString("key"));
                        post();
                    } catch (JSONException e) {
                        NToast.log(e.getMessage());
                    }
                } else {
                    NToast.show("抱歉，上传视频失败");
                    LoadDialog.checkDialog();
                }

            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null));
    }


    public void saveBitmap(Bitmap bitmap, String savePath) {

        // Nothing is written unless external storage is mounted. In that case cover_path keeps its
        // previous value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File filePic = new File(savePath);

                // Creates the parent folders and an empty file on first use. The same savePath is
                // overwritten on each later call.
                if (!filePic.exists()) {
                    filePic.getParentFile().mkdirs();
                    filePic.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(filePic);
                try {
                    // Quality 100 is used; size reduction is left to the Luban step before upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                // cover_path is set only after the stream is written and closed, so it never
                // points at a half-written file from this method.
                cover_path = filePic.getAbsolutePath();

                NToast.log("saveBitmap success: " + filePic.getAbsolutePath());
            } catch (IOException e) {
                NToast.log("saveBitmap: " + e.getMessage());
            }
        } else {
            Log.e("tag", "saveBitmap failure : sdcard not mounted");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the media file and the first-frame bitmap taken in initView, and shuts down the
        // location client so its listener stops updating fields.
        if (mMediaFile != null) {
            mMediaFile.release();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }


    public void saveToGallery(String path) {
//      获取根目录的路径
        new Thread() {
            @Override
            public void run() {
                File appDir = new File(Environment.getExternalStorageDirectory(), "双面交小视频");
                if (!appDir.exists()) {
                    // mkdir creates only this one folder, directly under the external storage
                    // root.
                    appDir.mkdir();
                }
                // Naming the file by the current time in milliseconds keeps repeated saves from
                // overwriting each other.
                String fileName = System.currentTimeMillis() + ".mp4";
                File file = new File(appDir, fileName);
                copyFile(path, file.getPath());
                // 图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            }
        }.start();


        NToast.show("已保存到相册");
        ActivityManagement.finishExceptMainActivity();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. A missing source does nothing, and any
     * exception is only printed, so the caller never learns whether the copy succeeded.
     */
    private static void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream is = new FileInputStream(oldPath); //读入原文件
                try {
                    FileOutputStream fos = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1024];
                        while ((byteread = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteread);
                        }
                    } finally {
                        // The output is closed in an inner finally and the input in the outer one,
                        // so each stream is closed even when a write or read throws.
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Uses the application context so the client does not hold this activity.
     */
    private void initMapLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location is ignored, leaving the earlier values in place.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        address = amapLocation.getAddress();
                        //可在其中解析amapLocation获取相应内容。
                        longitude = amapLocation.getLongitude() + "";
                        latitude = amapLocation.getLatitude() + "";
                    } else {
                        address = "";
                        longitude = "";
                        latitude = "";
                    }
                }
            }
        });
        // Single-shot mode ends each request after one result, so the permission callback has to
        // call startLocation again to get a new fix.
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        //启动定位
        mlocationClient.startLocation();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving circle_id and the cover as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_AT_CHOOSE) {
                // If the result has no circle_id, the default -1 keeps the post untagged.
                circle_id = data.getIntExtra("circle_id", -1);
                String at_str = data.getStringExtra("circle_name");
                ivAt.setVisibility(View.VISIBLE);
                // The circle name is shown wrapped in # marks, for example "#Photography#".
                ivAt.setText("#" + at_str + "#");
            } else if (requestCode == 10101) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outWidth = Integer.parseInt(width);
                options.outHeight = Integer.parseInt(height);
                // Decodes the file at cover_path and shows it, then writes it back to
                // Config.IMG_DIR, which sets cover_path again. The decoded bitmap is not kept in a
                // field.
                Bitmap img = BitmapFactory.decodeFile(cover_path, options);
                ivImg.setImageBitmap(img);
                saveBitmap(img, Config.IMG_DIR);

            }
        }
    }
}
