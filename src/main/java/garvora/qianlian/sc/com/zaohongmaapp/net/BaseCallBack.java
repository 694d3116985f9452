package garvora.qianlian.sc.com.zaohongmaapp.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import garvora.qianlian.sc.com.zaohongmaapp.LoginActivity;
import garvora.qianlian.sc.com.zaohongmaapp.net.base.BaseBean;
import garvora.qianlian.sc.com.zaohongmaapp.util.LoginUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Decodes the answer into the TypeToken's type and reports it on the main thread: onSuccess for
 * code 200, else onError with the server's message (or a network/parse message), then onFinished.
 * An invalid token also logs out and opens login.
 */
public class BaseCallBack<T extends BaseBean> implements Callback {

    private static final Gson gson = new Gson();

    private final Type type;
    private final OnRequestSubscribe<T> call;

    public BaseCallBack(TypeToken<T> typeToken, OnRequestSubscribe<T> call) {
        this.type = typeToken.getType();
        this.call = call;
    }

    @Override
    public void onFailure(Call c, IOException e) {
        deliver(null, new Exception("网络连接失败，请检查网络", e), false);
    }

    @Override
    public void onResponse(Call c, Response response) {
        T bean;
        try {
            bean = gson.fromJson(response.body().string(), type);
        } catch (Exception e) {
            deliver(null, new Exception("数据解析失败", e), false);
            return;
        }
        if (bean == null) {
            deliver(null, new Exception("数据解析失败"), false);
        } else if (bean.getCode() == BaseBean.SUCCESS) {
            deliver(bean, null, false);
        } else {
            deliver(null, new Exception(bean.getMessage()), bean.getCode() == BaseBean.TOKEN_INVALID);
        }
    }

    private void deliver(final T bean, final Exception error, final boolean relogin) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    call.onSuccess(bean);
                } else {
                    if (relogin) {
                        LoginUtil.loginOut();
                        SPUtil.getContext().startActivity(new Intent(SPUtil.getContext(), LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    call.onError(error);
                }
                call.onFinished();
            }
        });
    }
}
