/*
 * Describes one welcome-page ad: its type code, target parameter, title, image address and id. It
 * is marked as a greenDAO Entity and has a full constructor and an empty one.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 欢迎页面
 */

@Entity
public class WelComeAdBean {
    private int atype;//1，标签网页，2：职位详细，3：轮播列表，4：文章详情数组，根据不同参数类型，自行匹配页面
    private String target; //参数id。
    private String title;  //文章标题
    private String ad_img; //图片地址
    private int id; //广告id

    public WelComeAdBean(int atype, String target, String title, String ad_img,int id) {
        this.atype = atype;
        this.target = target;
        this.title = title;
        this.ad_img = ad_img;
        this.id = id;
    }
    /**
     * Leaves the ints at 0 and the strings null. An ad built this way has atype 0, which matches
     * none of the type codes 1 to 4 listed above until setAtype is called.
     */
    public WelComeAdBean() {
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
