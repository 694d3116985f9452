/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "garvora.qianlian.sc.com.zaohongmaapp.permission.JPUSH_MESSAGE";
    }
}
