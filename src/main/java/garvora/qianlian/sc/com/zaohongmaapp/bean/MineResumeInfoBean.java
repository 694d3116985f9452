/*
 * Holds one resume: an int id, a nested UserInfoBean, two text fields and a list of
 * WorkeExperienceBean entries. Each value passes in through a setter and out through the matching
 * getter unchanged, and no method combines fields. The two static nested types are independent
 * holders reached through getUserInfo() and getWorkeExperience(), which return null until the
 * matching setter has run.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class MineResumeInfoBean {

    private int rid;
    private UserInfoBean userInfo;
    /**
     * jobIntention is a single String here, whereas JobListBean holds its intention as a nested
     * object.
     */
    private String jobIntention;
    private String personalEvaluation;
    /**
     * The list is stored by reference. Entries added or removed through the returned list change
     * this resume too.
     */
    private List<WorkeExperienceBean> workeExperience;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getJobIntention() {
        return jobIntention;
    }

    public void setJobIntention(String jobIntention) {
        this.jobIntention = jobIntention;
    }

    public String getPersonalEvaluation() {
        return personalEvaluation;
    }

    public void setPersonalEvaluation(String personalEvaluation) {
        this.personalEvaluation = personalEvaluation;
    }

    public List<WorkeExperienceBean> getWorkeExperience() {
        return workeExperience;
    }

    public void setWorkeExperience(List<WorkeExperienceBean> workeExperience) {
        this.workeExperience = workeExperience;
    }

    /**
     * usercode, head, my_name and userStr are four independent Strings, and none is built from the
     * others.
     */
    public static class UserInfoBean {

        private String usercode;
        private String head;
        private String my_name;
        private String userStr;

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

        public String getUsercode() {
            return usercode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public String getUserStr() {
            return userStr;
        }

        public void setUserStr(String userStr) {
            this.userStr = userStr;
        }
    }

    /**
     * Each entry has its own int id next to four Strings. The WorkeExperience spelling is part of
     * the type and accessor names, so callers must use it exactly.
     */
    public static class WorkeExperienceBean {

        private int id;
        private String corporate_name;
        private String working_hours;
        private String working_content;
        private String position;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCorporate_name() {
            return corporate_name;
        }

        public void setCorporate_name(String corporate_name) {
            this.corporate_name = corporate_name;
        }

        public String getWorking_hours() {
            return working_hours;
        }

        public void setWorking_hours(String working_hours) {
            this.working_hours = working_hours;
        }

        public String getWorking_content() {
            return working_content;
        }

        public void setWorking_content(String working_content) {
            this.working_content = working_content;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
