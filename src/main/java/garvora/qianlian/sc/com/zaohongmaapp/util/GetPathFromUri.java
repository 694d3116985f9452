package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.app.Activity;
import android.net.Uri;

/**
 * Content Uri to file path; the same lookup as FileUtils.getFilePath.
 */
public class GetPathFromUri {

    public static String getPath(Activity activity, Uri uri) {
        return FileUtils.getFilePath(uri, activity);
    }
}
