/*
 * Holds content, title, a creation-time string, an int id and an int num, all read-only through
 * getters with no setters or constructor.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class MsgListBean {

    private String content;
    private String create_ti;
    private int id;
    private int num;
    private String title;

    public String getContent() {
        return content;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }
}
