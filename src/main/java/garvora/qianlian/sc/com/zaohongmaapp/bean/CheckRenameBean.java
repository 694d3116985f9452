/*
 * Holds a single url string, read through a getter only.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class CheckRenameBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
