package garvora.qianlian.sc.com.zaohongmaapp.util;

import garvora.qianlian.sc.com.zaohongmaapp.EventCode;
import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;

/**
 * Login state as SPUtil holds it: logged in while a token is stored.
 */
public class LoginUtil {

    public static boolean isLogin() {
        return SafeUtil.isStrSafe((String) SPUtil.get("token", SPUtil.Type.STR));
    }

    /**
     * Clears the login state and tells the screens (EventCode.LOGINOUT); opening login is left to
     * the caller or the screen that receives the event.
     */
    public static void loginOut() {
        SPUtil.clearLogin();
        EventBusUtil.sendEvent(new Event(EventCode.LOGINOUT));
    }
}
