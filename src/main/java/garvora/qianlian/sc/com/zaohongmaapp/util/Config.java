package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.os.Environment;

/**
 * File locations of the short-video screens.
 */
public class Config {
    public static final String VIDEO_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/ZaoHongMa/";
    public static final String RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "record.mp4";
    public static final String EDITED_FILE_PATH = VIDEO_STORAGE_DIR + "edited.mp4";
    // A file path: the chosen cover frame is written here.
    public static final String IMG_DIR = VIDEO_STORAGE_DIR + "cover.jpg";
}
