/*
 * Lets a signed-in user set a nickname and a round avatar before entering the main screen.
 * initView loads any existing name and head from the server. Tapping the head asks for camera and
 * storage permission and opens a one-image picker. The picked image then goes through a token
 * request, compression and upload, and the resulting key becomes the head field. Next sends the
 * name and head together only when SafeUtil accepts both, records the filled-in state in
 * preferences and opens the main activity, while backing out logs the user out and opens login.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.NewUserBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.QiNiuToken;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.ActivityManagement;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.QiNiUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyGlideEngine;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class InputUserInfoActivity extends BaseActivity {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.iv_change)
    ImageView ivChange;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Request code shared by the permission request and the settings dialog. The listener opens
     * the picker only when a grant arrives with this code.
     */
    private int REQUEST_CAMERA = 102;
    /**
     * Request code passed to the picker's forResult and checked in onActivityResult to tell its
     * result apart from other results.
     */
    private int REQUEST_CODE_CHOOSE = 6666;

    /**
     * Receives the outcome of getPermission: a grant leads to the picker. A denial shows the
     * settings dialog only when some permission is always denied; otherwise nothing happens and
     * the user can tap the head again.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == REQUEST_CAMERA) {
                initMatisse();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(InputUserInfoActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(InputUserInfoActivity.this, REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };
    /**
     * Avatar value that upData sends. It holds the server's head from getUser_2, is blanked while
     * a new image uploads and becomes the Qiniu response key once the upload succeeds.
     */
    private String head;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.white, R.color.white);
        setContentView(R.layout.activity_input_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        iv_back.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                onBackPressed();
            }
        });
        bar_line.setVisibility(View.GONE);
        title_bar.setBackgroundColor(getResources().getColor(R.color.white));
        ivDel.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                edName.setText("");
            }
        });
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recolours Next after every edit: blue when SafeUtil accepts the text, grey
            // otherwise. This only changes the look; the click handler repeats the real check.
            @Override
            public void afterTextChanged(Editable s) {
                tvNext.setBackground(SafeUtil.isStrSafe(edName.getText().toString()) ?
                        getResources().getDrawable(R.drawable.bg_blue2_radius_16) :
                        getResources().getDrawable(R.drawable.bg_gray_radius_16));
            }
        });
        ivHead.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                getPermission();
            }
        });
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Both values must pass SafeUtil. head is empty from the moment a new image's
                // token arrives until its upload completes, so pressing Next mid-upload shows the
                // prompt instead of sending a stale or blank head.
                if (SafeUtil.isStrSafe(head) && SafeUtil.isStrSafe(edName.getText().toString())) {
                    upData();
                } else {
                    NToast.show("完善以上信息再提交哦~");
                }
            }
        });
        // Prefills the screen from the server. Setting the name text also fires the watcher above,
        // so Next turns blue if a nickname came back.
        getUser_2();
    }

    /**
     * Asks for camera, read storage and write storage in one request, because the picker can take
     * photos and stores captures in the shared directory under its capture strategy.
     */
    private void getPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionlistener)
                .start();
    }

    /**
     * Opens a single-choice image picker with a camera entry. Captured photos go through the app's
     * .fileprovider authority, which has to match the manifest, and the result returns to
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void initMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true)//选择照片时，是否显示拍照
                .spanCount(4)//每行显示个数
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录;参数2与 AndroidManifest中authorities值相同
                .maxSelectable(1)//最大选择数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new MyGlideEngine())//图片加载方式
                .theme(R.style.Matisse_White)//主题
                .forResult(REQUEST_CODE_CHOOSE);//请求码
    }

    /**
     * Shows progress while fetching the current name and head. onFinished closes it on both
     * success and error.
     */
    private void getUser_2() {
        showProgress();
        ApiManager.queryIsWriteNameAndHead(new OnRequestSubscribe<BaseBean<NewUserBean>>() {
            @Override
            public void onSuccess(BaseBean<NewUserBean> data) {
                head = data.getData().getHead();
                GlideLoad.GlideLoadCircle(head, ivHead);
                edName.setText(data.getData().getNickname());
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * The chain runs token, file path, Luban compression, Qiniu upload, then head. The progress
     * shown here is dismissed by this callback's failure paths, by compress's onError or by
     * upHead's completion, not by this callback's onFinished.
     */
    private void getQiNiuToken(Uri uri) {
        showProgress();
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    // Blanks head before the upload starts, so Next cannot submit the previous
                    // value while the new one is pending.
                    head = "";
                    // The picker returns a Uri, but compression needs a file path. A null or empty
                    // path stops the chain here with its own toast.
                    String filePath = FileUtils.getFilePath(uri, InputUserInfoActivity.this);
                    if (filePath != null && !filePath.equals("")) {
                        compress(filePath, data.getData().getQiniuTokan());
                    } else {
                        NToast.show("抱歉，图片上传失败");
                        dismissProgress();
                    }
                } else {
                    NToast.show("和服务器失去联系，请检查网络后再次重试");
                    dismissProgress();
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.log(ex.getMessage());
                NToast.parsingException(ex);
                dismissProgress();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sends the nickname and head, with the other profile arguments passed as null, -1 or a fixed
     * 3. On success it marks the info as entered, login as not needed and user type 1 in
     * preferences. It then broadcasts CHANGEUSERTYPE, finishes the other activities through
     * ActivityManagement and starts the main activity.
     */
    private void upData() {
        showProgress();
        ApiManager.UpdateUserInfo(edName.getText().toString(), null, -1, -1, null, head, null, -1, null, 3, null, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                SPUtil.put("isinputuserinfo", 1);
                SPUtil.put("notNeedLogin",true);
                SPUtil.put("user_type", 1);
                EventBusUtil.sendEvent(new Event<>(EventCode.CHANGEUSERTYPE));
                ActivityManagement.finishExceptMainActivity();
                IntentManager.startMainActivity(InputUserInfoActivity.this);
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Compresses the chosen photo with Luban into FileUtils.getPath(), leaving images under 100 KB
     * as they are, and passes the output file to upHead along with the token.
     */
    private void compress(String photos, String token) {
        Luban.with(this)
                .load(photos) // 传入要压缩的图片
                .ignoreBy(100) // 忽略不压缩图片的大小
                .setTargetDir(FileUtils.getPath()) // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upHead(file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends the chain, so this path has to close the
                        // progress opened in getQiNiuToken.
                        NToast.show(e.getMessage());
                        dismissProgress();
                    }
                }).launch();
    }

    /**
     * Uploads the file to Qiniu under a fresh key from QiNiUtils with a .jpg suffix, using the
     * token from getQiNiuToken. Progress callbacks are ignored.
     */
    private void upHead(File file, String token) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = QiNiUtils.uploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                // The key reported in the response, not the locally built one,
                                // becomes head, which Next then sends.
                                head = response.getString("key");
                                dismissProgress();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            NToast.show("抱歉，图片上传失败");
                            dismissProgress();
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                }, null)
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes. With maxSelectable(1) the list holds
        // the single chosen image, so index 0 is used.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> result = Matisse.obtainResult(data);
            NToast.log("===" + result.get(0));
            getQiNiuToken(result.get(0));
            // Shows the local image at once as the circular avatar while the upload runs; head
            // itself changes only when the upload completes.
            GlideLoad.GlideLoadCircle(result.get(0), ivHead);
        }
    }

    /**
     * Leaving by back, which the title bar arrow also calls, logs the user out and then opens the
     * login screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LoginUtil.loginOut();
        IntentManager.startLoginActivity(InputUserInfoActivity.this);
    }
}
