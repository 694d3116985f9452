package garvora.qianlian.sc.com.zaohongmaapp.net;

import java.util.LinkedHashMap;
import java.util.Map;

import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

/**
 * Request body builder. Every body starts with the login state: "token" and "userid" as SPUtil
 * holds them (empty when logged out).
 */
public class MapUtils {

    final Map<String, Object> body = new LinkedHashMap<>();

    public static MapUtils createToken() {
        return new MapUtils()
                .putBody("token", SPUtil.get("token", SPUtil.Type.STR))
                .putBody("userid", SPUtil.get("userid", SPUtil.Type.STR));
    }

    public MapUtils putBody(String key, Object value) {
        body.put(key, value);
        return this;
    }
}
