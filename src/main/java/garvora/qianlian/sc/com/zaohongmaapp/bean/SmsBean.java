/*
 * Holds a single token string, read-only with no setter or constructor.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class SmsBean {

    private String token;

    public String getToken() {
        return token;
    }
}
