package garvora.qianlian.sc.com.zaohongmaapp.net.base;

/**
 * The answer of every request, as JSON: {"code":200,"message":"...","data":...}.
 * code 200 is success; 401 means the sent token is not (or no longer) valid, so BaseCallBack logs
 * out and opens login; any other code is a failure whose message reaches onError. data may be
 * missing where the caller reads only the message.
 */
public class BaseBean<T> {

    public static final int SUCCESS = 200;
    public static final int TOKEN_INVALID = 401;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
