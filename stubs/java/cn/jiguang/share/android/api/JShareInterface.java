// Stand-in for the jiguang share SDK (not its code): no share or login app can be reached, so a
// share reports done, and the user info of a third-party login comes from a local test account set
// by the system properties zhm.share.openid, zhm.share.name and zhm.share.head.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import cn.jiguang.share.android.model.UserInfo;

public class JShareInterface {
    /** Action code of a share, reported to PlatActionListener. */
    private static final int ACTION_SHARE = 9;
    /** Action code of a user-info request, reported to AuthListener. */
    private static final int ACTION_USER_INFO = 8;

    public static void init(Context context) {
    }

    public static void share(String platform, ShareParams params, PlatActionListener listener) {
        Log.i("JShare", "shared to " + platform);
        listener.onComplete(new Platform(platform), ACTION_SHARE, new HashMap<String, Object>());
    }

    public static void getUserInfo(String platform, AuthListener listener) {
        String openid = System.getProperty("zhm.share.openid", "test_openid");
        String name = System.getProperty("zhm.share.name", "测试用户");
        String head = System.getProperty("zhm.share.head", "");
        try {
            JSONObject json = new JSONObject();
            json.put("openid", openid);
            json.put("unionid", openid);
            json.put("nickname", name);
            json.put("headimgurl", head);
            json.put("sex", 1);
            listener.onComplete(new Platform(platform), ACTION_USER_INFO, new UserInfo(json.toString()));
        } catch (JSONException e) {
            listener.onError(new Platform(platform), ACTION_USER_INFO, -1, e);
        }
    }
}
