package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class UserHomeBean {

    private String dynamicNum;
    private int isBlacklist;
    private String isBlacklistStr;
    private int isFollow;
    private int isMyBlacklist;
    private UserInfoBean userInfo;
    private List<WorkeExperienceBean> workeExperience;

    public String getDynamicNum() {
        return dynamicNum;
    }

    public int getIsBlacklist() {
        return isBlacklist;
    }

    public String getIsBlacklistStr() {
        return isBlacklistStr;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsMyBlacklist() {
        return isMyBlacklist;
    }

    public void setIsMyBlacklist(int isMyBlacklist) {
        this.isMyBlacklist = isMyBlacklist;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<WorkeExperienceBean> getWorkeExperience() {
        return workeExperience;
    }

    public static class UserInfoBean {

        private String my_name;
        private String usercode;
        private String head;
        private String im_username;
        private String position;
        private String location;

        public String getMy_name() {
            return my_name;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getHead() {
            return head;
        }

        public String getIm_username() {
            return im_username;
        }

        public String getPosition() {
            return position;
        }

        public String getLocation() {
            return location;
        }
    }

    public static class WorkeExperienceBean extends ResumeInfoBean.WorkeExperienceBean {
    }
}
