package garvora.qianlian.sc.com.zaohongmaapp.net;

/**
 * Result of one request, called on the main thread: onSuccess or onError, then onFinished.
 */
public interface OnRequestSubscribe<T> {

    void onSuccess(T data);

    void onError(Exception ex);

    void onFinished();
}
