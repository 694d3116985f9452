/*
 * A row of five Strings: a company id and name, a head, a times text and a title. Each has a
 * getter and none has a setter.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class CheckJLListBean {

    private String comid;
    private String companyName;
    private String head;
    private String times;
    private String title;

    public String getComid() {
        return comid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHead() {
        return head;
    }

    public String getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }
}
