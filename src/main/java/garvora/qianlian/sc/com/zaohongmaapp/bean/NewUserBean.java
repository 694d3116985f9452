/*
 * Holds four Strings with plain accessors and no logic. is_write_name is a String rather than a
 * boolean, so callers compare its text themselves, and every field reads null until set.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class NewUserBean {

    private String nickname;
    private String welcomes;
    private String is_write_name;
    private String head;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWelcomes() {
        return welcomes;
    }

    public void setWelcomes(String welcomes) {
        this.welcomes = welcomes;
    }

    public String getIs_write_name() {
        return is_write_name;
    }

    public void setIs_write_name(String is_write_name) {
        this.is_write_name = is_write_name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
