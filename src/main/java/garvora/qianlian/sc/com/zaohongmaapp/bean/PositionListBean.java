/*
 * Holds an id, a position, salaryRequirements and a str field, all read-only through getters, with
 * no constructor or setter.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class PositionListBean {

    private int id;
    private String position;
    private String salaryRequirements;
    private String str;

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getSalaryRequirements() {
        return salaryRequirements;
    }

    public String getStr() {
        return str;
    }
}
