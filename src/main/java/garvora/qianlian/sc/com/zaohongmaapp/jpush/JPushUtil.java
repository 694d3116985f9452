package garvora.qianlian.sc.com.zaohongmaapp.jpush;

/**
 * Helpers for push message data.
 */
public class JPushUtil {

    /**
     * True for null or a blank string.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
