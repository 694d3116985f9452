/*
 * One member application row: id, name, head, an int status with its display string, and a select
 * flag.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class CompanyMembersApplyListBean {

    private String head;
    private String id;
    private String name;
    private int status;
    private String status_str;
    private boolean select;

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    /**
     * Only the display string can be set. The int status stays as it was, so the two can disagree.
     */
    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
