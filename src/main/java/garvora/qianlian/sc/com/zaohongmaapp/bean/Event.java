package garvora.qianlian.sc.com.zaohongmaapp.bean;

/**
 * An EventBus message: a code (see EventCode) and optional data.
 */
public class Event<T> {

    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
