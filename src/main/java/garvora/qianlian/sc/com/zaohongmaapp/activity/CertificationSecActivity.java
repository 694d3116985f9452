/*
 * Runs the second step of a certification flow, in which the user picks or photographs one
 * business-license image that is compressed, uploaded to Qiniu storage, and stored as a key in
 * business_license. The intent extras type, bean and isFrist drive the page: type 2 selects one
 * title and the rz_com_ draft keys, while other values select the other title and the rz_qy_ keys.
 * The right title-bar button needs a stored key first. When isFrist is set it runs RPSDK
 * verification and then submits with upData; otherwise it calls updateData directly. Leaving with
 * a key offers to save a draft in SPUtil, which initView restores when the bean holds no license.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.security.rp.RPSDK;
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

/**
 * onActivityCreate and initView are BaseActivity hooks, and title_bar, iv_back, tv_title, tv_right
 * and the progress and dialog helpers are inherited from BaseActivity.
 */
public class CertificationSecActivity extends BaseActivity {
    @Bind(R.id.iv_zhizhao)
    ImageView ivZhizhao;
    @Bind(R.id.rl_zhizhao)
    RelativeLayout rlZhizhao;
    /**
     * Certification kind from the intent, -1 when absent; only 2 and 3 make onBackPressed save a
     * draft.
     */
    private int type;
    /**
     * Passed in through the intent; getIdentityData() is dereferenced without null checks
     * throughout, so the extra must be present.
     */
    private CretificationInfoBean bean;
    /**
     * True routes the next-step tap through verification and a fresh submit, false through a
     * direct update.
     */
    private boolean isFrist;
    /**
     * Uploaded storage key of the license image or a restored draft value; it is empty while an
     * upload is running, which blocks the next step.
     */
    private String business_license;
    /**
     * Serves both as the permission request code and as the request code of the settings dialog
     * opened on permanent denial.
     */
    private int REQUEST_CAMERA = 102;
    /**
     * onActivityResult matches this code to recognise the Matisse picker result.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    /**
     * Local file path of the picked or restored image, kept only so a draft can be restored on the
     * next visit.
     */
    private String business_license_uri;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_certification_sec);
        // Binding after setContentView lets the view binder find iv_zhizhao and rl_zhizhao in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", -1);
        bean = getIntent().getParcelableExtra("bean");
        isFrist = getIntent().getBooleanExtra("isFrist", false);
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(type == 2 ? "企业认证" : "猎头认证");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("下一步");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The license key must be present; because getQiNiuToken clears it, a tap during
                // an upload shows the incomplete-info toast instead of submitting.
                if (SafeUtil.isStrSafe(business_license)) {
                    if (isFrist) {
                        getToken();
                    } else {
                        updateData();
                    }
                } else {
                    NToast.show("请先完善以上所有信息哦~");
                }
            }
        });
        rlZhizhao.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getPermission();
            }
        });
        // Prefer the license already held in the bean; otherwise fall back to the draft that
        // onBackPressed saved under the type-specific keys.
        if (SafeUtil.isStrSafe(bean.getIdentityData().getBusiness_license())) {
            business_license = bean.getIdentityData().getBusiness_license();
            GlideLoad.GlideLoadImgCenterCrop(bean.getIdentityData().getBusiness_license(), ivZhizhao);
        } else {
            // The _str key holds the uploaded key and the plain key holds the local file path,
            // matching the two values onBackPressed writes.
            business_license = type == 2 ? (String) SPUtil.get("rz_com_company_zhizhao_str", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_company_zhizhao_str", SPUtil.Type.STR);
            String ds = type == 2 ? (String) SPUtil.get("rz_com_company_zhizhao", SPUtil.Type.STR) : (String) SPUtil.get("rz_qy_company_zhizhao", SPUtil.Type.STR);
            if (SafeUtil.isStrSafe(ds)) {
                GlideLoad.GlideLoadImgCenterCrop(Uri.fromFile(new File(ds)), ivZhizhao);
            }
            // Kept so that saving again without picking a new image writes back the restored path.
            business_license_uri = ds;
        }
    }

    private void getToken() {
        showProgress();
        // The request sends the bean's identity fields, and the String in data.getData() is handed
        // to RPSDK.start as the verification token.
        ApiManager.getAliYunAuthToken(bean.getIdentityData().getName(), bean.getIdentityData().getId_card_back(), bean.getIdentityData().getId_card_front(), bean.getIdentityData().getId_number(), bean.getIdentityData().getName(), bean.getIdentityData().getType(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                RPSDK.start((String) data.getData(), CertificationSecActivity.this,
                        new RPSDK.RPCompletedListener() {
                            @Override
                            public void onAuditResult(RPSDK.AUDIT audit, String s) {
                                // Only a passing audit continues to upData; a failure or user exit
                                // shows a toast and leaves the page open.
                                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                    //认证通过
                                    upData();
                                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                    //认证不通过
                                    NToast.show("认证不通过");
                                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                    //未认证（用户退出）
                                    NToast.show("取消认证");
                                }
                            }
                        });
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs when the token request ends, not when verification ends; upData shows its
                // own dialog if the audit passes.
                dismissProgress();
            }
        });
    }

    private void updateData() {
        showProgress();
        // Submits the bean's stored license and identity data with the literal kind 2, whereas
        // upData passes the business_license field and the intent's type.
        ApiManager.UpdateCretificationInfo("", bean.getIdentityData().getBusiness_license(), bean.getIdentityData().getCorporate_name(), bean.getIdentityData().getId_card_back(), bean.getIdentityData().getId_card_front(), bean.getIdentityData().getId_number(), bean.getIdentityData().getName(), 2, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CretificationInfoBean> data) {
                NToast.show(data.getMessage());
                // On success the status page opens and SPUtil.clearRZ is called; this activity is
                // not finished here.
                IntentManager.startCertificationStatusActivity(CertificationSecActivity.this, data.getData(), type, false);
                SPUtil.clearRZ();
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

    private void upData() {
        showProgress();
        // Sends the uploaded key from business_license together with the bean's other identity
        // fields and the intent's type.
        ApiManager.UpCretificationInfo("", business_license, bean.getIdentityData().getCorporate_name(), bean.getIdentityData().getId_card_back(), bean.getIdentityData().getId_card_front(), bean.getIdentityData().getId_number(), bean.getIdentityData().getName(), type, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CretificationInfoBean> data) {
                NToast.show(data.getMessage());
                IntentManager.startCertificationStatusActivity(CertificationSecActivity.this, data.getData(), type, false);
                SPUtil.clearRZ();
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

    private void getPermission() {
        // Camera and storage permissions are requested together because the picker both captures
        // photos and reads images from storage.
        AndPermission.with(this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionlistener)
                .start();
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == REQUEST_CAMERA) {
                initMatisse();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。

            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(CertificationSecActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(CertificationSecActivity.this, REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    private void initMatisse() {
        // Allows a single image with in-picker capture; the CaptureStrategy authority is the
        // package name plus .fileprovider, which must match the app's declared FileProvider.
        Matisse.from(this)
                .choose(MimeType.ofImage()) // 选择 mime 的类型
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Starts the pick, compress and upload chain. The progress dialog stays up across all three
     * steps, so onFinished is left empty. A failed token request or file path, compression
     * errors and upload completion dismiss it instead.
     */
    private void getQiNiuToken(final Uri uri) {
        showProgress();
        ApiManager.getQiNiuToken(2, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    // The old key is cleared in both the field and the bean before compressing, so
                    // the next step stays blocked until the upload returns a new key.
                    business_license = "";
                    bean.getIdentityData().setBusiness_license(business_license);
                    // The picked Uri is turned into a file path because Luban loads from a path; a
                    // null or empty path ends the chain here.
                    String filePath = FileUtils.getFilePath(uri, CertificationSecActivity.this);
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
     * Output goes to FileUtils.getPath(), and Luban leaves images under the 100 KB ignoreBy
     * threshold uncompressed; the resulting file goes straight to upHead.
     */
    private void compress(String photos, final String token) {
        Luban.with(this)
                .load(photos)// 传入要压缩的图片
                .ignoreBy(100)// 忽略不压缩图片的大小
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() { // 设置回调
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
                }).launch();    //启动压缩
    }

    private void upHead(File file, final String token) {
        final String key = QiNiUtils.getKey();
        UploadManager uploadManager = QiNiUtils.uploadManager();
        // The object name is the QiNiUtils key with .jpg appended, but the key from the server
        // response, not this local name, becomes business_license.
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                // Storing the returned key re-enables the next step; on the
                                // success path the progress dialog closes only here.
                                business_license = response.getString("key");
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
        // maxSelectable(1) in initMatisse makes the first Uri the only one; the upload starts
        // before the preview and local path are set.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> result = Matisse.obtainResult(data);
            NToast.log("===" + result.get(0));
            getQiNiuToken(result.get(0));
            // The local path is kept only for the draft save in onBackPressed.
            business_license_uri = FileUtils.getFilePath(result.get(0), this);
            GlideLoad.GlideLoadImgCenterCrop(result.get(0), ivZhizhao);
        }
    }

    @Override
    public void onBackPressed() {
        // With no license key there is nothing to save, so the page closes directly, even while an
        // upload is running, since business_license is empty then.
        if (!SafeUtil.isStrSafe(business_license)) {
            finish();
        } else {
            showDialog("", "不保留", "保留", "将此次编辑保留？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only types 2 and 3 write a draft and finish; each stores the local path and
                    // the uploaded key under the pair of keys that initView reads back.
                    if (type == 2) {
                        SPUtil.put("rz_com_company_zhizhao", business_license_uri);
                        SPUtil.put("rz_com_company_zhizhao_str", business_license);
                        finish();
                    } else if (type == 3) {
                        SPUtil.put("rz_qy_company_zhizhao", business_license_uri);
                        SPUtil.put("rz_qy_company_zhizhao_str", business_license);
                        finish();
                    }
                }
            });
        }
    }
}
