/*
 * Holds a single String behind one getter and one setter; it reads null until set.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class QiNiuToken {
    private String qiniuTokan;

    public String getQiniuTokan() {
        return qiniuTokan;
    }

    public void setQiniuTokan(String qiniuTokan) {
        this.qiniuTokan = qiniuTokan;
    }
}
