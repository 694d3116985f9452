package garvora.qianlian.sc.com.zaohongmaapp;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.util.EasyUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvora.qianlian.sc.com.zaohongmaapp.activity.VideoRecordActivity;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.UpdateBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.WelComeAdBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.DynamicFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MineFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MsgFragment;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.NewInviteMainFragment;
import garvora.qianlian.sc.com.zaohongmaapp.jpush.JPushUtil;
import garvora.qianlian.sc.com.zaohongmaapp.jpush.LocalBroadcastManager;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.update.ApkDownLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.APPUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import garvora.qianlian.sc.com.zaohongmaapp.widget.CusRadioButton;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;
import garvora.qianlian.sc.com.zaohongmaapp.widget.PagerAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.widget.pop.ChoosePostDynamicPop;

/**
 * 主方法界面
 */
public class MainActivity extends BaseActivity implements EMMessageListener {
    @Bind(R.id.pager)
    MyViewPager pager;
    @Bind(R.id.rb_dynamic)
    CusRadioButton rbDynamic;
    @Bind(R.id.rb_invite)
    CusRadioButton rbInvite;
    @Bind(R.id.rb_msg)
    CusRadioButton rbMsg;
    @Bind(R.id.tv_msg_num)
    TextView tvMsgNum;
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;
    @Bind(R.id.rb_mine)
    CusRadioButton rbMine;
    private long exitTime = 0;
    private int mposition = 0;
    private Timer timer = new Timer();
    private Timer msgTimer = new Timer();
    private List<Fragment> mFragmentList;

    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (!EMClient.getInstance().isLoggedInBefore()) {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("value", "loginim");
                msg.setData(b);
                handler.sendMessage(msg);
            }

        }
    };

    private TimerTask msgTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(9989);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9989) {
                setMsgNum();
            } else {
                String result = msg.getData().getString("value");
                if (result.equals("loginim")) {
                    loginIm();
                } else {
                    try {
                        FileUtils.writeFile(MainActivity.this, "address.json",
                                result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    };

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        initPhotoError();
    }

    @Override
    protected void initView() {
        title_bar.setVisibility(View.GONE);
        pager.setScanScroll(false);
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getFragment()));
        pager.setCurrentItem(0, false);

        getPermission();

        registerMessageReceiver();
        EMClient.getInstance().chatManager().addMessageListener(this);
        handler.sendEmptyMessage(9989);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mposition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 权限相关
     */
    private void getPermission() {
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(permissionlistener)
                .start();
    }

    private void setMsgNum() {
        int num = ((MsgFragment) mFragmentList.get(2)).getRedNum();
        tvMsgNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tvMsgNum.setText(num + "");
    }

    /**
     * xml初始化全部放进list中去
     *
     * @return List of Fragment
     */
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }

        mFragmentList.add(DynamicFragment.create((int) SPUtil.get("user_type", SPUtil.Type.INT)));
        mFragmentList.add(NewInviteMainFragment.create((int) SPUtil.get("user_type", SPUtil.Type.INT)));
        mFragmentList.add(new MsgFragment());
        mFragmentList.add(new MineFragment());
        return mFragmentList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /*
     *  jpush receiver
     */
    public static final String MESSAGE_RECEIVED_ACTION = "garvora.qianlian.sc.com.zaohongmaapp.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static boolean isForeground = false;

    private MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {

                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!JPushUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 十秒内再按一次退出应用
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 1000 * 10) {
            toast("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * xml中的点击事件成功操作在这里
     *
     * @param view
     */
    @OnClick({R.id.rb_dynamic, R.id.rb_invite, R.id.rb_msg, R.id.rb_mine, R.id.iv_mian_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_dynamic:
                if (mposition == 0 && mFragmentList.get(0) != null) {
                    ((DynamicFragment) mFragmentList.get(0)).refresh();
                }
                pager.setCurrentItem(0, false);
                rbDynamic.setChecked(true);
                break;
            case R.id.rb_invite:
                if (mposition == 1 && mFragmentList.get(1) != null) {
                    ((NewInviteMainFragment) mFragmentList.get(1)).refresh();
                }
                pager.setCurrentItem(1, false);
                rbInvite.setChecked(true);
                break;

            case R.id.iv_mian_add:
                if (choosePostPop == null) {
                    choosePostPop = new ChoosePostDynamicPop(MainActivity.this);
                    choosePostPop.setListenner(new OnMyClickListener() {
                                                   @Override
                                                   public void singleClick(View view) {
                                                       IntentManager.startAddDynamicActivity(MainActivity.this);
                                                       choosePostPop.dismiss();
                                                   }
                                               },
                            new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    IntentManager.startAddArticleActivity(MainActivity.this);
                                    choosePostPop.dismiss();
                                }
                            },
                            new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    getPermission(103);
                                    choosePostPop.dismiss();
                                }
                            });
                }
                choosePostPop.setShowWithView(title_bar);
                break;
            case R.id.rb_msg:
                pager.setCurrentItem(2, false);
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHMSGLIST));
                EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHPUSHNUM));
                rbDynamic.setChecked(false);
                rbInvite.setChecked(false);
                rbMine.setChecked(false);
                rbMsg.setChecked(true);
                break;
            case R.id.rb_mine:
                pager.setCurrentItem(3, false);
                rbMine.setChecked(true);
                break;
        }
    }

    private ChoosePostDynamicPop choosePostPop;

    private void getPermission(int request) {
        AndPermission.with(this)
                .requestCode(request)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .callback(permissionlistener2)
                .start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        timer.cancel();
        msgTimer.cancel();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timer = null;
        msgTimer = null;
        task = null;
        msgTask = null;
    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void loginIm() {
        NToast.log("11111111111111111  " + SPUtil.get("userim", SPUtil.Type.STR));
        EMClient.getInstance().login((String) SPUtil.get("userim", SPUtil.Type.STR),
                (String) SPUtil.get("userimpwd", SPUtil.Type.STR),
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SPUtil.put("imSuccess", true);
                                EMClient.getInstance().chatManager()
                                        .loadAllConversations();
                                if (task != null) {
                                    task.cancel();
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int arg0, String message) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        SPUtil.put("imSuccess", false);
                        switch (code) {
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity == null)
            return;
        try {
            int code = entity.getCode();
            switch (code) {
                case EventCode.LOGINOUT:
                    tvMsgNum.setVisibility(View.GONE);
                    timer.cancel();
                    msgTimer.cancel();
                    break;
                case EventCode.CHANGEUSERTYPE:
                    onCreate(null);
                    break;
                case EventCode.LOGINSUCCRESS:
                    timer.cancel();
                    msgTimer.cancel();
                    timer = new Timer();
                    msgTimer = new Timer();
                    final TimerTask loginTask = task;
                    final TimerTask numTask = msgTask;
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            loginTask.run();
                        }
                    };
                    msgTask = new TimerTask() {
                        @Override
                        public void run() {
                            numTask.run();
                        }
                    };
                    timer.schedule(task, 30000);
                    msgTimer.schedule(msgTask, 10000);
                    break;
                case EventCode.REFRESHMSGNUM:
                    handler.sendEmptyMessage(9989);
                    break;
                case EventCode.LOGINIMSUCCESS:
                    handler.sendEmptyMessage(9989);
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        if (EasyUtils.isAppRunningForeground(this)) {
            for (EMMessage message : list) {
                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
            }
        }
        EaseUI.getInstance().getNotifier().notify(list);
        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH));
        handler.sendEmptyMessage(9989);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 102) {
                checkVersion();
                checkAd();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(MainActivity.this, 102).setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };

    /**
     * 检测新的引导启动广告
     */
    private void checkAd() {
        ApiManager.guidedAdvertisement(new OnRequestSubscribe<BaseBean<WelComeAdBean>>() {
            @Override
            public void onSuccess(final BaseBean<WelComeAdBean> data) {
                if (null != data.getData()) {
                    //有广告
                    if (((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll() != null && ((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().size() > 0) {
                        //既往有广告则比较更新
                        if (((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().get(0).getId() != (data.getData().getId())) {
                            //不一致则需要删除原来的并新建
                            // 则将图片文件删除
                            deleteSingleFile(((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().get(0).getAd_img());
                            // 删除数据
                            ((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().deleteAll();
                            //重新保存数据
                            downLoadImage(data.getData().getAd_img(), data.getData());
                        }
                    } else {
                        //以前没有广告直接下载
                        downLoadImage(data.getData().getAd_img(), data.getData());
                    }

                } else if (((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll() != null && ((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().size() > 0) {
                    //没有启动攻略了
                    // 则将图片文件删除
                    deleteSingleFile(((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().loadAll().get(0).getAd_img());
                    // 删除数据
                    ((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().deleteAll();
                }
            }

            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 下载广告
     * @param url
     * @param welComeAdBean
     */
    public void downLoadImage(String url, final WelComeAdBean welComeAdBean) {
        Glide.with(this)
                .load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource,
                                                Transition<? super File> transition) {
                        saveImageToGallery(resource.getPath(), welComeAdBean);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }
                });
    }

    // 最后通知图库更新
    public void saveImageToGallery(final String picturePath, final WelComeAdBean welComeAdBean) {
        new Thread() {

            @Override
            public void run() {
                // 首先保存图片
                File appDir = new File(Environment.getExternalStorageDirectory(), "早红马");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                copyFile(picturePath, file.getPath(), welComeAdBean);
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + file.getAbsolutePath())));

            }
        }.start();
    }

    private void copyFile(String oldPath, String newPath, WelComeAdBean welComeAdBean) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                InputStream is = new FileInputStream(oldPath);
                try {
                    FileOutputStream fos = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1024];
                        while ((byteread = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteread);
                        }
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
            WelComeAdBean welComeAd = new WelComeAdBean();
            welComeAd.setAd_img(newPath);
            welComeAd.setId(welComeAdBean.getId());
            welComeAd.setAtype(welComeAdBean.getAtype());
            welComeAd.setTitle(welComeAdBean.getTitle());
            welComeAd.setTarget(welComeAdBean.getTarget());
            ((ZaoHongMaApplication) getApplication()).getDaoSession().getWelComeAdBeanDao().insert(welComeAd);
            SPUtil.put("hasAd", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * 检查版本更新
     */
    private void checkVersion() {
        showProgress();
        ApiManager.checkVersion(APPUtils.getVersionCode(this), new OnRequestSubscribe<BaseBean<UpdateBean>>() {
            @Override
            public void onSuccess(final BaseBean<UpdateBean> data) {
                if (data.getData() != null) {
                    showDialog("有更新啦~！", "确认", data.getData().getUpdate_content(), new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            ApkDownLoad apkDownLoad = new ApkDownLoad(
                                    MainActivity.this, data.getData().getDownload_url(),
                                    "早红马",
                                    "新版本正在飞速向你靠近~");
                            NToast.show("新版本正在下载中...");
                            apkDownLoad.execute();
                            askDialog.dismiss();
                        }
                    });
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


    private PermissionListener permissionlistener2 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Intent intent = new Intent(MainActivity.this, VideoRecordActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(MainActivity.this, requestCode).setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };
}
