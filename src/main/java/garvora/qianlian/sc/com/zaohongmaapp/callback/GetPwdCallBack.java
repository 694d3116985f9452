/*
 * Hands a password string back to the caller through onResult.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

public interface GetPwdCallBack {
    void onResult(String pwd);
}
