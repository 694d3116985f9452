/*
 * Collects a person's name, ID number, front and back ID photos and a grid of certificate images,
 * then submits them for talent certification. Each ID photo is picked with Matisse after a
 * permission request, then compressed with Luban and uploaded to Qiniu at once; its returned key
 * is kept in z_img or f_img. Certificate images stay local until Next. A first submission then
 * runs RPSDK face verification, uploads the certificates and calls upData, while an edit uploads
 * and calls updateData directly. The form is filled from a bean extra or from a draft in SPUtil,
 * and Back can save the draft there.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alibaba.security.rp.RPSDK;
import com.previewlibrary.GPreviewBuilder;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.CretificationInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.EvaluationImgBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.QiNiuToken;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyPhotoViewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.QiNiUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.WindowUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyGlideEngine;

public class PersonnelCertificationActivity extends BaseActivity {

    /**
     * Adapter behind the certificate grid; after imgs changes, imgDel is refilled and this adapter
     * is notified.
     */
    private BaseAdapter baseAdapter;

    //是否是第一次添加
    private boolean isFrist = false;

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

    @Bind(R.id.recycle)
    RecyclerView recycle;

    /**
     * Row delegate for certificate thumbnails. Every change to imgs is followed by
     * cleanAfterAddAllData(imgs) and notifyDataSetChanged so the grid matches the list.
     */
    private CreateHolderDelegate<EvaluationImgBean> imgDel;

    /**
     * Certificate items plus one trailing placeholder that has only a drawable resource and acts
     * as the add tile. New items are inserted at imgs.size() - 1 so the placeholder stays last,
     * and loops stop before it. A size of 1 therefore means no certificates.
     */
    private List<EvaluationImgBean> imgs;
    /**
     * Used only as the request code of the settings dialog shown after a permanent permission
     * denial.
     */
    private int REQUEST_CAMERA = 102;
    /**
     * Request code shared by the permission request and the single-image Matisse pick for an ID
     * photo.
     */
    private int REQUEST_CODE_CHOOSE = 6666;

    /**
     * Which ID side the pending single pick is for: 1 front, 2 back, 0 before any tile is tapped.
     * It is read again when the pick returns and when the Qiniu upload completes.
     */
    private int img_type = 0;
    /**
     * Values sent as the certificate list: existing server URLs plus Qiniu keys of newly uploaded
     * images. A batch upload clears it first, and the submit methods join it with commas.
     */
    private List<String> imgList;
    /**
     * Number of certificates ready in the current batch; the batch is complete when it equals
     * imgs.size() - 1.
     */
    private int upImgNum;
    /**
     * Identity data passed in for editing. Next rebuilds it from the form, and getToken, upData
     * and updateData read the values from it.
     */
    private CretificationInfoBean bean;

    /**
     * Local file paths of the chosen ID photos, stored with a draft so the previews can be
     * reloaded from file.
     */
    private String z_uri;
    private String f_uri;

    /**
     * Stored values for the front and back photos: Qiniu keys after an upload, or the values from
     * bean when editing. A new upload for a side empties that side's value and sets it again only
     * on success.
     */
    private String z_img = "";
    private String f_img = "";

    /**
     * Request code shared by the permission request and the multi-image Matisse pick for
     * certificates.
     */
    private int REQUEST_CHOOSE = 9999;


    private ArrayList<String> list;

    /**
     * Shared callback for getPermission. The request code routes a grant to the single-photo
     * picker or to the certificate picker.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                initMatisse();
            } else if (requestCode == REQUEST_CHOOSE) {
                initMatisse10();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 申请失败。
            // 如果有被永久拒绝的权限，提示去设置页面手动授权。
            if (AndPermission.hasAlwaysDeniedPermission(PersonnelCertificationActivity.this, deniedPermissions)) {
                // The dialog appears only when some permission is always denied; other denials do
                // nothing, and the tap is lost.
                AndPermission.defaultSettingDialog(PersonnelCertificationActivity.this, REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * Colors the status area and sets the layout that contains the bound view ids.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        WindowUtil.setWindow(this, R.color.blue, R.color.trans);
        setContentView(R.layout.activity_personnel_certification);
    }

    /**
     * Sets up the title bar, the Next and ID photo handlers and the certificate grid. It then
     * fills the form either from the bean extra or, when no bean is passed, from the draft saved
     * in SPUtil.
     */
    @Override
    protected void initView() {
        isFrist = getIntent().getBooleanExtra("isFrist", false);
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();
        // The add tile. It carries only a resource, and the row binder and the loops use that to
        // tell it apart from real images.
        EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
        evaluationImgBean.setRes(R.mipmap.icon_post_dynamic);
        imgs.add(evaluationImgBean);

        bean = getIntent().getParcelableExtra("bean");

        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle("人才认证");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("下一步");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_white_back);

        // Next runs only when the name, the ID number and both photo values are filled. It
        // replaces bean with a new object that holds just this identity data with type 2. Any
        // certificate list or other fields of a passed bean are dropped, so the submit calls take
        // the images from imgList instead.
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (SafeUtil.isStrSafe(edCode.getText().toString()) && SafeUtil.isStrSafe(edWorkName.getText().toString()) && SafeUtil.isStrSafe(z_img) &&SafeUtil.isStrSafe(f_img)) {

                    bean = new CretificationInfoBean();
                    CretificationInfoBean.IdentityDataBean identity_data = new CretificationInfoBean.IdentityDataBean();
                    identity_data.setName(edWorkName.getText().toString());
                    identity_data.setId_number(edCode.getText().toString());
                    identity_data.setId_card_back(f_img);
                    identity_data.setId_card_front(z_img);
                    identity_data.setType(2);
                    bean.setIdentityData(identity_data);

                    // A first submission verifies the person before any certificate is uploaded.
                    // An edit uploads certificates only when imgs holds more than the placeholder;
                    // otherwise it submits at once.
                    if (isFrist) {
                        //第一次添加，先进行实人认证
                        getToken();
                    } else {
                        //非第一次添加 直接上传
                        if (imgs.size() > 1) {
                            //非第一次上传 ，循环上传图片到七牛
                            getQiNiuToken(null, 2);
                        } else {
                            updateData();
                        }


                    }


                } else {
                    NToast.show("请先完善以上所有信息哦~");
                }
            }
        });


        // img_type is set before the permission request, so the returned pick and its later upload
        // fill the front side.
        rlZheng.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                img_type = 1;
                getPermission(REQUEST_CODE_CHOOSE);
            }
        });

        // Same flow as the front tile, but img_type 2 routes the pick and the key to the back
        // side.
        rlFan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                img_type = 2;
                getPermission(REQUEST_CODE_CHOOSE);
            }
        });


        // Each cell is a square a quarter of the screen width minus 56dp. A cell with a local Uri
        // or a server URL shows a delete button and opens a preview on tap. The placeholder hides
        // the delete button and starts the certificate picker instead.
        imgDel = new CreateHolderDelegate<EvaluationImgBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_evaluation_img_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<EvaluationImgBean>(itemView) {
                    @Override
                    protected void bindView(final EvaluationImgBean bean) {
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);

                        // Example: on a 1080px wide screen at density 3, 56dp is 168px, which
                        // gives 912, so each thumbnail is 228px square.
                        int w = (getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(PersonnelCertificationActivity.this, 56f));
                        int h = w;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = w / 4;
                        layoutParams.height = h / 4;
                        imageView.setLayoutParams(layoutParams);
                        // A local Uri is checked before a server URL. Only an item with neither
                        // counts as the add tile.
                        boolean isAdd=false;
                        if (bean.getUrl() != null) {
                            GlideLoad.GlideLoadImgRadius(bean.getUrl(), imageView);
                            isAdd=false;
                        } else if (SafeUtil.isStrSafe(bean.getNet_url())) {
                            isAdd=false;
                            GlideLoad.GlideLoadImgRadius(bean.getNet_url(), imageView);
                        } else {
                            isAdd=true;
                            GlideLoad.GlideLoadImgRadius(bean.getRes(), imageView);
                        }
                        if (isAdd){
                            iv_del.setVisibility(View.GONE);
                        }else{
                            iv_del.setVisibility(View.VISIBLE);
                            iv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Removes entries before the placeholder whose url or net_url
                                    // equals the clicked item's, then refreshes the grid.
                                    if (bean.getUrl() != null) {
                                        for (int i = 0; i < imgs.size() - 1; i++) {
                                            if (imgs.get(i).getUrl().equals(bean.getUrl())) {
                                                imgs.remove(i);
                                            }
                                        }
                                    } else if (SafeUtil.isStrSafe(bean.getNet_url())) {
                                        for (int i = 0; i < imgs.size() - 1; i++) {
                                            if (imgs.get(i).getNet_url().equals(bean.getNet_url())) {
                                                imgs.remove(i);
                                            }
                                        }
                                    }
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        // Copied to a final local so the click listener can read it.
                        final boolean isAddItem = isAdd;
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // imgs.size() includes the placeholder, so the count checked here
                                // is one more than the number of certificates.
                                if (isAddItem) {
                                    //如果 证明是添加数据，判断当前是否超过限制数量
                                    if (imgs.size() <= 10) {
                                        //添加图片

                                        getPermission(REQUEST_CHOOSE);

                                    } else {
                                        NToast.show("最多上传10张图片哦~");
                                    }

                                } else {
                                    //如果 证明是预览数据 直接跳转预览

                                    List<PhotourlBean> photourlBeans = new ArrayList<>();
                                    // index is the clicked item's position, found by reference
                                    // comparison (==) against each entry. An entry whose path or
                                    // URL comes back empty is left out of the preview list and
                                    // resets index to 0.
                                    int index = 0;
                                    if (bean.getUrl() != null) {
                                        //如果是本地照片
                                        for (int i = 0; i < imgs.size() - 1; i++) {
                                            if (imgs.get(i).getUrl() == bean.getUrl()) {
                                                //获取当前点击下标
                                                index = i;
                                            }
                                            // Local Uris are turned into file paths with FileUtils
                                            // so the previewer can load them.
                                            String url = FileUtils.getFilePath(imgs.get(i).getUrl(), PersonnelCertificationActivity.this);
                                            if (url != null && !url.equals("")) {
                                                PhotourlBean photourlBean = new PhotourlBean(url);
                                                photourlBeans.add(photourlBean);
                                            } else {
                                                index = 0;
                                                NToast.show("糟糕！图片不见了~");
                                            }
                                        }

                                    } else if (SafeUtil.isStrSafe(bean.getNet_url())) {
                                        //如果是网络照片
                                        for (int i = 0; i < imgs.size() - 1; i++) {
                                            if (imgs.get(i).getNet_url() == bean.getNet_url()) {
                                                //获取当前点击下标
                                                index = i;
                                            }
                                            // Server entries are previewed from their URLs
                                            // directly.
                                            String url = imgs.get(i).getNet_url();
                                            if (url != null && !url.equals("")) {
                                                PhotourlBean photourlBean = new PhotourlBean(url);
                                                photourlBeans.add(photourlBean);
                                            } else {
                                                index = 0;
                                                NToast.show("糟糕！图片不见了~");
                                            }
                                        }

                                    }
                                    //跳转图片预览
                                    GPreviewBuilder.from(PersonnelCertificationActivity.this)
                                            .setData(photourlBeans)
                                            .setCurrentIndex(index)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            }
                        });
                    }
                };
            }
        };

        // Both delegates are injected and the layout manager is set before the adapter is attached
        // to the RecyclerView.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(CustomNullDataDel.crate(4, -1, ""));
        baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

        // Editing an existing record. The photo values from bean are treated as already uploaded,
        // so Next works without picking the ID photos again.
        if (bean != null) {
            //如果不为空 ，将数据赋值
            edWorkName.setText(bean.getIdentityData().getName());
            edCode.setText(bean.getIdentityData().getId_number());
            GlideLoad.GlideLoadImgCenterCrop(bean.getIdentityData().getId_card_back(), ivFan);
            GlideLoad.GlideLoadImgCenterCrop(bean.getIdentityData().getId_card_front(), ivZheng);
            z_img = bean.getIdentityData().getId_card_front();
            f_img = bean.getIdentityData().getId_card_back();
            // Server certificate URLs go in before the placeholder in their original order and are
            // marked as net_url items, so a batch upload counts them without uploading them.
            if (bean.getIdentityData().getCertificate() != null && bean.getIdentityData().getCertificate().size() > 0) {
                for (int i = 0; i < bean.getIdentityData().getCertificate().size(); i++) {
                    EvaluationImgBean bean1 = new EvaluationImgBean();
                    bean1.setNet_url((String) bean.getIdentityData().getCertificate().get(i));
                    imgs.add(imgs.size() - 1, bean1);
                }
                imgDel.cleanAfterAddAllData(imgs);
                baseAdapter.notifyDataSetChanged();
            }


            // An edit goes through updateData and skips face verification.
            isFrist = false;
        } else {
            //如果为空 ，那么直接读sp

            String name = (String) SPUtil.get("rz_name", SPUtil.Type.STR);
            String num = (String) SPUtil.get("rz_num", SPUtil.Type.STR);
            String z = (String) SPUtil.get("rz_zheng", SPUtil.Type.STR);
            String f = (String) SPUtil.get("rz_fan", SPUtil.Type.STR);
            String mimgs = (String) SPUtil.get("rz_personal_zs", SPUtil.Type.STR);

            // rz_zheng and rz_fan hold local paths used only for the previews. The _str entries
            // hold the stored photo keys that the Next check needs.
            z_img = (String) SPUtil.get("rz_zheng_str", SPUtil.Type.STR);
            f_img = (String) SPUtil.get("rz_fan_str", SPUtil.Type.STR);


            if (SafeUtil.isStrSafe(name)) {
                edWorkName.setText(name);
            }

            if (SafeUtil.isStrSafe(num)) {
                edCode.setText(num);
            }

            // rz_personal_zs is the comma-joined path list written by onBackPressed. Each path
            // becomes a local Uri item inserted before the placeholder.
            if (SafeUtil.isStrSafe(mimgs)) {
                String[] strings = mimgs.split(",");
                for (int i = 0; i < strings.length; i++) {
                    EvaluationImgBean bean = new EvaluationImgBean();
                    bean.setUrl(Uri.fromFile(new File(strings[i])));
                    imgs.add(imgs.size() - 1, bean);
                }
                imgDel.cleanAfterAddAllData(imgs);
                baseAdapter.notifyDataSetChanged();
            }

            if (SafeUtil.isStrSafe(f)) {
                GlideLoad.GlideLoadImgCenterCrop(Uri.fromFile(new File(f)), ivFan);
            }

            if (SafeUtil.isStrSafe(z)) {
                GlideLoad.GlideLoadImgCenterCrop(Uri.fromFile(new File(z)), ivZheng);
            }


            // With no server record, Next takes the first-submission path through face
            // verification.
            isFrist = true;
        }
    }


    /**
     * Asks for camera and storage access under the given request code; on a grant,
     * permissionlistener opens the picker that matches the code.
     */
    private void getPermission(int request) {
        AndPermission.with(this)
                .requestCode(request)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionlistener)
                .start();
    }

    /**
     * Single-image picker for an ID photo, with camera capture through the FileProvider authority
     * packageName + ".fileprovider". The pick returns to onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private void initMatisse() {
        Matisse.from(PersonnelCertificationActivity.this)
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
     * Multi-image picker for certificates. maxSelectable is 11 - imgs.size(); for example, 3
     * certificates plus the placeholder give a size of 4, so up to 7 more can be picked.
     */
    private void initMatisse10() {
        Matisse.from(PersonnelCertificationActivity.this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(11 - imgs.size())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CHOOSE);
    }


    /**
     * type 1 uploads the single ID image at uri for the current img_type. type 2 uploads every
     * local certificate image, counts server images as done, and ignores uri. The progress shown
     * here is dismissed when an upload or compression ends or the token request fails, not in
     * onFinished.
     */
    private void getQiNiuToken(final Uri uri, final int type) {
        showProgress();
        ApiManager.getQiNiuToken(2, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    //获取到七牛Token
                    if (type == 1) {
                        //单张上传
                        if (img_type == 1) {
                            // Clearing the side's value first means it holds something again only
                            // after upHead stores the new key.
                            z_img = "";
                        } else if (img_type == 2) {
                            f_img = "";
                        }
                        String filepath = FileUtils.getFilePath(uri, PersonnelCertificationActivity.this);
                        if (filepath != null && !filepath.equals("")) {
                            // Compression and upload run asynchronously, and their completion
                            // handlers dismiss the progress.
                            compress(filepath, data.getData().getQiniuTokan(), type);
                        } else {
                            NToast.show("抱歉，图片上传失败");
                            dismissProgress();
                        }
                    } else {
                        // Batch mode rebuilds imgList and upImgNum from scratch. Server images are
                        // counted here at once; local ones are counted in upHead as each upload
                        // completes.
                        imgList.clear();
                        upImgNum = 0;
                        if (imgs.size() > 1) {
                            for (int i = 0; i < imgs.size() - 1; i++) {
                                if (imgs.get(i).getUrl() == null) {
                                    //服务器已有的图片，无需再次上传
                                    imgList.add(imgs.get(i).getNet_url());
                                    upImgNum++;
                                    continue;
                                }
                                String path = FileUtils.getFilePath(imgs.get(i).getUrl(), PersonnelCertificationActivity.this);
                                if (path != null && !path.equals("")) {
                                    compress(path, data.getData().getQiniuTokan(), type);
                                }
                            }
                            // True here only when every certificate is already on the server;
                            // otherwise the last upHead completion submits. Example: 2 server
                            // images and 1 local one give upImgNum 2 here against 3 needed, and
                            // upHead's increment reaches 3.
                            if (upImgNum == imgs.size() - 1) {
                                dismissProgress();
                                if (isFrist) {
                                    upData();
                                } else {
                                    updateData();
                                }
                            }
                        }
                    }

                } else {
                    // A response without data ends the attempt with a connection toast.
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
     * Requests a verification token for the identity in bean and starts RPSDK with it. Only
     * AUDIT_PASS continues to the certificate upload or to upData; a failed or cancelled audit
     * only shows a toast. onFinished dismisses the progress once the token request ends.
     */
    private void getToken() {
        showProgress();
        ApiManager.getAliYunAuthToken(bean.getIdentityData().getName(), bean.getIdentityData().getId_card_back(), bean.getIdentityData().getId_card_front(), bean.getIdentityData().getId_number(), bean.getIdentityData().getName(), 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The token is the response data cast to String.
                RPSDK.start((String) data.getData(), PersonnelCertificationActivity.this, new RPSDK.RPCompletedListener() {
                    @Override
                    public void onAuditResult(RPSDK.AUDIT audit, String s) {
                        // RPSDK's error code is logged for every audit result.
                        NToast.log("" + RPSDK.getErrorCode());
                        if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                            //人脸验证通过，然后上传数据，去人才认证
                            if (imgs.size() > 1) {
                                getQiNiuToken(null, 2);
                            } else {
                                upData();
                            }
                        } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                            //认证失败
                            NToast.show("认证不通过");
                        } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                            //认证取消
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
                dismissProgress();
            }
        });
    }


    /**
     * 上传数据
     */
    private void upData() {
        // Submits a new certification: imgList joined as "a,b," with a trailing comma, bean's
        // identity fields and the literal 1. On success it shows the server message, opens the
        // status screen with the returned data and clears the saved draft.
        showProgress();
        StringBuffer imgstr = new StringBuffer();
        if (imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                imgstr.append(imgList.get(i) + ",");
            }

        }
        ApiManager.UpCretificationInfo(imgstr.toString(), bean.getIdentityData().getBusiness_license(), bean.getIdentityData().getCorporate_name(), bean.getIdentityData().getId_card_back(), bean.getIdentityData().getId_card_front(), bean.getIdentityData().getId_number(), bean.getIdentityData().getName(),
                1, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<CretificationInfoBean> data) {
                        NToast.show(data.getMessage());
                        IntentManager.startCertificationStatusActivity(PersonnelCertificationActivity.this, data.getData(), 1, false);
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

    /**
     * 更改数据
     */
    private void updateData() {
        // Same request shape as upData, but sent through UpdateCretificationInfo with 2. It serves
        // edits, and the batch path calls it when isFrist is false.
        showProgress();
        StringBuffer imgstr = new StringBuffer();
        for (int i = 0; i < imgList.size(); i++) {
            imgstr.append(imgList.get(i) + ",");
        }
        ApiManager.UpdateCretificationInfo(imgstr.toString(), bean.getIdentityData().getBusiness_license(), bean.getIdentityData().getCorporate_name(), bean.getIdentityData().getId_card_back(), bean.getIdentityData().getId_card_front(), bean.getIdentityData().getId_number(), bean.getIdentityData().getName(),
                2, new OnRequestSubscribe<BaseBean<CretificationInfoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<CretificationInfoBean> data) {
                        NToast.show(data.getMessage());
                        IntentManager.startCertificationStatusActivity(PersonnelCertificationActivity.this, data.getData(), 1, false);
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


    /**
     * 压缩
     */
    private void compress(String photos, final String token, final int type) {
        // Luban writes into FileUtils.getPath() and leaves images under 100 KB uncompressed, then
        // passes the file to upHead. A compression error shows its message and dismisses the
        // progress.
        Luban.with(PersonnelCertificationActivity.this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upHead(file, token, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        NToast.show(e.getMessage());
                        dismissProgress();
                    }
                }).launch();
    }


    /**
     * Uploads the file to Qiniu under a fresh key with a .jpg suffix. On success, type 1 stores
     * the returned key for the side in img_type, and type 2 adds it to imgList and may trigger the
     * final submit.
     */
    private void upHead(File file, String token, final int type) {

        String key = QiNiUtils.getKey();
        UploadManager uploadManager = QiNiUtils.uploadManager();
        // The stored value is the key echoed back in the response JSON, read with
        // getString("key").
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        if (type == 1) {
                            //此时为单张上传的逻辑
                            if (img_type == 1) {
                                //保存正面图片的七牛key
                                z_img = response.getString("key");
                            } else if (img_type == 2) {
                                //保存反面图片的七牛key
                                f_img = response.getString("key");
                            }
                        } else {
                            //此时为多张上传完的逻辑
                            if (!imgList.contains(response.getString("key"))) {
                                imgList.add(response.getString("key"));
                            }
                            // upImgNum counts server images and successful batch uploads.
                            // imgList skips a key it already holds, so the same key is not
                            // submitted twice.
                            upImgNum++;
                            // Equal to the certificate count (imgs minus the placeholder) means
                            // every item is either a server URL or an uploaded key.
                            if (upImgNum == imgs.size() - 1) {
                                //当前为全部上传完毕
                                if (isFrist) {
                                    upData();
                                } else {
                                    updateData();
                                }

                            }

                        }
                        dismissProgress();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed upload leaves that side's value empty, or that certificate
                    // uncounted, so the batch does not submit.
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


    /**
     * Cancelled picks are ignored. A single pick starts its upload right away and shows the
     * preview. A certificate pick inserts the returned Uris before the placeholder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> result = Matisse.obtainResult(data);
                NToast.log("===" + String.valueOf(result.get(0)));
                // The upload runs asynchronously, so the path and preview below are set before its
                // result arrives.
                getQiNiuToken(result.get(0), 1);
                if (img_type == 1) {
                    // The local path is kept so that a saved draft can reload this preview.
                    z_uri=FileUtils.getFilePath(result.get(0), PersonnelCertificationActivity.this);
                    GlideLoad.GlideLoadImgCenterCrop(result.get(0), ivZheng);
                } else if (img_type == 2) {
                    f_uri=FileUtils.getFilePath(result.get(0), PersonnelCertificationActivity.this);
                    GlideLoad.GlideLoadImgCenterCrop(result.get(0), ivFan);
                }
            } else if (requestCode == REQUEST_CHOOSE) {
                List<Uri> result = Matisse.obtainResult(data);

                List<String> strs = new ArrayList<>();
                // Duplicates are filtered by the Uri's string form only when certificates already
                // exist; with just the placeholder, every result is added.
                if (imgs.size()>1) {
                    for (int i = 0; i < imgs.size(); i++) {
                        if (imgs.get(i).getUrl()!=null) {
                            strs.add(imgs.get(i).getUrl().toString());
                        }
                    }
                    if (strs !=null){
                        for (int i = 0; i < result.size(); i++) {
                            if (!strs.contains(result.get(i).toString())) {
                                EvaluationImgBean imgBean = new EvaluationImgBean();
                                imgBean.setUrl(result.get(i));
                                imgs.add(imgs.size() - 1, imgBean);
                            }
                        }
                    }
                }else   if (result!=null &&result.size()>0){
                    //证明当前只有一张默认图，那么直接允许添加 不需要判断
                    for (int i = 0; i < result.size(); i++) {
                        EvaluationImgBean imgBean = new EvaluationImgBean();
                        imgBean.setUrl(result.get(i));
                        imgs.add(imgs.size() - 1, imgBean);
                    }
                }


                imgDel.cleanAfterAddAllData(imgs);
                baseAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Offers to keep the draft when any text, photo value or certificate is present. Keep writes
     * everything to SPUtil under the rz_ keys that initView reads, and then finishes; the other
     * choice just finishes.
     */
    @Override
    public void onBackPressed() {
        if (SafeUtil.isStrSafe(edWorkName.getText().toString()) || SafeUtil.isStrSafe(edCode.getText().toString()) || (imgs.size()!=1)||SafeUtil.isStrSafe(z_img)||SafeUtil.isStrSafe(f_img)) {
            showDialog("", "不保留", "保留", "将此次编辑保留？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtil.put("rz_name",edWorkName.getText().toString());
                    SPUtil.put("rz_num",edCode.getText().toString());

                    SPUtil.put("rz_zheng",z_uri);
                    SPUtil.put("rz_zheng_str",z_img);
                    SPUtil.put("rz_fan_str",f_img);
                    SPUtil.put("rz_fan",f_uri);

                    // Certificate entries are joined with commas for rz_personal_zs, the last
                    // without one; initView splits the value on commas.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < imgs.size(); i++) {
                        if (i == imgs.size() - 1) {
                            stringBuffer.append(FileUtils.getFilePath(imgs.get(i).getUrl(), PersonnelCertificationActivity.this));
                        } else if(i == imgs.size()) {
                            stringBuffer.append("");
                        } else  {
                            stringBuffer.append(FileUtils.getFilePath(imgs.get(i).getUrl(), PersonnelCertificationActivity.this) + ",");
                        }
                    }
                    SPUtil.put("rz_personal_zs",stringBuffer.toString());

                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
