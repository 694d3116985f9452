/*
 * Reads two integer flags from SPUtil storage; each check is true only when its stored value
 * equals 1.
 */
package garvora.qianlian.sc.com.zaohongmaapp.util;

/**
 * 用于判断机构认证和个人认证
 */

public class VerifyUtil {
    /**
     * 判断是否为非个人
     * true为非个人
     */
    public static boolean isVerify() {
        int verify = (int) SPUtil.get("authentication", SPUtil.Type.INT);
        return verify == 1;
    }

    /**
     * 判断是否为机构
     */
    public static boolean isVerifyPlatform() {
        int verify = (int) SPUtil.get("authenticationplatform", SPUtil.Type.INT);
        return verify == 1;
    }
}
