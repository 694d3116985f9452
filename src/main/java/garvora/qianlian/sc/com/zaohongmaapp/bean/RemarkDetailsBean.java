/*
 * Holds six strings: corporate_name, head, name, remarks, str and usercode. There are no setters
 * or constructor, so each field is null unless filled reflectively.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class RemarkDetailsBean {

    private String corporate_name;
    private String head;
    private String name;
    private String remarks;
    private String str;
    private String usercode;

    public String getCorporate_name() {
        return corporate_name;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStr() {
        return str;
    }

    public String getUsercode() {
        return usercode;
    }
}
