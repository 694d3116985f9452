/*
 * Lets the user write a post of text plus up to nine pictures or one video, optionally tagged with
 * a circle and a place, and then publishes it. Tapping the add tile asks for camera and storage
 * permission and then opens the Matisse picker. The results arrive in onActivityResult, which
 * fills imgs, the list that the grid adapter draws. Publishing with media runs getQiNiuToken, then
 * compress, then upImg, and the last successful upload calls post. A post without media calls post
 * directly. Circle and address choices come back from other screens by request code, and an
 * EventBus REFRESH event closes the screen.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.EvaluationImgBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.QiNiuToken;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.del.CustomNullDataDel;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyPhotoViewFragment;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.InputMethodManagerUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.QiNiUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.SafeUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyGlideEngine;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.PostDynamicStatusDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class AddDynamicActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.rl_way)
    RelativeLayout rlWay;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.ed_text)
    EditText edText;
    @Bind(R.id.tv_way)
    TextView tv_way;
    @Bind(R.id.tv_address)
    TextView tv_address;
    /**
     * Grid adapter that is given two delegates; it is redrawn with notifyDataSetChanged after
     * every change to imgs.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    /**
     * Media shown in the grid. In picture mode the last entry is the placeholder, which has a
     * drawable and no url, and new pictures are inserted just before it. Choosing a video replaces
     * the whole list with a single video entry.
     */
    private List<EvaluationImgBean> imgs;
    /**
     * Request code shared by the permission request and the settings dialog; onSucceed opens the
     * picker only for this code.
     */
    private int REQUEST_CAMERA = 102;
    private ArrayList<String> list;
    private int REQUEST_CODE_CHOOSE = 9999;
    /**
     * Keys taken from successful upload responses, in completion order; post joins them into the
     * image field.
     */
    private List<String> imgList;
    /**
     * Count of uploads finished in the current publish attempt. It is reset when a token arrives
     * and compared with the number of files to decide when to post.
     */
    private int upImgNum;
    private int REQUEST_ADD_C = 7667;
    private int REQUEST_ADD_ADDRESS = 7669;
    /**
     * Link to publish. While it is non-blank the add tile refuses pictures, because a post carries
     * either pictures or a link.
     */
    private String url="";
    private String address="";
    private String latitude="";
    private String longitude="";
    /**
     * Stays -1 until a circle is picked and is sent as it stands if none is.
     */
    private int circle_id=-1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_dynamic);
        // The layout must be set before binding, or the required view lookups fail.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so receiveEvent only runs while the
        // screen exists.
        EventBusUtil.register(this);
    }

    @Override
    protected void initView() {
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();
        // The placeholder goes in first, so imgs starts with one entry and the publish check on
        // imgs.get(0) has something to read.
        EvaluationImgBean imgBean = new EvaluationImgBean();
        imgBean.setRes(R.mipmap.icon_post_dynamic);
        imgs.add(imgBean);
        setTitle("发布动态");
        setBack();
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_right.setText("发布");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Item 0 has a url only once media was added, because pictures are inserted before
                // the placeholder and a video replaces the list. So blank text with only the
                // placeholder is refused, while blank text with one picture is allowed.
                if (SafeUtil.isStrSafe(edText.getText().toString()) || imgs.get(0).getUrl() != null) {
                    // The bare placeholder is posted directly with no image keys. Pictures or a
                    // video go through the token, compression and upload steps, and post() is
                    // then called from the last upload callback.
                    if (imgs.get(0).getUrl() != null) {
                        getQiNiuToken();
                    } else {
                        post();
                    }
                }else{
                    NToast.show("不能发布空信息的动态哦~！");
                }


            }
        });
        rlWay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The keyboard is hidden before the circle screen opens; the chosen circle comes
                // back under REQUEST_ADD_C.
                InputMethodManagerUtil.hintKeyBoard(AddDynamicActivity.this);
                IntentManager.startMineCircleActivity(AddDynamicActivity.this,1,REQUEST_ADD_C);

            }
        });
        rlAddress.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManager.startChooseAddressActivity(AddDynamicActivity.this,REQUEST_ADD_ADDRESS);
            }
        });
        imgDel = new CreateHolderDelegate<EvaluationImgBean>() {
            @Override
            protected int onSpanSize() {
                // Each tile takes one span of the grid.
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
                    protected void bindView(EvaluationImgBean bean) {
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
                        // Tiles are square at a third of the screen width minus 56dp. For example,
                        // 1080px at density 3 gives 1080 - 168 = 912, so each tile is 304px by
                        // 304px.
                        int w = getWindowManager().getDefaultDisplay().getWidth()- ScreenUtil.dp2px(AddDynamicActivity.this, 56);
                        int h = w;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = w / 3;
                        layoutParams.height = h / 3;
                        imageView.setLayoutParams(layoutParams);

                        // the item without a url is the "add picture" placeholder
                        final boolean isAdd;
                        if (bean.getUrl() != null) {
                            isAdd = false;
                            GlideLoad.GlideLoadImgRadius(bean.getUrl(), imageView);
                        } else {
                            isAdd = true;
                            GlideLoad.GlideLoadImgRadius(bean.getRes(), imageView);
                        }
                        if (isAdd) {
                            iv_del.setVisibility(View.GONE);
                        } else {
                            iv_del.setVisibility(View.VISIBLE);
                            iv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The loop stops before the last index, so the placeholder and
                                    // its null url never reach equals.
                                    for (int i = 0; i < imgs.size()-1; i++) {
                                        if (imgs.get(i).getUrl().equals(bean.getUrl()))
                                            imgs.remove(i);
                                    }
                                    // The edited list is given back to the delegate before the
                                    // redraw, so the grid shows the removal.
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (isAdd) {
                                    if (SafeUtil.isStrSafe(url)){
                                        NToast.show("发布动态添加图片和链接只能二选一");
                                    }else if (imgs.size() < 10) {
                                        getPermission();
                                    } else {
                                        NToast.show("最多上传9张图片哦~");
                                    }
                                } else {
                                    int index = 0;
                                    List<PhotourlBean> photourlBeans = new ArrayList<>();
                                    // The placeholder is excluded. The tapped item is found by
                                    // reference comparison of the Uri objects, and its position
                                    // becomes the preview's starting page.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl() == bean.getUrl()) {
                                            index = i;
                                        }
                                        String url = FileUtils.getFilePath(imgs.get(i).getUrl(), AddDynamicActivity.this);
                                        if (url != null && !url.equals("")) {
                                            PhotourlBean photourlBean = new PhotourlBean(url);
                                            photourlBeans.add(photourlBean);
                                        } else {
                                            NToast.show("糟糕！图片不见了~");
                                            // A picture whose path cannot be resolved is left out
                                            // of the preview, and the start index falls back to 0.
                                            index = 0;
                                        }
                                    }
                                    // The preview opens on the resolved file paths with a number
                                    // indicator and the app's own photo fragment.
                                    GPreviewBuilder.from(AddDynamicActivity.this)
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
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(CustomNullDataDel.crate(3, -1, ""));
        // The delegate returned by cleanAfterAddAllData, already loaded with imgs, is registered
        // after the empty-data delegate.
        baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
        // The layout manager is set on the RecyclerView before the adapter is attached.
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

            // Only the camera and storage request is made through this listener, so any other code
            // is ignored.
            if (requestCode == REQUEST_CAMERA) {
                initMatisse();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(AddDynamicActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AddDynamicActivity.this, REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    private void getPermission() {
        // All three permissions are requested together; the result reaches permissionlistener with
        // REQUEST_CAMERA.
        AndPermission.with(this).
                requestCode(REQUEST_CAMERA).
                permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .callback(permissionlistener).start();
    }


    /**
     * 初始化相册
     */
    private void initMatisse() {
        NToast.log(getPackageName()+".fileprovider");
        // Opens the image picker with in-picker camera capture; the selection returns under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true)//选择照片时，是否显示拍照
                .spanCount(4)//每行显示个数
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName()+".fileprovider"))
                .maxSelectable(9 - imgs.size() + 1)//可选的最大数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)//图片显示表率 0.85
                .imageEngine(new MyGlideEngine())   // 加载方式
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Fetches an upload token, then resolves, compresses and uploads every picture. The progress
     * shown here is dismissed by a failed token request, a failed upload, a compression error, or
     * post()'s onFinished.
     */
    private void getQiNiuToken() {
        // Progress stays up across the token, compression and upload steps. It is dismissed on any
        // failure or in post's onFinished.
        showProgress();
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                // A response with no token data is treated like a failed request.
                if (data.getData() != null) {
                    // The counter and key list are reset for each attempt, so a retry does not
                    // count uploads from an earlier one.
                    upImgNum = 0;
                    imgList.clear();
                    List<String> photo = new ArrayList<>();
                    // Every entry is resolved, and only non-empty paths are kept, so photo.size()
                    // is the number of uploads that post waits for.
                    for (int i = 0; i < imgs.size(); i++) {
                        String filepath = FileUtils.getFilePath(imgs.get(i).getUrl(), AddDynamicActivity.this);
                        if (filepath != null && !filepath.equals("")) {
                            photo.add(filepath);
                        }
                    }
                    // The token is passed along to each upload.
                    compress(photo, data.getData().getQiniuTokan());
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

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 压缩图片
     *
     * @param photos 原图路径列表
     */
    private void compress(final List<String> photos, final String token) {
        // Luban reports each compressed file separately through onSuccess, and each one starts its
        // own upload.
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)//小于100kb不压缩
                //原图压缩后保存的位置
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The full source list is passed on so that upImg can compare its counter
                        // against the total.
                        upImg(file, token, photos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the attempt, and progress is dismissed here
                        // because no upload will call post.
                        dismissProgress();
                        NToast.show(e.getMessage());
                    }
                }).launch();

    }

    private void upImg(File file, String token, List<String> photo) {
        UploadManager uploadManager = QiNiUtils.uploadManager();
        // The extension is the text after the last dot, lowercased; for example, "IMG_1.JPG" gives
        // "jpg".
        String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
        // The stored key is a key from QiNiUtils with the source file's extension added.
        final String key = QiNiUtils.getKey() + "." + end;
        NToast.log(key);
        uploadManager.put(file.getPath(), key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        if (info.isOK()) {
                            try {
                                // The returned key is added only if absent, so a repeated key is
                                // not posted twice.
                                if (!imgList.contains(response.getString("key")))
                                    imgList.add(response.getString("key"));
                                upImgNum += 1;
                                // Uploads can finish in any order; with three files, post runs on
                                // the third successful completion.
                                if (upImgNum == photo.size())
                                    post();
                            } catch (JSONException e) {
                                NToast.log(e.getMessage());
                            }
                        } else {
                            // A failed upload stops the attempt. The counter never reaches the
                            // total, so post is not called.
                            NToast.show("抱歉，上传图片失败");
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

    private void post() {
        // The keys are joined with a comma after each one, so ["a.jpg", "b.png"] becomes
        // "a.jpg,b.png,". A text-only post sends "".
        StringBuffer imgstr=new StringBuffer();
        if (imgList.size()>0){
            for(int i=0;i<imgList.size();i++){
                imgstr.append(imgList.get(i)).append(",");
            }
        }
        // Address, latitude and longitude stay "" and circle_id stays -1 unless the user picked
        // them on their screens.
        ApiManager.postDynamic(circle_id, address, edText.getText().toString(), 0, latitude, longitude, imgstr.toString(),url, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // Other subscribers are told to refresh their post lists, and then the status
                // dialog is shown.
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHDYNIMA));
                PostDynamicStatusDialog postDynamicStatusDialog=new PostDynamicStatusDialog(AddDynamicActivity.this);
                postDynamicStatusDialog.show();
            }
            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so this also dismisses the progress begun in
                // getQiNiuToken.
                dismissProgress();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any screen are ignored, and the earlier choices are
        // kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_C) {
                // A missing extra falls back to -1, which is the same as having no circle.
                circle_id=data.getIntExtra("circle_id",-1);
                tv_way.setText(data.getStringExtra("circle_name"));
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> result = Matisse.obtainResult(data);
                // A single result may be a camera capture, a picked picture or a video, so its
                // type is checked; several results are always added as pictures.
                if (result.size()==1){
                    // A capture URI carries the fileprovider authority, so its extension is read
                    // straight from the URI text instead of a resolved file path.
                    if (result.get(0).toString().contains("garvora.qianlian.sc.com.zaohongmaapp.fileprovider")){
                        String end = result.get(0).toString().substring(result.get(0).toString().lastIndexOf(".")+1, result.get(0).toString().length()).toLowerCase();
                        // Only these five extensions count as pictures; anything else is treated
                        // as a video.
                        if (end.equals("jpg")||end.equals("gif")||end.equals("png")||end.equals("jpeg")||end.equals("bmp")) {
                            for (int i = 0; i < result.size(); i++) {
                                if (!containsUri(result.get(i))) {
                                    EvaluationImgBean imgBean = new EvaluationImgBean();
                                    imgBean.setUrl(result.get(i));
                                    imgs.add(imgs.size() - 1, imgBean);
                                }
                            }
                            imgDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                        }else {
                            // A video replaces the list, placeholder included. The add tile
                            // disappears, and imgs.get(0) now has a url for the publish check.
                            imgs.clear();
                            for (int i = 0; i < result.size(); i++) {
                                if (!imgs.contains(result.get(i))) {
                                    EvaluationImgBean imgBean = new EvaluationImgBean();
                                    imgBean.setUrl(result.get(i));
                                    imgBean.setVideo(true);
                                    imgs.add(imgBean);
                                }
                            }
                            // Here the delegate is cleared instead of reloaded with imgs.
                            imgDel.clearAll();
                            baseAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Other single picks are resolved to a file path first, so the extension
                        // comes from the real file name.
                        String path = FileUtils.getFilePath(result.get(0),this);
                        if (path == null) {
                            NToast.show("糟糕！图片不见了~");
                            // Nothing is added when the path cannot be resolved.
                            return;
                        }
                        File file = new File(path);
                        String end = file.getName().substring(file.getName().lastIndexOf(".")+1, file.getName().length()).toLowerCase();
                        if (end.equals("jpg")||end.equals("gif")||end.equals("png")||end.equals("jpeg")||end.equals("bmp")) {
                            for (int i = 0; i < result.size(); i++) {
                                if (!containsUri(result.get(i))) {
                                    EvaluationImgBean imgBean = new EvaluationImgBean();
                                    imgBean.setUrl(result.get(i));
                                    imgs.add(imgs.size() - 1, imgBean);
                                }
                            }
                            imgDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                        }else {
                            imgs.clear();
                            for (int i = 0; i < result.size(); i++) {
                                if (!imgs.contains(result.get(i))) {
                                    EvaluationImgBean imgBean = new EvaluationImgBean();
                                    imgBean.setUrl(result.get(i));
                                    imgBean.setVideo(true);
                                    imgs.add(imgBean);
                                }
                            }
                            imgDel.clearAll();
                            baseAdapter.notifyDataSetChanged();
                        }
                    }

                }else{
                    // Each URI not already in imgs goes just before the placeholder, so picking
                    // the same picture again adds no duplicate.
                    for (int i = 0; i < result.size(); i++) {
                        if (!containsUri(result.get(i))) {
                            EvaluationImgBean imgBean = new EvaluationImgBean();
                            imgBean.setUrl(result.get(i));
                            imgs.add(imgs.size() - 1, imgBean);
                        }
                    }
                    imgDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                }
            }else if (requestCode == REQUEST_ADD_ADDRESS) {
                // The address screen returns the place text and its coordinates as strings, and
                // post sends them as they are.
                address=data.getStringExtra("site_str");
                latitude=data.getStringExtra("latitude");
                longitude=data.getStringExtra("longitude");
                tv_address.setText(address);
            }
        }
    }

    /**
     * Scans imgs by Uri equality. The placeholder's null url never matches, because equals against
     * null is false.
     */
    private boolean containsUri(Uri uri) {
        for (EvaluationImgBean bean : imgs) {
            if (uri.equals(bean.getUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreate.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity == null) return;
        try {
            int code = entity.getCode();
            switch (code) {
                // Only REFRESH closes the screen; all other codes, and any exception, are ignored.
                case EventCode.REFRESH:
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

}
