package garvora.qianlian.sc.com.zaohongmaapp.bean;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 聊天对象的本地信息（按IM账号查找）
 */

@Entity
public class UserInfoBean {
    private String imname; //IM账号
    private String name;   //昵称
    private String userid; //用户id

    /**
     * The DAO builds entities through this constructor in exactly this argument order.
     */
    public UserInfoBean(String imname, String name, String userid) {
        this.imname = imname;
        this.name = name;
        this.userid = userid;
    }

    public UserInfoBean() {
    }

    public String getImname() {
        return imname;
    }

    public void setImname(String imname) {
        this.imname = imname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
