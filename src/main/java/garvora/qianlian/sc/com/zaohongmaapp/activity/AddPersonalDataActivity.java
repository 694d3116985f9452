/*
 * Lets the user fill in the basic personal fields of a ResumeInfoBean.UserInfoAllBean and hands
 * the finished object back to the caller. The bean arrives in the "bean" extra, or is created
 * empty, and is rendered as the single item of a RecyclerView through a CreateHolderDelegate.
 * Every edit changes that one bean and then calls notifyDataSetChanged to redraw it. Sex and
 * education come from bottom-sheet Selectors, birthday and working hours from ChooseDatePop, and
 * name, email and phone from an editor screen whose reply arrives in onActivityResult. The avatar
 * runs its own chain: permission request, Matisse picker, UCrop, token fetch, Luban compression,
 * then a Qiniu upload whose returned key becomes head.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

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
import garvora.qianlian.sc.com.zaohongmaapp.bean.QiNiuToken;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ResumeInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.DataProvider;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ISelectAble;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.callback.SelectedListener;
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
import garvora.qianlian.sc.com.zaohongmaapp.widget.Selector;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.BottomDialog;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChooseDatePop;

public class AddPersonalDataActivity extends BaseActivity {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initAdapter. Its holder draws the bean and wires every row's click handler.
     */
    private CreateHolderDelegate<ResumeInfoBean.UserInfoAllBean> delegate;
    private BaseAdapter baseAdapter;
    /**
     * The single object that dialogs and activity results write into, and that the save action
     * returns. Inside bindView the name 'bean' refers to the bound item parameter, not to this
     * field.
     */
    private ResumeInfoBean.UserInfoAllBean bean;
    /**
     * These request codes route results through onActivityResult and the permission callback. If
     * two of them, or one and UCrop.REQUEST_CROP, were equal, the earlier branch of the if-else
     * chain would take the result.
     */
    private int REQUEST_CAMERA = 102;
    private int REQUEST_CODE_CHOOSE = 6666;
    private int REQUEST_CODE_UP_NAME = 9999;
    private int REQUEST_CODE_UP_EMAIL = 8888;
    private int REQUEST_CODE_UP_PHONE = 7777;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because bind looks up the required
        // views in it and fails on any that are absent.
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // When no bean is passed in, a new one starts with my_name set to a single space. Its
        // other fields keep whatever the constructor gives them.
        bean = getIntent().getParcelableExtra("bean");
        if (bean == null) {
            bean = new ResumeInfoBean.UserInfoAllBean();
            bean.setMy_name(" ");
        }

        setBack();
        setTitle("基本信息");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        title_bar.setBackgroundColor(getResources().getColor(R.color.blue));
        iv_back.setImageResource(R.mipmap.icon_white_back);
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // All eight fields must pass SafeUtil.isStrSafe before the bean is returned. head
                // is set only when an upload succeeds in upHead, so a cropped photo that is still
                // uploading, or whose upload failed, does not count.
                if (SafeUtil.isStrSafe(bean.getBirthday()) &&
                        SafeUtil.isStrSafe(bean.getEducation()) &&
                        SafeUtil.isStrSafe(bean.getEmail()) &&
                        SafeUtil.isStrSafe(bean.getHead()) &&
                        SafeUtil.isStrSafe(bean.getMy_name()) &&
                        SafeUtil.isStrSafe(bean.getResume_phone()) &&
                        SafeUtil.isStrSafe(bean.getSex()) &&
                        SafeUtil.isStrSafe(bean.getWorking_hours())) {
                    //设置数据，关闭当前activity
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    NToast.show("请先完善以上信息再保存哦");
                }
            }
        });

        // Pull-to-refresh and load-more are both switched off, because the list always shows the
        // one bean and there is nothing to reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // initAdapter must run first, because it creates delegate and baseAdapter; the two calls
        // after it would throw a NullPointerException without it.
        initAdapter();
        delegate.cleanAfterAddData(bean);
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the delegate whose holder inflates del_personal_data and fills it from the bound
     * bean. It then injects the delegate, already loaded with the bean field, into a new
     * BaseAdapter and attaches that adapter to recycle.
     */
    private void initAdapter() {
        delegate = new CreateHolderDelegate<ResumeInfoBean.UserInfoAllBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_personal_data;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ResumeInfoBean.UserInfoAllBean>(itemView) {
                    @Override
                    protected void bindView(final ResumeInfoBean.UserInfoAllBean bean) {


                        RelativeLayout rv_head = (RelativeLayout) itemView.findViewById(R.id.rv_head);

                        RelativeLayout rv_name = (RelativeLayout) itemView.findViewById(R.id.rv_name);
                        RelativeLayout rv_sex = (RelativeLayout) itemView.findViewById(R.id.rv_sex);
                        RelativeLayout rv_brith = (RelativeLayout) itemView.findViewById(R.id.rv_brith);
                        RelativeLayout rv_edu = (RelativeLayout) itemView.findViewById(R.id.rv_edu);
                        RelativeLayout rv_work_time = (RelativeLayout) itemView.findViewById(R.id.rv_work_time);

                        RelativeLayout rv_phone = (RelativeLayout) itemView.findViewById(R.id.rv_phone);

                        RelativeLayout rv_mail = (RelativeLayout) itemView.findViewById(R.id.rv_mail);

                        RelativeLayout rv_nickname = (RelativeLayout) itemView.findViewById(R.id.rv_nickname);

                        TextView tv_name_sec = (TextView) itemView.findViewById(R.id.tv_name_sec);

                        TextView tv_sex_sec = (TextView) itemView.findViewById(R.id.tv_sex_sec);

                        TextView tv_brith_sec = (TextView) itemView.findViewById(R.id.tv_brith_sec);

                        TextView tv_edu_sec = (TextView) itemView.findViewById(R.id.tv_edu_sec);

                        TextView tv_work_time_sec = (TextView) itemView.findViewById(R.id.tv_work_time_sec);

                        TextView tv_phone_sec = (TextView) itemView.findViewById(R.id.tv_phone_sec);

                        TextView tv_mail_sec = (TextView) itemView.findViewById(R.id.tv_mail_sec);

                        TextView tv_nickname_sec = (TextView) itemView.findViewById(R.id.tv_nickname_sec);


                        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);


                        // A photo that has been cropped locally takes priority: onActivityResult
                        // sets hasLocalHead and head_uri, so the new picture shows at once, before
                        // the upload finishes or even if it fails. Otherwise the remote head is
                        // loaded only if it passes isStrSafe.
                        if (!bean.isHasLocalHead()) {
                            if (SafeUtil.isStrSafe(bean.getHead())) {
                                GlideLoad.GlideLoadCircle(bean.getHead(), iv_head);
                            }
                        } else {
                            GlideLoad.GlideLoadCircle(bean.getHead_uri(), iv_head);
                        }


                        // my_name fills both the name and the nickname text. Because rv_name is
                        // hidden below, the nickname row is the one that edits my_name.
                        tv_name_sec.setText(bean.getMy_name());

                        tv_sex_sec.setText(bean.getSex());

                        tv_brith_sec.setText(bean.getBirthday());

                        tv_edu_sec.setText(bean.getEducation());

                        tv_work_time_sec.setText(bean.getWorking_hours());

                        tv_phone_sec.setText(bean.getResume_phone());

                        tv_mail_sec.setText(bean.getEmail());

                        tv_nickname_sec.setText(bean.getMy_name());

                        rv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                getPermission();
                            }
                        });

                        rv_name.setVisibility(View.GONE);

                        rv_nickname.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Types 1, 2 and 3 with their own request codes open the same
                                // editor for name, email and phone. Its "content" extra is written
                                // back to the matching field in onActivityResult.
                                IntentManager.startUpPersonalDataActivity(AddPersonalDataActivity.this, 1, bean.getMy_name(), REQUEST_CODE_UP_NAME);
                            }
                        });

                        rv_mail.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startUpPersonalDataActivity(AddPersonalDataActivity.this, 2, bean.getEmail(), REQUEST_CODE_UP_EMAIL);
                            }
                        });

                        rv_phone.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                IntentManager.startUpPersonalDataActivity(AddPersonalDataActivity.this, 3, bean.getResume_phone(), REQUEST_CODE_UP_PHONE);
                            }
                        });

                        rv_sex.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                showChooseDialog();
                            }
                        });

                        rv_brith.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                showTimeDialog();
                            }
                        });

                        rv_work_time.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                showTimeDialog2();
                            }
                        });

                        rv_edu.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                getEduList();
                            }
                        });

                    }
                };
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();
        // The adapter's item comes from the delegate loaded with the bean field, which is why
        // later changes to that field only need notifyDataSetChanged.
        baseAdapter.injectHolderDelegate(delegate.cleanAfterAddData(bean));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Shows a one-level Selector in a BottomDialog, fed by getDatas. The listener stores the
     * display name of the first selected item as sex, redraws the list and closes the dialog.
     */
    private void showChooseDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        Selector selector = new Selector(this, 1);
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
                bean.setSex(selectAbles.get(0).getName());
                baseAdapter.notifyDataSetChanged();


                dialog.dismiss();
            }
        });

        dialog.init(this, selector, 0.2);

        dialog.show();
    }

    /**
     * Returns two fixed options with ids 1 and 2. Only getName is read by showChooseDialog's
     * listener, so sex stores the displayed text, not the id.
     */
    private ArrayList<ISelectAble> getDatas() {

        ArrayList<ISelectAble> data = new ArrayList<>();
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

    //出生年月
    private void showTimeDialog() {
        // Whatever date string the pop submits is stored as birthday without further checks, and
        // the list is redrawn.
        ChooseDatePop chooseDatePop = new ChooseDatePop(this, null, true, 2, 100);
        chooseDatePop.setShowWithView(showView);
        chooseDatePop.setListener(new ChooseDatePop.ReturnTimeStr() {
            @Override
            public void onSubmit(String string, String date, int whenid) {
                bean.setBirthday(date);
                baseAdapter.notifyDataSetChanged();
            }
        });
    }

    //工作年限
    private void showTimeDialog2() {
        // Uses the six-argument ChooseDatePop constructor; the submitted date string becomes
        // working_hours.
        ChooseDatePop chooseDatePop = new ChooseDatePop(this, null, true, false, 2, 100);
        chooseDatePop.setShowWithView(showView);
        chooseDatePop.setListener(new ChooseDatePop.ReturnTimeStr() {
            @Override
            public void onSubmit(String string, String date, int whenid) {
                bean.setWorking_hours(date);
                baseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks for camera and storage access under REQUEST_CAMERA. permissionlistener opens the picker
     * only when the callback carries that code.
     */
    private void getPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CAMERA)
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(permissionlistener)
                .start();
    }

    /**
     * A field initializer runs during construction, so this listener is set before any row click
     * can reach getPermission.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == REQUEST_CAMERA) {
                initMatisse();
            }
        }

        // Only permissions the user has denied for good trigger the settings dialog. A plain
        // refusal does nothing, and the user can tap the head row again.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(AddPersonalDataActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AddPersonalDataActivity.this, REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };


    /**
     * Opens Matisse for a single image, with capture enabled. The capture authority built from the
     * package name has to match a FileProvider the app declares. The pick returns to
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void initMatisse() {
        Matisse.from(AddPersonalDataActivity.this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true)  //是否开启摄像头
                .spanCount(4)//每行显示个数
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))//传入FileProvider的authority
                .maxSelectable(1)//最大选择数量为1
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//限制为竖屏
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new MyGlideEngine())//使用Glide加载
                .theme(R.style.Matisse_White)//亮色主题
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * This is the upload chain: fetch a token, resolve the file path, compress, upload. The
     * progress shown here is dismissed when any step fails or the upload completes.
     */
    private void getQiNiuToken(final Uri uri) {
        // The progress indicator stays up through the whole chain; onFinished is left empty so
        // that a successful token response does not hide it while compression and upload are still
        // running.
        showProgress();
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    String photos = FileUtils.getFilePath(uri, AddPersonalDataActivity.this);
                    // If the URI cannot be turned into a file path, the chain stops quietly:
                    // progress is dismissed and no message is shown.
                    if (photos != null && !photos.equals("")) {
                        compress(photos, data.getData().getQiniuTokan());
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

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Compresses the picked file into FileUtils.getPath() and passes the result, with the same
     * token, to upHead. Files below the ignoreBy threshold are passed through uncompressed, and a
     * compression error ends the chain with its message and no upload.
     */
    private void compress(final String photos, final String token) {
        Luban.with(AddPersonalDataActivity.this)
                .load(photos)                                   // 传人要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(FileUtils.getPath())              // 设置压缩后文件存储位置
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
                        // 当压缩过程出现问题时调用
                        NToast.show(e.getMessage());
                        dismissProgress();
                    }
                }).launch();    //启动压缩
    }

    /**
     * Uploads under a fresh QiNiUtils key with ".jpg" appended. On success, head becomes the "key"
     * value from the response body. A JSON error is only printed, so head keeps its old value.
     * Progress is dismissed on every outcome, and the empty progress handler means no percentage
     * is shown.
     */
    private void upHead(File file, String token) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = QiNiUtils.uploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                bean.setHead(response.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            NToast.show("抱歉，图片上传失败");
                        }
                        dismissProgress();
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                            }
                        }
                        , null));
    }

    /**
     * Fetches choice list 3 and turns each entry into an ISelectAble that captures its name and
     * id. Picking one sets both education and education_id. An empty or missing list shows an
     * error instead of a dialog, and here, unlike the token chain, progress is dismissed in
     * onFinished.
     */
    private void getEduList() {
        showProgress();
        ApiManager.getChoiceData(3, new OnRequestSubscribe<BaseBean<ChoiceBean>>() {
            @Override
            public void onSuccess(BaseBean<ChoiceBean> data) {
                if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                    final ArrayList<ISelectAble> list = new ArrayList<>();
                    for (int i = 0; i < data.getData().getList().size(); i++) {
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
                    final BottomDialog dialog = new BottomDialog(AddPersonalDataActivity.this);
                    Selector selector = new Selector(AddPersonalDataActivity.this, 1);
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
                            bean.setEducation(selectAbles.get(0).getName());
                            bean.setEducation_id(selectAbles.get(0).getId());
                            baseAdapter.notifyDataSetChanged();

                            dialog.dismiss();
                        }
                    });

                    dialog.init(AddPersonalDataActivity.this, selector, 0.4);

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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK results are handled, and a crop error is shown. Cancelled pickers, crops and
        // edits leave the bean untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // maxSelectable(1) means the first URI is the only one. It goes to cropping, and
                // the cropped result comes back under UCrop.REQUEST_CROP.
                List<Uri> mSelected = Matisse.obtainResult(data);
                CropUtils.startCrop(this, mSelected.get(0), 9, 9);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                NToast.log("===" + UCrop.getOutput(data));
                // The upload starts here while the local URI is recorded at the same time. The
                // avatar therefore updates at once, but head, which the save check needs, is set
                // only when upHead later succeeds.
                getQiNiuToken(UCrop.getOutput(data));

                bean.setHead_uri(UCrop.getOutput(data));
                bean.setHasLocalHead(true);
                baseAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE_UP_NAME) {
                // Each editor result supplies its text in the "content" extra, which replaces the
                // matching field.
                bean.setMy_name(data.getStringExtra("content"));
                baseAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE_UP_EMAIL) {
                bean.setEmail(data.getStringExtra("content"));
                baseAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE_UP_PHONE) {
                bean.setResume_phone(data.getStringExtra("content"));
                baseAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            // Only a crop failure is reported. Other non-OK results from the picker or the editor
            // are ignored.
            NToast.show(UCrop.getError(data).getMessage());
        }
    }
}
