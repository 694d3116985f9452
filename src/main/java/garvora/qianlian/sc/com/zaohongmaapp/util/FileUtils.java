package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File paths and writes.
 */
public class FileUtils {

    /**
     * The file path of a file or content Uri. A content Uri without a file path is copied into
     * the cache folder and that copy's path is returned. null when it cannot be read.
     */
    public static String getFilePath(Uri uri, Activity activity) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst() && index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis());
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The folder for compressed images, created when missing.
     */
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ZaoHongMa/img");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Writes text to a private file of the app.
     */
    public static void writeFile(Context context, String fileName, String content) throws IOException {
        FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        out.write(content.getBytes("UTF-8"));
        out.close();
    }
}
