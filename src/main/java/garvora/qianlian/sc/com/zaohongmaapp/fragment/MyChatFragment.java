/*
 * Extends the chat screen of the EaseUI chat library for one conversation with toChatUsername and
 * acts as its own helper, so bubble taps, extend-menu items and custom row rendering all pass
 * through this class. Menu items start the camera, a permission check that leads to the Matisse
 * picker, a server request that returns card data, or another screen whose result comes back in
 * onActivityResult. Photos from the camera or picker are compressed with Luban and sent one by one
 * as image messages. Card data from the server becomes a text message whose attributes the row
 * provider and onMessageBubbleClick read back, keyed on "type". EventBus registration is tied to
 * initView and onDestroyView, and a REFRESH event reloads the message list.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.chatrow.FuJianChatRow;
import com.hyphenate.easeui.widget.chatrow.MianShiChatRow;
import com.hyphenate.easeui.widget.chatrow.ZaiXianChatRow;
import com.hyphenate.easeui.widget.chatrow.ZhiWeiChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.previewlibrary.GPreviewBuilder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.bean.PhotourlBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SendMsgBean;
import garvora.qianlian.sc.com.zaohongmaapp.manager.IntentManager;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyGlideEngine;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

public class MyChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Kept here but not read in the code shown; ITEM_ZHIWEI instead takes its id from the result
     * of the picking screen.
     */
    private int job_id;
    /**
     * Local copy of the user type, which is also passed to the base class; onMessageBubbleClick
     * uses it to pick the mode for the resume screen.
     */
    private int user_type;

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    @Override
    public void setUser_type(int userType) {
        super.setUser_type(userType);
        this.user_type = userType;
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister call in onDestroyView, so events reach receiveEvent only
        // while the view exists.
        EventBusUtil.register(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setPadding(0,0,0,20);
        hideTitleBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Handler is built on the main thread, so the runnable runs there about 600 ms after
        // the view is created and posts REFRESHMSGNUM to whatever subscribes to it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EventBusUtil.sendEvent(new Event(EventCode.REFRESHMSGNUM));
            }
        }, 600);
    }

    @Override
    protected void setUpView() {
        // The helper is set before the base setup runs, so the base setup can already call the
        // callbacks and the custom row provider below.
        setChatFragmentHelper(this);
        super.setUpView();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_XIANSHANG = 3;
    static final int ITEM_FUJIAN = 4;
    static final int ITEM_YAOQING = 5;
    static final int ITEM_ZHIWEI = 6;

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // These start as empty strings so the equals checks below still work when an attribute is
        // missing.
        String type = "";
        String resource_address = "";
        String targetId = "";
        try {
            // Reading stops at the first missing attribute: if targetId is absent,
            // resource_address also stays "", even when it is set.
            type = message.getStringAttribute("type");
            targetId = message.getStringAttribute("targetId");
            resource_address = message.getStringAttribute("resource_address");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // Image bodies are checked before the type attribute, so a plain image always opens the
        // previewer whatever its attributes.
        if (message.getBody() instanceof EMImageMessageBody) {
            List<PhotourlBean> imagePreviewBeans = new ArrayList<>();
            int count = 0;
            // The previewer gets a one-item list at index 0 holding only the remote URL of the
            // tapped image.
            PhotourlBean photo = new PhotourlBean(((EMImageMessageBody) (message.getBody())).getRemoteUrl());
            imagePreviewBeans.add(photo);
            // With a null ImageView the bounds stay an empty Rect, so the preview opens without a
            // source rectangle to animate from.
            computeBoundsBackward(count, imagePreviewBeans, null);
            GPreviewBuilder.from(getActivity())
                    .setData(imagePreviewBeans)
                    .setCurrentIndex(count)
                    .setSingleFling(true)
                    .setUserFragment(MyPhotoViewFragment.class)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        } else if (type.equals("1")) {
            //jian li
            if (message.getUserName().equals(toChatUsername)) {
                // The owner check means only cards received from the other user open a resume. The
                // mode is 4 when user_type is 1 and 3 for any other value.
                IntentManager.startResumeDetailsActivity(getActivity(), Integer.parseInt(targetId), user_type == 1 ? 4 : 3);
            }
        } else if (type.equals("2")) {
            //fu jian
            IntentManager.startH5Activity(getActivity(), resource_address, "附件简历", false);
        } else if (type.equals("3")) {
            //yao qing mian shi
            IntentManager.startInterviewDetailsActivity(getActivity(), targetId);
        } else if (type.equals("4")) {
            //she hui z w
            IntentManager.startJobDetailsActivity(getActivity(), Integer.parseInt(targetId));
        }
        // Every branch falls through to false, so the tap is always reported as not consumed.
        return false;

    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_TAKE_PICTURE:
                // Camera path: a camera app must resolve the intent, and a file must be created
                // for the full-size photo.
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                if (openCameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File image = createImageFile();
                    // Continue only if the File was successfully created
                    if (image != null) {
                        Uri tempUri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tempUri = FileProvider.getUriForFile(getActivity(),
                                    "garvora.qianlian.sc.com.zaohongmaapp.fileprovider", image);
                            // Saved in a field because the camera result does not carry the URI;
                            // the REQUEST_CODE_TAKE_PICTURE branch reads it back.
                            takePhotoUri = tempUri;
                        } else {
                            tempUri = Uri.fromFile(image);
                            takePhotoUri = tempUri;
                        }
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, REQUEST_CODE_TAKE_PICTURE);
                    }
                }
                break;
            case ITEM_PICTURE:
                getPermission();
                break;
            case ITEM_XIANSHANG:
                // Id -1 together with a choice number asks the server for card data; the reply is
                // sent by sendCustomMsg.
                getSendMsg(-1, 1);
                break;
            case ITEM_FUJIAN:
                getSendMsg(-1, 2);
                break;
            case ITEM_YAOQING:
                // The result arrives in onActivityResult under REQUEST_ADD_MIANSHI, with the form
                // values as string extras.
                IntentManager.startAddInterviewActivity(getActivity(), REQUEST_ADD_MIANSHI);
                break;
            case ITEM_ZHIWEI:
                // The selected item comes back under REQUEST_ADD_ZHIWEI as an int extra "id" and
                // is then requested with choice 4.
                IntentManager.startMsgPositionListActivity(getActivity(), REQUEST_ADD_ZHIWEI);
                break;
        }
        // Returns false for every item, including ids not handled by the switch.
        return false;
    }

    /**
     * Shows the loading dialog, and onFinished closes it whether the request succeeds or fails; on
     * success the returned ext data is sent as a card message.
     */
    public void getSendMsg(int id, int choice) {
        LoadDialog.showDialog(getActivity());
        ApiManager.getSendMsg(id, choice, new OnRequestSubscribe<BaseBean<SendMsgBean>>() {
            @Override
            public void onSuccess(BaseBean<SendMsgBean> data) {
                sendCustomMsg(data);
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Same flow as getSendMsg, but it posts the interview form fields to the server first and
     * sends the card it returns.
     */
    private void sendInterView(int id, String interview_time, String latitude,
                               String longitude, String mobile, String name,
                               String remarks, String site) {
        LoadDialog.showDialog(getActivity());
        ApiManager.addInterview(id, interview_time, latitude, longitude, mobile, name, remarks, site, new OnRequestSubscribe<BaseBean<SendMsgBean>>() {
            @Override
            public void onSuccess(BaseBean<SendMsgBean> data) {
                sendCustomMsg(data);
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Builds a text message whose body is the synopsis and copies every ext field into a message
     * attribute under the keys that the chat rows and onMessageBubbleClick read back.
     */
    private void sendCustomMsg(BaseBean<SendMsgBean> data) {
        EMMessage msg = EMMessage.createTxtSendMessage(data.getData().getExt().getSynopsis(), toChatUsername);
        msg.setChatType(EMMessage.ChatType.Chat);
        // The "type" attribute decides how the message is drawn in getCustomChatRowType and what a
        // tap on it opens.
        msg.setAttribute("type", data.getData().getExt().getType());
        msg.setAttribute("title", data.getData().getExt().getTitle());
        msg.setAttribute("size", data.getData().getExt().getSize());
        msg.setAttribute("resource_address", data.getData().getExt().getResource_address());
        msg.setAttribute("name", data.getData().getExt().getName());
        msg.setAttribute("targetId", data.getData().getExt().getTargetId());
        msg.setAttribute("education", data.getData().getExt().getEducation());
        msg.setAttribute("head", data.getData().getExt().getHead());
        msg.setAttribute("job_experience", data.getData().getExt().getJob_experience());
        msg.setAttribute("job_status", data.getData().getExt().getJob_status());
        msg.setAttribute("position", data.getData().getExt().getPosition());
        msg.setAttribute("salary", data.getData().getExt().getSalary());
        msg.setAttribute("CorporateName", data.getData().getExt().getCorporateName());
        msg.setAttribute("workplace", data.getData().getExt().getWorkplace());
        msg.setAttribute("jobDescription", data.getData().getExt().getJobDescription());
        msg.setAttribute("work_experience", data.getData().getExt().getWork_experience());
        msg.setAttribute("interview_time", data.getData().getExt().getInterview_time());
        msg.setAttribute("mobile", data.getData().getExt().getMobile());
        msg.setAttribute("remarks", data.getData().getExt().getRemarks());
        msg.setAttribute("site", data.getData().getExt().getSite());
        EMClient.getInstance().chatManager().sendMessage(msg);
        // Refreshes right after the send call so the new message shows in the list at once.
        getMessageList().refresh();
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // The "type" attribute of the custom messages picks their row: 1 online resume, 2
        // attachment resume, 3 interview, 4 position.
        return new EaseCustomChatRowProvider() {
            @Override
            public int getCustomChatRowTypeCount() {
                return 4;
            }

            @Override
            public int getCustomChatRowType(EMMessage message) {
                try {
                    String type = message.getStringAttribute("type");
                    // matches needs the whole string to be one digit from 1 to 4: "3" gives row
                    // type 3, while "12", "5" or "" give 0.
                    return type.matches("[1-4]") ? Integer.parseInt(type) : 0;
                } catch (HyphenateException e) {
                    return 0;
                }
            }

            @Override
            public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
                // Row type 0, the value for messages outside 1 to 4, falls past every case and
                // gets null.
                switch (getCustomChatRowType(message)) {
                    case 1:
                        return new ZaiXianChatRow(getActivity(), message, position, adapter);
                    case 2:
                        return new FuJianChatRow(getActivity(), message, position, adapter);
                    case 3:
                        return new MianShiChatRow(getActivity(), message, position, adapter);
                    case 4:
                        return new ZhiWeiChatRow(getActivity(), message, position, adapter);
                }
                return null;
            }
        };
    }

    /**
     * Only set on the camera path; it holds the URI of the last photo requested from the camera.
     */
    private Uri takePhotoUri;
    /**
     * Request codes that onActivityResult and the permission callback use to tell their results
     * apart.
     */
    private int REQUEST_CODE_TAKE_PICTURE = 4333;
    private int REQUEST_CODE_CHOOSE = 3333;
    /**
     * Used both as the permission request code and for the settings dialog opened after a
     * permanent denial.
     */
    private int REQUEST_CAMERA = 102;
    private int REQUEST_ADD_MIANSHI = 103;
    private int REQUEST_ADD_ZHIWEI = 104;

    private File createImageFile() {
        // The name is "JPEG_" plus the yyyyMMdd_HHmmss time plus "_"; createTempFile appends
        // random characters and ".jpg", so two photos taken in the same second still get different
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the file cannot be created, and the caller then skips the camera.
        return image;
    }

    private void getPermission() {
        // All three permissions are requested together under REQUEST_CAMERA, and the picker opens
        // only after permissionlistener reports success.
        AndPermission.with(this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionlistener)
                .start();
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == REQUEST_CAMERA) {
                initMatisse();
            }

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), REQUEST_CAMERA)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    private void initMatisse() {
        // Up to 9 images in a portrait grid of 4 columns; the selected URIs come back under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(getActivity())
                .choose(MimeType.ofImage())
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(false)//选择照片时，是否显示拍照
                .spanCount(4)
                .captureStrategy(
                        new CaptureStrategy(true, getActivity().getPackageName() + ".fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                .maxSelectable(9)//图片选择的最多数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void compress(List<String> photos) {
        // Luban leaves files of 100 KB or less uncompressed and writes the others to
        // FileUtils.getPath().
        Luban.with(getActivity())
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LoadDialog.showDialog(getContext());
                    }

                    @Override
                    public void onSuccess(File file) {
                        LoadDialog.checkDialog();
                        sendImageMessage(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }

    private void computeBoundsBackward(int currentIndex,
                                       List<PhotourlBean> listInfo, ImageView imageView) {
        // If no view is given, the Rect stays empty with all four edges at 0.
        Rect bounds = new Rect();
        if (imageView != null) {
            imageView.getGlobalVisibleRect(bounds);
        }
        listInfo.get(currentIndex).setBounds(bounds);
        listInfo.get(currentIndex).setPhotourl(listInfo.get(currentIndex).getPhotourl());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Each content URI is turned into a file path, because Luban is given paths rather
                // than URIs.
                List<Uri> mSelected = Matisse.obtainResult(data);
                List<String> photos = new ArrayList<>();
                for (int i = 0; i < mSelected.size(); i++) {
                    String path = FileUtils.getFilePath(mSelected.get(i), getActivity());
                    photos.add(path);
                }
                compress(photos);
            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                // A null field means the camera was not started from here, so there is nothing to
                // compress.
                if (takePhotoUri != null) {
                    List<String> photos = new ArrayList<>();
                    String path = FileUtils.getFilePath(takePhotoUri, getActivity());
                    photos.add(path);
                    compress(photos);
                }
            } else if (requestCode == REQUEST_ADD_MIANSHI) {
                if (data != null) {
                    // The form extras map as time, phone, name, info and address; latitude and
                    // longitude are passed as null, and the id is -1.
                    sendInterView(-1, data.getStringExtra("time"), null, null, data.getStringExtra("phone"), data.getStringExtra("name"), data.getStringExtra("info"), data.getStringExtra("address"));
                }
            } else if (requestCode == REQUEST_ADD_ZHIWEI) {
                if (data != null) {
                    // If the extra is missing, the id defaults to -1, the same value the other
                    // card requests use.
                    getSendMsg(data.getIntExtra("id", -1), 4);
                }
            }
        }
    }


    /**
     * Exposes the base class message list; sendCustomMsg refreshes it after each send.
     */
    public EaseChatMessageList getMessageList() {
        return messageList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread, so messageList can be refreshed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            int code = 0;
            // Only the REFRESH code is handled; any exception while reading or refreshing is
            // swallowed, so a bad event never crashes the screen.
            try {
                code = entity.getCode();
                switch (code) {
                    case EventCode.REFRESH:
                        messageList.refresh();
                        break;
                }
            } catch (Exception e) {
            }
        }
    }


}
