/*
 * Collects an identity-certification form (a person's name, an ID number, a company name, and
 * front and back photos of an ID card) and passes it on once the company name has been checked
 * with the server. Tapping either photo area records the side in imgType, asks for camera and
 * storage permission and opens the Matisse picker. On return it fetches an upload token,
 * compresses the image with Luban and uploads it to Qiniu, storing the returned key in frontImg or
 * backImg. The form is filled from a bean passed in the intent or, failing that, from a draft kept
 * in SPUtil that onBackPressed can write. The intent extra "type" picks the title and which set of
 * draft keys is used.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.CheckRenameBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.QiNiuToken;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.QiNiUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyGlideEngine;

public class CertificationActivity extends BaseActivity {

    @Bind(R.id.ed_work_name)
    EditText edWorkName;
    @Bind(R.id.ed_code)
    EditText edCode;


    @Bind(R.id.iv_zheng)
    ImageView ivZheng;
    @Bind(R.id.rl_zheng)
    RelativeLayout rlZheng;
    @Bind(R.id.iv_fan)
    ImageView ivFan;
    @Bind(R.id.rl_fan)
    RelativeLayout rlFan;
    @Bind(R.id.ed_compay_name)
    EditText edCompayName;

    /**
     * Request code for the permission request; onSucceed opens the picker only when the callback
     * carries this code, and the settings dialog reuses it.
     */
    private int REQUEST_CAMERA = 102; //相机权限申请码
    /**
     * Request code handed to Matisse.forResult; onActivityResult ignores results carrying any
     * other code.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    /**
     * Holds the optional bean from the intent, used to fill the form. Tapping the right title-bar
     * button replaces it with a new bean built from the form, which checkRename then reads.
     */
    private CretificationInfoBean bean;
    /**
     * Card side for the current pick and upload, 1 front and 2 back. The click handlers set it,
     * and onActivityResult and the upload callback read it again, so a key goes to whichever side
     * is set when the callback runs.
     */
    private int imgType = 0; //1:正面照;2:反面照
    /**
     * Intent extra "type", or -1 when absent. When restoring, 2 selects the company title and the
     * "rz_com_" draft keys and any other value selects the "rz_qy_" ones. Saving happens only for
     * 2 or 3.
     */
    private int type;
    // 正面照 & 反面照 本地路径
    private String frontUri;
    /**
     * Local file paths of the chosen photos, kept so onBackPressed can save them in the draft for
     * the previews to be reloaded later.
     */
    private String backUri;
    // 正面照 & 反面照 上传后返回的key
    private String frontImg = "";
    /**
     * These start empty, so the button check fails until a key is restored or an upload succeeds.
     */
    private String backImg = "";
    private boolean isFrist = false;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_certification);
        // ButterKnife.bind must run before initView touches the @Bind fields; until then they are
        // null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // type is read first because the title, the draft keys and the bean built on submit all
        // depend on it.
        type = getIntent().getIntExtra("type", -1);
        bean = getIntent().getParcelableExtra("bean");
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        // Routing the title-bar back icon through onBackPressed gives it the same keep-draft
        // prompt as the system back key.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Type 2 shows the company-certification title; any other value, including -1, shows the
        // second title.
        setTitle(type == 2 ? "企业认证" : "猎头认证");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("下一步");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // All five values must pass isStrSafe. The photo checks use the upload keys rather
                // than the local paths, so a photo whose upload has not finished, or has failed,
                // still blocks this step.
                if (SafeUtil.isStrSafe(edCompayName.getText().toString())
                        && SafeUtil.isStrSafe(edCode.getText().toString())
                        && SafeUtil.isStrSafe(edWorkName.getText().toString())
                        && SafeUtil.isStrSafe(frontImg)
                        && SafeUtil.isStrSafe(backImg)) {
                    // A fresh bean replaces the one from the intent, so only the values on screen
                    // now and the two keys reach checkRename, which reads the company name from
                    // it.
                    bean = new CretificationInfoBean();
                    CretificationInfoBean.IdentityDataBean identityDataBean = new CretificationInfoBean.IdentityDataBean();
                    identityDataBean.setName(edWorkName.getText().toString());
                    identityDataBean.setCorporate_name(edCompayName.getText().toString());
                    identityDataBean.setId_number(edCode.getText().toString());
                    identityDataBean.setId_card_back(backImg);
                    identityDataBean.setId_card_front(frontImg);
                    identityDataBean.setType(type);
                    bean.setIdentityData(identityDataBean);
                    checkRename();
                } else {
                    NToast.show("请先完善以上所有信息哦~");
                }
            }
        });
        // Both photo areas share one permission and picker path; only imgType tells the later
        // steps which side they serve.
        rlZheng.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                imgType = 1;
                getPermission();
            }
        });
        rlFan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                imgType = 2;
                getPermission();
            }
        });
        // With an intent bean, its text fields are copied as they are, while each card image is
        // shown and its key kept only when it passes isStrSafe.
        if(bean!=null){
            edWorkName.setText(bean.getIdentityData().getName());
            edCode.setText(bean.getIdentityData().getId_number());
            edCompayName.setText(bean.getIdentityData().getCorporate_name());
            if(SafeUtil.isStrSafe(bean.getIdentityData().getId_card_back())){
                GlideLoad.GlideLoadImgCenterCrop(bean.getIdentityData().getId_card_back(),ivFan);
                backImg = bean.getIdentityData().getId_card_back();
            }
            if(SafeUtil.isStrSafe(bean.getIdentityData().getId_card_front())){
                GlideLoad.GlideLoadImgCenterCrop(bean.getIdentityData().getId_card_front(),ivZheng);
                frontImg = bean.getIdentityData().getId_card_front();
            }
            // Only when all five values of the intent bean fail isStrSafe does the form fall back
            // to the saved draft, the same way as when no bean is passed.
            if(!SafeUtil.isStrSafe(bean.getIdentityData().getName())&&!SafeUtil.isStrSafe(bean.getIdentityData().getId_number())&&!SafeUtil.isStrSafe(bean.getIdentityData().getCorporate_name())&&
                    !SafeUtil.isStrSafe(bean.getIdentityData().getId_card_back())&&!SafeUtil.isStrSafe(bean.getIdentityData().getId_card_front())){
                // Draft keys depend on type: with 2 the name comes from "rz_com_name", otherwise
                // from "rz_qy_name", and the same prefix choice applies to every value below.
                String strName = type == 2 ? (String) SPUtil.get("rz_com_name", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_name", SPUtil.Type.STR);
                String strCode = type == 2 ? (String) SPUtil.get("rz_com_num", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_num", SPUtil.Type.STR);
                String strZhengPath = type == 2 ? (String) SPUtil.get("rz_com_zheng", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_zheng", SPUtil.Type.STR);
                String strFanPath = type == 2 ? (String) SPUtil.get("rz_com_fan", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_fan", SPUtil.Type.STR);
                String strcompay_name = type == 2 ? (String) SPUtil.get("rz_com_company_name", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_company_name", SPUtil.Type.STR);
                // The upload keys are restored without a check, so a draft holding both keys lets
                // the button pass without a new upload.
                frontImg = type == 2 ? (String) SPUtil.get("rz_com_zheng_str", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_zheng_str", SPUtil.Type.STR);
                backImg = type == 2 ? (String) SPUtil.get("rz_com_fan_str", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_fan_str", SPUtil.Type.STR);
                if (SafeUtil.isStrSafe(strName)) {
                    edWorkName.setText(strName);
                }

                if (SafeUtil.isStrSafe(strCode)) {
                    edCode.setText(strCode);
                }
                if (SafeUtil.isStrSafe(strcompay_name)) {
                    edCompayName.setText(strcompay_name);
                }
                // Draft previews load from the saved local paths rather than the uploaded keys, so
                // they show only while those files still exist on the device.
                if (SafeUtil.isStrSafe(strFanPath)) {
                    GlideLoad.GlideLoadImgCenterCrop(Uri.fromFile(new File(strFanPath)), ivFan);
                }
                if (SafeUtil.isStrSafe(strZhengPath)) {
                    GlideLoad.GlideLoadImgCenterCrop(Uri.fromFile(new File(strZhengPath)), ivZheng);
                }
                // Keeping the paths lets a later back press write them into the draft again even
                // if no new photo is chosen.
                frontUri = strZhengPath;
                backUri = strFanPath;
                isFrist = true;
            }else{
                isFrist = false;
            }
        }else{
            // With no bean in the intent, the draft is restored exactly as in the empty-bean
            // branch above.
            String strName = type == 2 ? (String) SPUtil.get("rz_com_name", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_name", SPUtil.Type.STR);
            String strCode = type == 2 ? (String) SPUtil.get("rz_com_num", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_num", SPUtil.Type.STR);
            String strZhengPath = type == 2 ? (String) SPUtil.get("rz_com_zheng", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_zheng", SPUtil.Type.STR);
            String strFanPath = type == 2 ? (String) SPUtil.get("rz_com_fan", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_fan", SPUtil.Type.STR);
            String strcompay_name = type == 2 ? (String) SPUtil.get("rz_com_company_name", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_company_name", SPUtil.Type.STR);
            frontImg = type == 2 ? (String) SPUtil.get("rz_com_zheng_str", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_zheng_str", SPUtil.Type.STR);
            backImg = type == 2 ? (String) SPUtil.get("rz_com_fan_str", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_fan_str", SPUtil.Type.STR);
            if (SafeUtil.isStrSafe(strName)) {
                edWorkName.setText(strName);
            }

            if (SafeUtil.isStrSafe(strCode)) {
                edCode.setText(strCode);
            }
            if (SafeUtil.isStrSafe(strcompay_name)) {
                edCompayName.setText(strcompay_name);
            }
            if (SafeUtil.isStrSafe(strFanPath)) {
                GlideLoad.GlideLoadImgCenterCrop(Uri.fromFile(new File(strFanPath)), ivFan);
            }
            if (SafeUtil.isStrSafe(strZhengPath)) {
                GlideLoad.GlideLoadImgCenterCrop(Uri.fromFile(new File(strZhengPath)), ivZheng);
            }
            frontUri = strZhengPath;
            backUri = strFanPath;
            isFrist = true;
        }
    }

    /**
     * Camera and both storage permissions are asked for in one request, and the outcome arrives in
     * permissionlistener rather than here.
     */
    private void getPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionlistener)
                .start();
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == REQUEST_CAMERA) {
                // 打开查看图片
                initMatisse();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // When a permission has been denied for good, a dialog offers to open the app's
            // settings page; after an ordinary denial nothing is shown and the tap has no effect.
            if (AndPermission.hasAlwaysDeniedPermission(CertificationActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(CertificationActivity.this, REQUEST_CAMERA).setTitle("权限申请失败").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").setPositiveButton("好，去设置").show();
            }
        }
    };

    /**
     * The picker shows images only, allows one selection, shows four per row, stays in portrait
     * and offers a camera entry. Captured photos are stored through a FileProvider whose authority
     * is the package name plus ".fileprovider", which has to match the provider the app declares.
     */
    private void initMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true)//选择照片时，是否显示拍照
                .spanCount(4)//每行显示个数
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(1)//最大选择数量为1
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void getQiNiuToken(final Uri uri) {
        // The progress dialog shown here stays up until the upload finishes or a step fails, so
        // each failure branch below dismisses it.
        showProgress();

        ApiManager.getQiNiuToken(2, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {

                if (data.getData() != null) {
                    // The old key for this side is cleared before the new upload, so the button
                    // stays blocked until the upload returns a key.
                    if (imgType == 1) {
                        frontImg = "";
                    } else if (imgType == 2) {
                        backImg = "";

                    }
                    // The content Uri is turned into a file path for Luban; a null or empty path
                    // ends the chain after hiding progress, with no message.
                    String filePath = FileUtils.getFilePath(uri, CertificationActivity.this);
                    if (filePath != null && !filePath.equals("")) {
                        compress(filePath, data.getData().getQiniuTokan());
                    } else {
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

    private void checkRename() {
        showProgress();
        // Sends the company name and type; a reply whose url passes isStrSafe means that company
        // already exists.
        ApiManager.checkRename(bean.getIdentityData().getCorporate_name(), type, new OnRequestSubscribe<BaseBean<CheckRenameBean>>() {
            @Override
            public void onSuccess(BaseBean<CheckRenameBean> data) {
                String url = data.getData().getUrl();
                if (SafeUtil.isStrSafe(url)) {
                    // The dialog offers to open that company's page. Its button passes the built
                    // bean and type to the web page activity, closes this screen and dismisses the
                    // dialog.
                    showDialog("", "查看公司详情", "录入的公司名称已存在，\n是否加入该公司？", new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            IntentManager.startH5Activity(CertificationActivity.this, url, "", false, bean, type);
                            finish();
                            askDialog.dismiss();
                        }
                    });
                } else {
                    // Otherwise the built bean goes on to the second certification step, and this
                    // screen stays on the stack.
                    IntentManager.startCertificationSecActivity(CertificationActivity.this, bean, true, type);
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Progress is hidden here, covering both success and error.
                dismissProgress();
            }
        });
    }

    private void compress(String photos, String token) {
        // Compresses into FileUtils.getPath() with 100 passed to ignoreBy. On success the result
        // file goes straight to upHead with the token; on error the message is shown and progress
        // hidden.
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upHead(file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        NToast.show(e.getMessage());
                        dismissProgress();
                    }
                }).launch();
    }

    // 上传证件照片
    private void upHead(File file, String token) {
        // Each upload is named with a new key from QiNiUtils.getKey() plus ".jpg". The value
        // stored afterwards is the key echoed in the server response, not this local one.
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = QiNiUtils.uploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                //info 包含上传结果
                // response 包含上传后的 key
                if (info.isOK()) {
                    try {
                        if (imgType == 1) {
                            frontImg = response.getString("key");
                        } else if (imgType == 2) {
                            backImg = response.getString("key");
                        }
                        dismissProgress();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    NToast.show("抱歉，图片上传失败");
                    dismissProgress();
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                }, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, leaving the previous photo and key
        // in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Only the first Uri is used, in line with maxSelectable(1) in initMatisse.
                List<Uri> mSelected = Matisse.obtainResult(data);
                NToast.log("===" + String.valueOf(mSelected.get(0)));

                // The token request returns asynchronously, so the path and preview below are set
                // before the upload chain continues.
                getQiNiuToken(mSelected.get(0));
                if (imgType == 1) {
                    frontUri = FileUtils.getFilePath(mSelected.get(0), CertificationActivity.this);
                    GlideLoad.GlideLoadImgCenterCrop(mSelected.get(0), ivZheng);
                } else if (imgType == 2) {
                    backUri = FileUtils.getFilePath(mSelected.get(0), CertificationActivity.this);
                    GlideLoad.GlideLoadImgCenterCrop(mSelected.get(0), ivFan);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A value in any of the five fields brings up a keep-or-discard dialog; when all five fail
        // isStrSafe the screen just closes.
        if (SafeUtil.isStrSafe(edCompayName.getText().toString())
                || SafeUtil.isStrSafe(edCode.getText().toString())
                || SafeUtil.isStrSafe(edWorkName.getText().toString())
                || SafeUtil.isStrSafe(frontImg)
                || SafeUtil.isStrSafe(backImg)) {
            // The first listener finishes without saving; the second writes the draft under the
            // prefix for type 2 or 3 and then finishes.
            showDialog("", "不保留", "保留", "将此次编辑保留？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 2) {
                        SPUtil.put("rz_com_name", edWorkName.getText().toString());
                        SPUtil.put("rz_com_num", edCode.getText().toString());
                        // frontUri and backUri hold the restored draft's paths, or those of a
                        // photo picked in this session.
                        SPUtil.put("rz_com_zheng", frontUri);
                        SPUtil.put("rz_com_zheng_str", frontImg);
                        SPUtil.put("rz_com_fan_str", backImg);
                        SPUtil.put("rz_com_fan", backUri);
                        SPUtil.put("rz_com_company_name", edCompayName.getText().toString());
                        finish();
                    } else if (type == 3) {
                        SPUtil.put("rz_qy_name", edWorkName.getText().toString());
                        SPUtil.put("rz_qy_num", edCode.getText().toString());
                        SPUtil.put("rz_qy_zheng", frontUri);
                        SPUtil.put("rz_qy_zheng_str", frontImg);
                        SPUtil.put("rz_qy_fan_str", backImg);
                        SPUtil.put("rz_qy_fan", backUri);
                        SPUtil.put("rz_qy_company_name", edCompayName.getText().toString());
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }
}
