package garvora.qianlian.sc.com.zaohongmaapp.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.MainActivity;

/**
 * Keeps the open BaseActivity screens (added in onCreate, removed in onDestroy).
 */
public class ActivityManagement {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen but MainActivity.
     */
    public static void finishExceptMainActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }
}
