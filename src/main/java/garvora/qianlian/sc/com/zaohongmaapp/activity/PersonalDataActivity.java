/*
 * Shows the user's profile as a single row in a RecyclerView and lets each field be edited in
 * place. getData fetches a PersonalBean, caches a few of its values in SPUtil and rebinds the row.
 * Each row click changes the shared bean, either directly from a picker or from another screen's
 * result in onActivityResult, and then calls upData, which posts the whole bean and reloads on
 * success. The avatar takes a longer chain: permission, Matisse pick, crop, upload token, Luban
 * compression, Qiniu upload, and finally upData with the returned key in head. The bean field
 * stays null until the first getData succeeds.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCrop;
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
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PersonalBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.QiNiuToken;
import garvora.qianlian.sc.com.zaohongmaapp.callback.DataProvider;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ISelectAble;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.SelectedListener;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.CropUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.QiNiUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyGlideEngine;
import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.BottomDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseDatePop;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class PersonalDataActivity extends BaseActivity {
    /**
     * REQUEST_CAMERA tags the permission request and its settings dialog. The other codes tag
     * activity results and are matched in an if/else chain in onActivityResult, so they need
     * distinct values that also differ from UCrop.REQUEST_CROP.
     */
    private int REQUEST_CAMERA = 102;
    private int REQUEST_CODE_CHOOSE = 6666;
    private int REQUEST_CODE_UP_NAME = 9999;
    private int REQUEST_CODE_UP_EMAIL = 8888;

    private int REQUEST_CODE_UP_PHONE = 7777;
    /**
     * Remote key of the uploaded avatar, which upData sends as its head argument. It is null until
     * an upload starts, an empty string once a token arrives, and the key Qiniu returns after a
     * successful upload. It keeps that value for every later upData call.
     */
    private String head;
    /**
     * Filled by ButterKnife.bind in onActivityCreate. showView serves only as the anchor passed to
     * the two date pickers.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        // The bound fields are used from initView onward, so the layout must contain show_view,
        // recycle and refresh_layout.
        ButterKnife.bind(this);
    }

    private BaseAdapter baseAdapter;
    private PersonalBean bean;
    private CreateHolderDelegate<PersonalBean> delegate;

    @Override
    protected void initView() {
        setBack();
        setTitle("个人信息");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.white));

        // Pull-to-refresh and load-more are both off, so the row reloads only through getData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The adapter is built before getData is called, because the success callback writes into
        // delegate and baseAdapter.
        initAdapter();

        getData();
    }

    private void initAdapter() {
        // Renders a PersonalBean as one del_personal_data row; getData hands it a single bean each
        // time through cleanAfterAddData.
        delegate = new CreateHolderDelegate<PersonalBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_personal_data;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<PersonalBean>(itemView) {
                    @Override
                    protected void bindView(PersonalBean bean) {
                        RelativeLayout rv_head = itemView.findViewById(R.id.rv_head);
                        RelativeLayout rv_name = itemView.findViewById(R.id.rv_name);
                        RelativeLayout rv_sex = itemView.findViewById(R.id.rv_sex);
                        RelativeLayout rv_brith = itemView.findViewById(R.id.rv_brith);
                        RelativeLayout rv_edu = itemView.findViewById(R.id.rv_edu);
                        RelativeLayout rv_work_time = itemView.findViewById(R.id.rv_work_time);
                        RelativeLayout rv_phone = itemView.findViewById(R.id.rv_phone);
                        RelativeLayout rv_mail = itemView.findViewById(R.id.rv_mail);
                        RelativeLayout rv_nickname = itemView.findViewById(R.id.rv_nickname);
                        TextView tv_name_sec = itemView.findViewById(R.id.tv_name_sec);
                        TextView tv_sex_sec = itemView.findViewById(R.id.tv_sex_sec);
                        TextView tv_brith_sec = itemView.findViewById(R.id.tv_brith_sec);
                        TextView tv_edu_sec = itemView.findViewById(R.id.tv_edu_sec);
                        TextView tv_work_time_sec = itemView.findViewById(R.id.tv_work_time_sec);
                        TextView tv_phone_sec = itemView.findViewById(R.id.tv_phone_sec);
                        TextView tv_mail_sec = itemView.findViewById(R.id.tv_mail_sec);
                        TextView tv_nickname_sec = itemView.findViewById(R.id.tv_nickname_sec);
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);

                        GlideLoad.GlideLoadCircle(bean.getInfo().getHead(), iv_head);
                        // The row named name shows the nickname, and the nickname row shows
                        // getAuthName; the click handlers below keep the same pairing.
                        tv_name_sec.setText(bean.getInfo().getNickname());
                        tv_sex_sec.setText(bean.getInfo().getSex());
                        tv_brith_sec.setText(bean.getInfo().getBirthday());
                        tv_edu_sec.setText(bean.getInfo().getEducation());
                        tv_work_time_sec.setText(bean.getInfo().getWorking_hours());
                        tv_phone_sec.setText(bean.getInfo().getMobile());
                        tv_mail_sec.setText(bean.getInfo().getEmail());
                        tv_nickname_sec.setText(bean.getInfo().getAuthName());

                        rv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                getPermission();
                            }
                        });
                        // The name row opens no editor; it calls upHM, which posts its own update
                        // and then reloads.
                        rv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                upHM();
                            }
                        });
                        rv_nickname.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Only a name whose getIs_auth() is not 1 can be edited. The edit
                                // screen opens in mode 1 with the current value and reports back
                                // under REQUEST_CODE_UP_NAME.
                                if (bean.getInfo().getIs_auth() != 1) {
                                    IntentManager.startUpPersonalDataActivity(PersonalDataActivity.this, 1, bean.getInfo().getAuthName(), REQUEST_CODE_UP_NAME);
                                }else {
                                    NToast.show("名称已认证不可更改");
                                }
                            }
                        });
                        // Email and phone use the same edit screen, in modes 2 and 3, with no
                        // lock. The returned content extra is written into bean in
                        // onActivityResult.
                        rv_mail.setOnClickListener(new OnMyClickListener() { //邮箱
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startUpPersonalDataActivity(PersonalDataActivity.this, 2, bean.getInfo().getEmail(),REQUEST_CODE_UP_EMAIL);
                            }
                        });
                        rv_phone.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManager.startUpPersonalDataActivity(PersonalDataActivity.this, 3, bean.getInfo().getMobile(),REQUEST_CODE_UP_PHONE);
                            }
                        });
                        // Sex, birthday and work time are chosen in local pickers; education first
                        // loads its options from the server in getEduList.
                        rv_sex.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                showChooseDialog();
                            }
                        });
                        rv_brith.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                showTimeDialog();
                            }
                        });
                        rv_work_time.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                showTimeDialog2();
                            }
                        });
                        rv_edu.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                getEduList();
                            }
                        });
                    }
                };
            }
        };
        // The adapter sets the layout manager on recycle before it is attached.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(delegate);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Loads the profile and replaces the whole row. On success the bean field is overwritten with
     * the server's copy, and the user code, nickname, head and mobile are written to SPUtil under
     * fixed keys. It shows no progress itself but dismisses it in onFinished, which closes the
     * dialog opened by upData or upHM, since both call it on success.
     */
    private void getData() {
        ApiManager.getPersonalData(new OnRequestSubscribe<BaseBean<PersonalBean>>() {
            @Override
            public void onSuccess(BaseBean<PersonalBean> data) {
                bean = data.getData();
                SPUtil.put("userid", bean.getInfo().getUsercode());
                SPUtil.put("username", bean.getInfo().getNickname());
                SPUtil.put("userhead", bean.getInfo().getHead());
                SPUtil.put("mobile", bean.getInfo().getMobile());
                // cleanAfterAddData replaces the delegate's data with this bean, and
                // notifyDataSetChanged then rebinds the row with the new values.
                delegate.cleanAfterAddData(bean);
                baseAdapter.notifyDataSetChanged();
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
     * Posts every profile field from bean together with head, so each edit sends the whole profile
     * rather than only the changed value. The third and eighth arguments are -1 and the tenth is
     * 1; upHM passes 2 there. On success it reloads through getData and posts an EventCode.REFRESH
     * event. Callers must set the changed field on bean first, and bean must already be loaded.
     */
    private void upData() {
        showProgress();
        ApiManager.UpdateUserInfo(bean.getInfo().getAuthName(), bean.getInfo().getBirthday(), -1, bean.getInfo().getEducation_id(),
                bean.getInfo().getEmail(), head,
                bean.getInfo().getMobile(),
                -1, bean.getInfo().getSex(), 1, bean.getInfo().getWorking_hours(), new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        getData();
                        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH));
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
     * Sends an update in which every argument is null or -1 except the tenth, which is 2, then
     * reloads the profile on success. No value from bean or head is sent.
     */
    private void upHM() {
        showProgress();
        ApiManager.UpdateUserInfo(null, null, -1, -1, null, null, null,
                -1, null, 2, null, new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        getData();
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
     * Opens a one-level Selector in a bottom dialog fed by getDatas. The provider ignores depth
     * and parent id and always sends the same two options. The chosen option's name, not its id,
     * is stored as sex before upData runs, and the dialog closes after the request starts.
     */
    private void showChooseDialog() {
        final BottomDialog dialog = new BottomDialog(PersonalDataActivity.this);
        final Selector selector = new Selector(PersonalDataActivity.this, 1);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                receiver.send(getDatas());
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                bean.getInfo().setSex(selectAbles.get(0).getName());
                upData();
                dialog.dismiss();
            }
        });
        dialog.init(PersonalDataActivity.this, selector, 0.2);
        dialog.show();
    }

    /**
     * Builds the two fixed sex options, with ids 1 and 2; getArg returns the option itself. A new
     * list is built on every call.
     */
    private ArrayList<ISelectAble> getDatas() {
        final ArrayList<ISelectAble> data = new ArrayList<>();
        data.add(new ISelectAble() {
            @Override
            public String getName() {
                return "男";
            }

            @Override
            public int getId() {
                return 1;
            }

            @Override
            public Object getArg() {
                return this;
            }
        });
        data.add(new ISelectAble() {
            @Override
            public String getName() {
                return "女";
            }

            @Override
            public int getId() {
                return 2;
            }

            @Override
            public Object getArg() {
                return this;
            }
        });
        return data;
    }

    /**
     * Attaches a date pop to showView. On submit, the date string becomes the birthday exactly as
     * ChooseDatePop formats it, and the whole profile is posted.
     */
    private void showTimeDialog() {
        final ChooseDatePop chooseDatePop = new ChooseDatePop(PersonalDataActivity.this, null, true, 2, 100);
        chooseDatePop.setShowWithView(showView);
        chooseDatePop.setListener(new ChooseDatePop.ReturnTimeStr() {
            @Override
            public void onSubmit(String string, String date, int whenid) {
                bean.getInfo().setBirthday(date);
                upData();
            }
        });
    }

    /**
     * Same flow as showTimeDialog for the work-time field, with an extra false argument to
     * ChooseDatePop; the submitted date string is stored in working_hours.
     */
    private void showTimeDialog2() {
        final ChooseDatePop chooseDatePop = new ChooseDatePop(PersonalDataActivity.this, null, true, false, 2, 100);
        chooseDatePop.setShowWithView(showView);
        chooseDatePop.setListener(new ChooseDatePop.ReturnTimeStr() {
            @Override
            public void onSubmit(String string, String date, int whenid) {
                bean.getInfo().setWorking_hours(date);
                upData();
            }
        });
    }

    /**
     * First step of the avatar chain: asks for the camera and both storage permissions under
     * REQUEST_CAMERA. The answer arrives in permissionlistener.
     */
    private void getPermission() {
        AndPermission.with(PersonalDataActivity.this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionlistener)
                .start();
    }

    /**
     * Continues the avatar chain into the picker when the request made under REQUEST_CAMERA
     * succeeds.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            if (requestCode == REQUEST_CAMERA) {
                initMatisse();
            }
        }

        // Without a permanent denial, nothing is shown and the chain simply stops.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。

            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(PersonalDataActivity.this, deniedPermissions)) {
                // 用自定义的提示语。
                AndPermission.defaultSettingDialog(PersonalDataActivity.this, REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();

            }
        }
    };

    /**
     * Opens the Matisse gallery for a single image. Camera capture is enabled and saved through
     * the FileProvider authority built from the package name. countable(false) and
     * maxSelectable(1) keep the result to one picture, which returns in onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private void initMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Apart from a crop error, results other than RESULT_OK are ignored, including a cancelled
        // picker, crop or editor.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                final List<Uri> uris = Matisse.obtainResult(data);
                // Only the first URI is used, and maxSelectable(1) allows at most one. The cropped
                // result comes back under UCrop.REQUEST_CROP.
                CropUtils.startCrop(this, uris.get(0), 9, 9);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                NToast.log("===" + UCrop.getOutput(data));
                getQiNiuToken(UCrop.getOutput(data));
            } else if(requestCode==REQUEST_CODE_UP_NAME){
                // The edit screen must return its value in the content extra; getStringExtra gives
                // null when the extra is missing, and that null would be stored and posted.
                bean.getInfo().setAuthName(data.getStringExtra("content"));
                upData();
            }
            else if(requestCode==REQUEST_CODE_UP_EMAIL){
                bean.getInfo().setEmail(data.getStringExtra("content"));
                upData();
            }
            else if(requestCode==REQUEST_CODE_UP_PHONE){
                bean.getInfo().setMobile(data.getStringExtra("content"));
                upData();
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            NToast.show(UCrop.getError(data).getMessage());
        }

    }

    /**
     * The progress shown here is dismissed by a token or path failure, a compress failure, a
     * failed upload, or the onFinished of upData. This request's own onFinished does nothing.
     */
    private void getQiNiuToken(final Uri uri) {
        showProgress();
        // Requests an upload token with type 1. On success, the token from getQiniuTokan and the
        // local file path of the cropped image are handed to compress.
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    // Cleared before the upload, so if the chain stops later, the next upData
                    // sends an empty head instead of the previous key.
                    head = "";
                    String filepath1 = FileUtils.getFilePath(uri, PersonalDataActivity.this);
                    // A null or empty path from FileUtils stops the chain with a message.
                    if (filepath1 != null && !filepath1.equals("")) {
                        compress(filepath1, data.getData().getQiniuTokan());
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
                NToast.parsingException(ex);
                dismissProgress();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void compress(String photos, final String token) {
        // Compresses the image with Luban into FileUtils.getPath(), leaving files under 100 KB as
        // they are, then passes the result and the token to upHead. A failure shows the library's
        // message and closes the progress dialog.
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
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
                        NToast.show(e.getMessage());
                        dismissProgress();
                    }
                }).launch();
    }


    /**
     * Uploads the compressed file to Qiniu under the key from QiNiUtils.getKey() with .jpg
     * appended; for example, a key of abc becomes abc.jpg. On success, head is set and upData
     * posts it, and upData's onFinished then closes the progress dialog opened in getQiNiuToken.
     */
    private void upHead(final File file, String token) {
        //获取上传文件名
        final String key = QiNiUtils.getKey();
        UploadManager uploadManager = QiNiUtils.uploadManager();
        //传入本地资源路径，key（网络的资源路径），token（七牛云token），上传成功或失败的回调，上传参数设置（可设置为null）
        uploadManager.put(file.getPath(), key + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                // The callback's key parameter hides the local key; head takes the
                                // key field from the response body.
                                head = response.getString("key");
                                upData();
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

    /**
     * Loads education options with type 3 and shows them in the same one-level selector used for
     * sex. The chosen id and name are both stored before the profile is posted. The selector opens
     * only when the list has at least one entry, and progress is dismissed in onFinished.
     */
    private void getEduList() {
        showProgress();
        ApiManager.getChoiceData(3, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                    final ArrayList<ISelectAble> list = new ArrayList<>();
                    for (int i = 0; i < data.getData().getList().size(); i++) {
                        // Copied into final locals because the anonymous ISelectAble can only
                        // capture effectively final variables, and the loop index i is not; each
                        // option therefore returns its own name and id.
                        final String name = data.getData().getList().get(i).getName();
                        final int id = data.getData().getList().get(i).getId();
                        list.add(new ISelectAble() {
                            @Override
                            public String getName() {
                                return name;
                            }

                            @Override
                            public int getId() {
                                return id;
                            }

                            @Override
                            public Object getArg() {
                                return this;
                            }
                        });
                    }
                    final BottomDialog dialog = new BottomDialog(PersonalDataActivity.this);
                    final Selector selector = new Selector(PersonalDataActivity.this, 1);
                    selector.setDataProvider(new DataProvider() {
                        @Override
                        public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                            Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                            receiver.send(list);
                        }
                    });
                    selector.setSelectedListener(new SelectedListener() {
                        @Override
                        public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                            // Both values are set because upData sends education_id, while the row
                            // displays education.
                            bean.getInfo().setEducation_id(selectAbles.get(0).getId());
                            bean.getInfo().setEducation(selectAbles.get(0).getName());
                            upData();
                            dialog.dismiss();
                        }
                    });
                    dialog.init(PersonalDataActivity.this, selector, 0.4);
                    dialog.show();
                } else {
                    NToast.show("获取学历配置出错");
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
}
