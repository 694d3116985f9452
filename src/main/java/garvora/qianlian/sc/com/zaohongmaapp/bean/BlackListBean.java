/*
 * One list entry that holds an int id, a nickname and a head string, read through getters only.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class BlackListBean {

    private String head;
    private int id;
    private String nickname;

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
