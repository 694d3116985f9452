package garvora.qianlian.sc.com.zaohongmaapp.bean;

/**
 * The empty-list placeholder: an image and a line of text.
 */
public class LocalNullDataBean {

    private int res;
    private String content;

    public LocalNullDataBean(int res, String content) {
        this.res = res;
        this.content = content;
    }

    public int getRes() {
        return res;
    }

    public String getContent() {
        return content;
    }
}
