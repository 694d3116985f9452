/*
 * Shows one company's profile, chosen by the "id" intent extra, and lets the user edit and save it
 * only when the "isEdt" extra is true. initView reads the extras, styles the title bar, attaches
 * the row listeners and then calls getData, which fills the shared bean and the text views. Edits
 * are written back into bean by the size picker pop and by the tag, introduction and address
 * screens, whose results return through onActivityResult. The avatar goes through pick, crop,
 * token, compress and upload, and the uploaded key ends up in head. Save sends bean and head
 * through upData, which closes the screen on success.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.yalantis.ucrop.UCrop;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CompanyInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.QiNiuToken;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.CropUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.QiNiUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyGlideEngine;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseItemPop;

/**
 * 公司资料
 */


public class CompanyInfoActivity extends BaseActivity {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.tv_size)
    TextView tvSize;
    @Bind(R.id.rl_size)
    RelativeLayout rlSize;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.tv_fl)
    TextView tvFl;
    @Bind(R.id.rl_fl)
    RelativeLayout rlFl;
    @Bind(R.id.tv_js)
    TextView tvJs;
    @Bind(R.id.rl_js)
    RelativeLayout rlJs;
    /**
     * Set once from the intent. checkP reads it to gate every edit, and the Save button is only
     * created when it is true.
     */
    private boolean isEdt;
    /**
     * onActivityResult uses these codes to decide which branch handles a result, so they must
     * differ from each other and from UCrop.REQUEST_CROP. REQUEST_CAMERA is used as the permission
     * request code, not as an activity result.
     */
    private int REQUEST_ADD_TAG = 101;
    private int REQUEST_CAMERA = 102;
    private int REQUEST_ADD_JS = 103;
    private int REQUEST_CODE_CHOOSE = 6666;
    private int REQUEST_UP_ADDRESS = 6667;
    /**
     * Defaults to -1 when the extra is absent. The same id is sent to both companyInfo and
     * saveCompnayInfo.
     */
    private int id;
    /**
     * Holds the key returned by the avatar upload. It is null until a token is fetched, reset to
     * "" at that point, and sent unchanged by upData.
     */
    private String head;//头像

    /**
     * Null until getData succeeds. The size, tag, introduction and address listeners check it
     * before opening anything, and onActivityResult writes edits into it.
     */
    CompanyInfoBean bean;
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {

            // Only a grant for REQUEST_CAMERA opens the picker, which is the code getPermission
            // uses.
            if (requestCode == REQUEST_CAMERA) {
                initMatisse();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog appears only for a permanent denial. An ordinary denial does
            // nothing, so the user can tap the avatar row again.
            if (AndPermission.hasAlwaysDeniedPermission(CompanyInfoActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(CompanyInfoActivity.this, REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        isEdt = getIntent().getBooleanExtra("isEdt", false);
        id = getIntent().getIntExtra("id", -1);
        setBack();
        setTitle("公司资料");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        // The Save listener re-checks checkP even though the button only exists while editing.
        // upData itself returns early while bean is still null.
        if (isEdt) {
            tv_right.setTextColor(getResources().getColor(R.color.white));
            tv_right.setText("保存");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (checkP()) {
                        upData();
                    }
                }
            });
        }
        // Starts the avatar chain: permissions first, then Matisse, crop, token, compression and
        // upload.
        rlHead.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (checkP()) {
                    getPermission();
                }
            }
        });
        rlSize.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (checkP() && bean != null) {
                    // getChoiceData is called with type 7, and 7 is also the only type whose
                    // selection onItemClick applies.
                    getItem(7);
                }

            }
        });
        rlFl.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (checkP() && bean != null) {
                    // Passes the comma-separated id list built in getData, or the list returned
                    // earlier by the tag screen, so that screen opens on the current selection.
                    IntentManager.startAddCompanyFLTagActivity(CompanyInfoActivity.this, bean.getWelfare_str(), REQUEST_ADD_TAG);
                }

            }
        });

        rlJs.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (checkP() && bean != null) {
                    IntentManager.startAddCompnayIntroActivity(CompanyInfoActivity.this, bean.getCompany_introduce(), REQUEST_ADD_JS);
                }
            }
        });

        // The listener is attached to tvAddress itself. It hands the current site and coordinates
        // to the address screen so that screen starts from them.
        tvAddress.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (checkP() && bean != null) {
                    IntentManager.startCompanyAddressActivity(CompanyInfoActivity.this, bean.getCompany_site(), bean.getLatitude(), bean.getLongitude(), REQUEST_UP_ADDRESS);
                }
            }
        });

        // Called after the listeners are attached. Until it succeeds, bean is null and the
        // bean-dependent rows do nothing beyond checkP.
        getData();
    }

    private void getData() {
        showProgress();
        ApiManager.companyInfo(id, new OnRequestSubscribe<BaseBean<CompanyInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CompanyInfoBean> data) {
                bean = data.getData();
                GlideLoad.GlideLoadCircle(bean.getHead(), ivHead);
                // Appending "" turns each value into a String. A null field therefore shows as the
                // text null instead of being passed to setText as null.
                tvName.setText(bean.getCorporate_name() + "");
                tvSize.setText(bean.getCompany_size() + "");
                tvAddress.setText(bean.getCompany_site() + "");
                tvFl.setText(bean.getCompany_welfare_str() + "");
                tvJs.setText(bean.getCompany_introduce_str() + "");
                // Builds the welfare id list from entries whose selection is 1, with each id
                // followed by a comma. For example, with ids 3 and 5 selected the result is
                // "3,5,". A null or empty array gives "".
                StringBuffer stringBuffer = new StringBuffer();
                if (bean.getCompany_welfare_arr() != null && bean.getCompany_welfare_arr().size() > 0) {
                    for (int i = 0; i < bean.getCompany_welfare_arr().size(); i++) {
                        if (bean.getCompany_welfare_arr().get(i).getSelection() == 1) {
                            stringBuffer.append(bean.getCompany_welfare_arr().get(i).getId() + ",");
                        }
                    }
                }
                // Stored in bean so the tag screen and upData both work from the same list.
                bean.setWelfare_str(stringBuffer.toString());
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after either success or error, so the progress from getData is always
                // closed.
                dismissProgress();
            }
        });
    }

    private boolean checkP() {
        // Returns isEdt directly. When it is false, a refusal toast is shown, which lets callers
        // use checkP as the first operand of && and stay silent otherwise.
        if (isEdt) {
            return true;
        } else {
            NToast.show("很抱歉，你没有权限编辑公司资料");
            return false;
        }
    }

    private void getPermission() {
        // Camera and both storage permissions are requested together under REQUEST_CAMERA. The
        // outcome arrives in permissionlistener, not in onActivityResult.
        AndPermission.with(this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionlistener)
                .start();
    }

    private void initMatisse() {
        // Allows one image from the gallery or the camera; captured photos are stored through the
        // app's ".fileprovider" authority. The chosen image returns to onActivityResult under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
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
     * First step of the avatar chain: token, then compress(), then upHead(). The progress shown
     * here is dismissed when the token or file path fails, by a compression error or by the
     * upload completion.
     */
    private void getQiNiuToken(final Uri uri) {

        showProgress();
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    // head is cleared before compression starts. Any later failure therefore
                    // leaves "" for upData rather than an earlier key.
                    head = "";
                    String filepath = FileUtils.getFilePath(uri, CompanyInfoActivity.this);
                    // A null or empty file path ends the chain: the progress is dismissed and no
                    // message is shown.
                    if (filepath != null && !filepath.equals("")) {
                        compress(filepath, data.getData().getQiniuTokan());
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
                NToast.parsingException(ex);
                dismissProgress();
            }

            // Left empty because the progress must stay up through compression and upload. Each
            // failure branch and the upload completion dismiss it themselves.
            @Override
            public void onFinished() {

            }
        });


    }


    private void upData() {
        if (bean == null) {
            return;
        }
        showProgress();
        // Sends the edited bean fields together with head and id in the order saveCompnayInfo
        // takes them. The welfare list is sent in its comma-joined form.
        ApiManager.saveCompnayInfo(bean.getCompany_introduce(), bean.getCompany_site(), bean.getCompany_size_id(), bean.getWelfare_str(), head, id, bean.getLatitude(), bean.getLongitude(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // The screen closes only after a successful save. On error it stays open so the
                // user can retry.
                finish();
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

    private void compress(String photos, final String token) {
        // Luban writes the compressed copy into FileUtils.getPath(). ignoreBy(100) sets Luban's
        // size threshold in KB, and images below it are not compressed. launch runs asynchronously
        // and reports back through the listener below.
        Luban.with(this)
                .load(photos)                                   // 传入要压缩的图片
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    // Success does not dismiss the progress, because upHead is still running.
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        upHead(file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        NToast.show(e.getMessage());
                        dismissProgress();
                    }
                }).launch();    //启动压缩
    }

    private void upHead(File file, String token) {
        // The remote name is the generated key plus ".jpg". head takes the key echoed in the
        // server response, not this local value.
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = QiNiUtils.uploadManager();
        //获取token后上传文件
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                //任务回调成功
                if (info.isOK()) {

                    try {

                        //得到路径
                        head = response.getString("key");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dismissProgress();
                } else {
                    NToast.show("抱歉，图片上传失败");
                    dismissProgress();
                }

            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null));
    }

    private void getItem(final int type) {
        showProgress();

        ApiManager.getChoiceData(type, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(final BaseBean<ChoiceBean> data) {
                // When the list is missing or empty, an error toast is shown and no pop opens.
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    ChooseItemPop p = new ChooseItemPop(CompanyInfoActivity.this, data.getData());
                    p.setCallBack(new ChooseItemCallBack() {
                        @Override
                        public void onItemClick(int postion) {
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                // The clicked value is compared with item ids, not list indexes.
                                // For example, choosing the entry with id 4 copies its name to
                                // tvSize and bean and sets company_size_id to 4.
                                if (data.getData().getList().get(i).getId() == postion) {
                                    if (type == 7) {
                                        tvSize.setText(data.getData().getList().get(i).getName());
                                        bean.setCompany_size(data.getData().getList().get(i).getName());
                                        bean.setCompany_size_id(data.getData().getList().get(i).getId());
                                    }

                                }
                            }
                        }
                    });
                    // The pop is anchored to the title bar. The progress from getItem is dismissed
                    // in onFinished while the pop is open.
                    p.setShowWithView(title_bar);
                } else {
                    NToast.show("数据源有错误");
                }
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, apart from the crop error branch at the end.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Only the first URI is used, which matches maxSelectable(1). CropUtils hands it
                // to uCrop, whose result returns under UCrop.REQUEST_CROP.
                CropUtils.startCrop(this, Matisse.obtainResult(data).get(0), 9, 9);
            } else if (requestCode == UCrop.REQUEST_CROP) {

                NToast.log("===" + UCrop.getOutput(data));
                // The cropped image's URI starts the upload chain, beginning with the token
                // request.
                getQiNiuToken(UCrop.getOutput(data));

            } else if (requestCode == REQUEST_ADD_TAG) {
                String welfare_str = data.getStringExtra("welfare_str");
                if (SafeUtil.isStrSafe(welfare_str)) {
                    // Counts the non-empty ids to label the row. "3,5," splits into ["3","5"]
                    // because String.split drops trailing empty strings, so num is 2 and the row
                    // shows "2个". If no piece passes isStrSafe, the row falls back to the choose
                    // prompt.
                    String[] strings = welfare_str.split(",");
                    int num = 0;
                    for (int i = 0; i < strings.length; i++) {
                        if (SafeUtil.isStrSafe(strings[i])) {
                            num++;
                        }
                    }
                    // The full string is kept as returned, trailing comma included, because upData
                    // sends it unchanged.
                    bean.setWelfare_str(welfare_str);
                    tvFl.setText(num == 0 ? "请选择" : num + "个");
                }
            } else if (requestCode == REQUEST_ADD_JS) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    // The text is stored in bean even when it is empty. The row shows only a
                    // filled or unfilled label, not the text itself.
                    bean.setCompany_introduce(data.getStringExtra("text"));
                    if (SafeUtil.isStrSafe(text)) {
                        tvJs.setText("已填写");
                    } else {
                        tvJs.setText("未填写");
                    }
                }
            } else if (requestCode == REQUEST_UP_ADDRESS) {
                if (data != null) {
                    String text = data.getStringExtra("text");
                    // Site, latitude and longitude are all taken as strings from the result extras
                    // and sent later by upData.
                    bean.setCompany_site(data.getStringExtra("text"));
                    bean.setLatitude(data.getStringExtra("latitude"));
                    bean.setLongitude(data.getStringExtra("longitude"));
                    tvAddress.setText(text);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            // A failed crop shows uCrop's error message and starts no upload.
            NToast.show(UCrop.getError(data).getMessage());
        }
    }
}
