/*
 * Carries a user's profile data: comment, dynamic, fan and follow counts kept as strings, avatar,
 * nickname, mobile, position, user code and a list of MenuBean entries. companyRedShow, mobile,
 * personnelAuthStatus, position, type and usercode have getters but no setters here. The remaining
 * fields can be changed after the object is built.
 */
package garvora.qianlian.sc.com.zaohongmaapp.base.adapter.bean;

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.bean.MenuBean;

public class MineDataBean {

    /**
     * The counts are kept as text and passed through unparsed, so no numeric checks or arithmetic
     * happen here.
     */
    private String commentNum;
    private int companyRedShow;
    private String dynamicNum;
    private String fansNum;
    private String followNum;
    private String head;
    private List<MenuBean> menuBeanList;
    private String mobile;
    private String nickname;
    private int personnelAuthStatus;
    private String position;
    private int type;
    private String usercode;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public int getCompanyRedShow() {
        return companyRedShow;
    }

    public String getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(String dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public List<MenuBean> getMenuBeanList() {
        // Returns the stored list itself, not a copy, so a caller that changes it changes this
        // bean's menu.
        return menuBeanList;
    }

    public void setMenuBeanList(List<MenuBean> menuBeanList) {
        this.menuBeanList = menuBeanList;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPersonnelAuthStatus() {
        return personnelAuthStatus;
    }

    public String getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getUsercode() {
        return usercode;
    }
}
