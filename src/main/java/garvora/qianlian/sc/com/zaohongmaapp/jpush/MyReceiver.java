/*
 * Receives push-service broadcasts, posts a REFRESHPUSHNUM event for every one, and then acts on
 * the intent action. Custom messages are the only action with a visible effect.
 * processCustomMessage reads the EXTRA JSON and posts a notification. Tapping it opens H5Activity,
 * MsgListActivity or LoginActivity, depending on the JSON's type and is_login values. Every other
 * action is only logged, and printBundle formats the extras for those logs. The static counter
 * sNotificationId is shared by every receiver instance and gives each notification its own id.
 */
package garvora.qianlian.sc.com.zaohongmaapp.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import garvora.qianlian.sc.com.zaohongmaapp.LoginActivity;
import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.activity.H5Activity;
import garvora.qianlian.sc.com.zaohongmaapp.activity.MsgListActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;
import garvora.qianlian.sc.com.zaohongmaapp.util.EventBusUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.EventCode;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * The starting value is the current time cut down to an int, which may be negative.
     * incrementAndGet then moves it up by one for each notification.
     */
    private static final AtomicInteger sNotificationId = new AtomicInteger((int) System.currentTimeMillis());

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posted before the extras are read, so it goes out for every action, including ones that
        // fail later.
        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHPUSHNUM));
        // Everything after the event runs inside one try, so any exception, such as null extras
        // reaching printBundle, ends handling and is logged.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // bundle.getInt returns 0 if the key is missing.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Read straight from the intent with false as the default when the extra is
                // missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            Log.e(TAG, "[MyReceiver] onReceive failed", e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Three keys are logged by type: the notification id as an int, the connection flag as a
        // boolean, and EXTRA expanded from JSON. Every other key goes through bundle.get.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if(key.equals("cn.jpush.android.EXTRA")){
                // A missing or empty EXTRA adds nothing to the log text and moves on to the next
                // key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON key becomes its own log line, e.g. {"type":1} gives
                        // "key:cn.jpush.android.EXTRA, value: [type - 1]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON skips only this key; the loop continues with the rest.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 根据自定义消息弹出通知
    private void processCustomMessage(Context context, Bundle bundle) {
        try {

            // The same id names the channel created below and the builder's channel, so the
            // notification lands in that channel.
            String channelID = "1";
            String channelName = "channel_name";


            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Intent intent = new Intent();
            // type, is_login and title are required. getInt and getString throw JSONException when
            // a key is missing, and the catch at the end then posts no notification.
            int type = json.getInt("type");
            int is_login = json.getInt("is_login");
            String title = json.getString("title");
            // Types 0 to 3 choose a target; any other value sets no target class on the intent.
            switch (type) {
                case 0:
                    // If a login is required and the user is logged out, checkLogin has already
                    // pointed the intent at LoginActivity, and the type's own target is skipped.
                    if (!checkLogin(intent, is_login, context)) {
                        intent.setClass(context, H5Activity.class);
                        // For type 0 the JSON must also hold src, which becomes the page URL.
                        intent.putExtra("url", json.getString("src"));
                        intent.putExtra("title", title);
                    }
                    break;
                case 1:
                    if (!checkLogin(intent, is_login, context)) {
                        intent.setClass(context, MsgListActivity.class);
                        intent.putExtra("type", 1);
                    }
                    break;
                case 2:
                    if (!checkLogin(intent, is_login, context)) {
                        intent.setClass(context, MsgListActivity.class);
                        intent.putExtra("type", 2);
                    }
                    break;
                case 3:
                    if (!checkLogin(intent, is_login, context)) {
                        intent.setClass(context, MsgListActivity.class);
                        intent.putExtra("type", 3);
                    }
                    break;
            }
            // The whole push bundle is copied in, so the opened activity also gets the raw push
            // extras.
            intent.putExtras(bundle);
            // PendingIntent matching ignores extras, so each notification uses its own id as the
            // request code to keep its own PendingIntent and extras.
            int notificationId = sNotificationId.incrementAndGet();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist only from Android O. Creating an existing channel again
            // with the same id makes no new channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(
                        channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelID);

            // content is also required. setAutoCancel removes the notification when tapped, and
            // DEFAULT_ALL uses the system's default sound, vibration and lights.
            notification.setAutoCancel(true)
                    .setContentText(json.getString("content"))
                    .setContentTitle(title)
                    .setSmallIcon(R.mipmap.icon_luncher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);
            // The id comes from a counter seeded with the current time, so each push gets its own
            // id and notifications stack.
            notificationManager.notify(notificationId, notification.build());
        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }
    }

    //判断是否跳到登入
    private boolean checkLogin(Intent intent, int islogin, Context context) {
        // Returns true only when is_login is 1 and LoginUtil reports no login. For example,
        // is_login 0 always gives false, and the intent is left unchanged.
        if (islogin == 1) {
            if (!LoginUtil.isLogin()) {
                intent.setClass(context, LoginActivity.class);
                return true;
            }
            return false;
        }
        return false;
    }

}
