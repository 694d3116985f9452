/*
 * Wraps the one private preferences file "zaohongma" in static calls, so every screen shares one
 * store. put picks the typed setter from the value's runtime class, get needs the matching Type to
 * read it back, and the two clear methods drop groups of keys in one edit. Every method other than
 * init and getContext uses sp, so each needs init to have run.
 */
package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, read and written by key. ZaoHongMaApplication calls init first.
 * get answers "" / 0 / false for a key never written.
 */
public class SPUtil {

    public enum Type {
        STR, INT, BOOL
    }

    /**
     * These are the only keys clearLogin removes; a login key written elsewhere but missing here
     * is kept.
     */
    private static final String[] LOGIN_KEYS = {"userid", "token", "username", "userhead", "userim",
            "userimpwd", "user_type", "authentication", "authenticationplatform",
            "authenticationheadhunting", "isinputuserinfo", "mobile", "notNeedLogin", "imSuccess"};

    private static Context context;
    private static SharedPreferences sp;

    public static void init(Context c) {
        // The static field keeps the application context rather than the caller's, so it holds no
        // Activity.
        context = c.getApplicationContext();
        sp = context.getSharedPreferences("zaohongma", Context.MODE_PRIVATE);
    }

    /**
     * The application context given to init.
     */
    public static Context getContext() {
        return context;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, such as Long or Float, is stored as its toString text and must be
            // read back with Type.STR.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * type must match how the key was written; SharedPreferences throws ClassCastException when,
     * for example, an int key is read as STR.
     */
    public static Object get(String key, Type type) {
        switch (type) {
            case INT:
                return sp.getInt(key, 0);
            case BOOL:
                return sp.getBoolean(key, false);
            default:
                return sp.getString(key, "");
        }
    }

    /**
     * Forgets the logged-in user (the keys the login writes).
     */
    public static void clearLogin() {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Forgets the certification form drafts (every "rz_" key).
     */
    public static void clearRZ() {
        SharedPreferences.Editor editor = sp.edit();
        // Removals are only queued on the editor, so the map being iterated does not change during
        // the loop.
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith("rz_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
