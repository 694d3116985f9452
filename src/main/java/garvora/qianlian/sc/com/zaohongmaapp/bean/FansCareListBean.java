/*
 * Holds a head string, a name, a String user code, an int follow flag and a position string behind
 * plain accessors. Fields are declared between the accessors, which changes nothing at run time;
 * an unset string reads null and is_follow reads 0.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class FansCareListBean {
    private String head;
    private String my_name;

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    /**
     * Here usercode is a String, while CareBean keeps a field of the same name as an int.
     */
    private String usercode;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMy_name() {
        return my_name;
    }

    public void setMy_name(String my_name) {
        this.my_name = my_name;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    private int is_follow;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    private String position;


}
