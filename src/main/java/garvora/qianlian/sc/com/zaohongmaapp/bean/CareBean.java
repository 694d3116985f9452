/*
 * Keeps a boolean flag and an int user code behind accessors; the boolean getter is isCare() and
 * the setter is setCare().
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class CareBean {

    private boolean isCare;
    private int usercode;

    public boolean isCare() {
        return isCare;
    }

    public void setCare(boolean care) {
        isCare = care;
    }

    public int getUsercode() {
        return usercode;
    }

    public void setUsercode(int usercode) {
        this.usercode = usercode;
    }
}
