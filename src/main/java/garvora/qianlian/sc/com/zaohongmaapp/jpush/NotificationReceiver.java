/*
 * Starts the app when a broadcast arrives while APPUtils.isAppaLive reports that the app's package
 * is not running. In that case it fetches the package's launch intent from the PackageManager and
 * starts it.
 */
package garvora.qianlian.sc.com.zaohongmaapp.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import garvora.qianlian.sc.com.zaohongmaapp.MainActivity;
import garvora.qianlian.sc.com.zaohongmaapp.util.APPUtils;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name passed here is also the one used for the launch intent below.
        if (APPUtils.isAppaLive(context, "garvora.qianlian.sc.com.zaohongmaapp"))
        {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle extras = intent.getExtras();

            String message = extras.getString("cn.jpush.android.EXTRA");
        } else
        {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("garvora.qianlian.sc.com.zaohongmaapp");
            // A receiver's Context is not an Activity, so starting an activity needs
            // FLAG_ACTIVITY_NEW_TASK. RESET_TASK_IF_NEEDED brings an existing task to its launch
            // state.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }
    }
}
