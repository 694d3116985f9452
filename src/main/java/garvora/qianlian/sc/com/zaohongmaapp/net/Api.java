package garvora.qianlian.sc.com.zaohongmaapp.net;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends every request as a form-encoded POST (a null value goes as an empty field).
 */
public class Api {

    private static final OkHttpClient client = new OkHttpClient();

    public static void post(String url, MapUtils body, BaseCallBack<?> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : body.body.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(callBack);
    }
}
