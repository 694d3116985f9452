/*
 * Fetches share content for an item from the server and shows it in a SharePop anchored to a view,
 * and separately sends a ShareContentBean to one platform through JShareInterface. The two
 * getShareContent overloads differ only in which SharePop constructor they use; both open a load
 * dialog before the request and close it again in onFinished. showShare fills one ShareParams with
 * the title, a shortened description, a share type and the link. For the two WeChat platforms it
 * downloads the image on a new thread and attaches the bitmap; for the others it passes the image
 * URL. Request failures go to NToast.parsingException, and share failures only to NToast.log.
 */
package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.api.ApiManager;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ShareContentBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SharePopListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.GetTextViewCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.net.OnRequestSubscribe;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.widget.SharePop;
import garvora.qianlian.sc.com.zaohongmaapp.widget.dialog.LoadDialog;

public class ShareUtils {

    /**
     * Opens the loading dialog on the activity, then requests content for the given class id,
     * source, id and share type. On success the returned bean is shown in a SharePop at view, and
     * onFinished closes the dialog again.
     */
    public static void getShareContent(View view, Activity context, String classId, int from, int id, String shareType) {
        LoadDialog.showDialog(context);
        ApiManager.getShareContent(classId, from, id, shareType, new OnRequestSubscribe<BaseBean<ShareContentBean>>() {
            @Override
            public void onSuccess(BaseBean<ShareContentBean> data) {
                SharePop sharePop = new SharePop(context, data.getData());
                sharePop.show(view);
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
     * Same flow as the shorter overload, but the SharePop also gets the two text callbacks, the
     * click listener and the extra list of pop entries, all passed through unchanged.
     */
    public static void getShareContent(View view, Activity context, String classId, int from, int id, String shareType, GetTextViewCallBack textListener,View.OnClickListener clickListener,GetTextViewCallBack thridTextListener,List<SharePopListBean> morePopList) {
        LoadDialog.showDialog(context);
        ApiManager.getShareContent(classId, from, id, shareType, new OnRequestSubscribe<BaseBean<ShareContentBean>>() {
            @Override
            public void onSuccess(BaseBean<ShareContentBean> data) {
                SharePop sharePop = new SharePop(context, data.getData(),textListener,clickListener,thridTextListener,morePopList);
                sharePop.show(view);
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
     * @param context
     * @param platformss       分享平台 名称
     * @param shareContentBean 根据分享平台创建不同的分享内容
     */
    public static void showShare(Context context, String platformss, ShareContentBean shareContentBean) {
        ShareParams shareParams = new ShareParams();
        shareParams.setTitle(shareContentBean.getTitle());
        // Descriptions longer than 40 characters are cut: a 41-character description becomes its
        // first 39 characters, while one of exactly 40 is kept whole. getDescr must not return
        // null here.
        if (shareContentBean.getDescr().length() > 40) {
            shareParams.setText(shareContentBean.getDescr().substring(0, 39));
        } else {
            shareParams.setText(shareContentBean.getDescr());
        }
            // For WeChat and WeChat Moments the image is sent as bitmap data, so it is fetched
            // over the network on a new thread rather than blocking the caller. The share itself
            // is then started from that thread.
            if (platformss.equals(Wechat.Name) || platformss.equals(WechatMoments.Name)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        URL imageurl = null;
                        try {
                            imageurl = new URL(shareContentBean.getImage());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        // A malformed image URL ends the thread here without sharing and without
                        // any message to the user, only the printed stack trace.
                        if (imageurl == null) {
                            return;
                        }
                        // Any IOException while connecting or reading drops the share and is
                        // reported to the user. The stream is closed only on the success path.
                        try {
                            HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            InputStream is = conn.getInputStream();
                            // The bitmap is decoded straight from the response stream, so the
                            // whole image is held in memory before the share starts.
                            shareParams.setImageData(BitmapFactory.decodeStream(is));
                            is.close();
                            // The type and link are set the same way as in the non-WeChat branch
                            // below, after the image data.
                            shareParams.setShareType(3);
                            shareParams.setUrl(shareContentBean.getUrl());
                            JShareInterface.share(platformss, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                    // Only failures are reported, and only to the log; completion
                                    // and cancel are ignored.
                                    NToast.log(throwable.getMessage());
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The exception is handed to NToast on the main looper because this
                            // catch runs on the download thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    NToast.parsingException(e);
                                }
                            });
                        }
                    }
                }).start();

            } else {
                // Other platforms get the image URL itself, so nothing is downloaded and share is
                // called directly on the caller's thread.
                shareParams.setImageUrl(shareContentBean.getImage());//网络图片的url
                shareParams.setShareType(3);
                shareParams.setUrl(shareContentBean.getUrl());
                JShareInterface.share(platformss, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    }

                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                        NToast.log(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });
            }
    }
}
