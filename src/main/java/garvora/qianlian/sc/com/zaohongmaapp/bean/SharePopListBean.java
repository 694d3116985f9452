package garvora.qianlian.sc.com.zaohongmaapp.bean;

/**
 * One target in the share pop: icon, label, and whether it is hidden.
 */
public class SharePopListBean {

    private int res;
    private String text;
    private boolean dontshow;

    public SharePopListBean(int res, String text, boolean dontshow) {
        this.res = res;
        this.text = text;
        this.dontshow = dontshow;
    }

    public int getRes() {
        return res;
    }

    public String getText() {
        return text;
    }

    public boolean isDontshow() {
        return dontshow;
    }
}
