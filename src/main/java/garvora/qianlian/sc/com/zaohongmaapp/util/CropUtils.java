package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Starts uCrop; the result comes back to the activity as UCrop.REQUEST_CROP.
 */
public class CropUtils {

    public static void startCrop(Activity activity, Uri source, int aspectX, int aspectY) {
        Uri dest = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, dest)
                .withAspectRatio(aspectX, aspectY)
                .start(activity);
    }
}
