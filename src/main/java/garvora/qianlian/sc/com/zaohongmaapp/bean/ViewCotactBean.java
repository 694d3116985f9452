/*
 * Pairs a phone number string with an int look count, both stored and returned as given with no
 * checks.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class ViewCotactBean {

    private String checkPhoneNumber;
    private int lookCount;

    public String getCheckPhoneNumber() {
        return checkPhoneNumber;
    }

    public void setCheckPhoneNumber(String checkPhoneNumber) {
        this.checkPhoneNumber = checkPhoneNumber;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }
}
