/*
 * Holds a self-evaluation text and an int status with plain accessors. With no declared
 * constructor, the fields start as null and 0.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class SelfCommentInfoBean {
    private String evaluation_content;
    private int status;

    public String getEvaluation_content() {
        return evaluation_content;
    }

    public void setEvaluation_content(String evaluation_content) {
        this.evaluation_content = evaluation_content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
