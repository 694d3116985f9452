/*
 * Holds a mobile string and two int flags behind plain accessors; ismobile and iswx are ints
 * rather than booleans, and ismobile is stored apart from mobile, so neither value is derived from
 * the other.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class IsBindBean {
    private String mobile;
    private int ismobile;
    private int iswx;

    public int getIsmobile() {
        return ismobile;
    }

    public void setIsmobile(int ismobile) {
        this.ismobile = ismobile;
    }

    public int getIswx() {
        return iswx;
    }

    public void setIswx(int iswx) {
        this.iswx = iswx;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
