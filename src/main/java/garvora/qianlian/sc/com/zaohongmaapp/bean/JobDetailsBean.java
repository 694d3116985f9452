/*
 * Holds one job's details as plain fields: a company header, position info, the poster's user
 * info, remarks and two int flags, with the position and user parts declared as nested static
 * types. All fields are private and, except is_follow, have no setter, so their values can only be
 * put in by reflection or stay at the defaults of 0 and null. is_follow is the one value callers
 * can change on an existing instance.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class JobDetailsBean {

    private CompanyHeadBean companyInfo;
    private int is_blacklist;
    private int is_follow;
    private PositionInfoBean positionInfo;
    /**
     * Reuses ResumeDetailsBean's nested remarks type instead of a local one, so a change to that
     * type also changes what this bean holds.
     */
    private ResumeDetailsBean.RemarksBean remarks;
    private UserInfoBean userInfo;

    public CompanyHeadBean getCompanyInfo() {
        return companyInfo;
    }

    public int getIs_blacklist() {
        return is_blacklist;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Overwrites the flag without any range check, so whatever int is passed is what getIs_follow
     * later returns.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public PositionInfoBean getPositionInfo() {
        return positionInfo;
    }

    public ResumeDetailsBean.RemarksBean getRemarks() {
        return remarks;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class PositionInfoBean {

        private int id;
        private String position;
        private String recruit_price;
        private String workplace;
        private String work_experience;
        private String education;
        private List<String> job_label_arr;
        private String job_description;

        public int getId() {
            return id;
        }

        public String getPosition() {
            return position;
        }

        public String getRecruit_price() {
            return recruit_price;
        }

        public String getWorkplace() {
            return workplace;
        }

        public String getWork_experience() {
            return work_experience;
        }

        public String getEducation() {
            return education;
        }

        /**
         * Hands back the stored list itself, not a copy, so adding or removing labels through it
         * changes this bean; it is null if never filled.
         */
        public List<String> getJob_label_arr() {
            return job_label_arr;
        }

        public String getJob_description() {
            return job_description;
        }
    }

    public static class UserInfoBean {

        private String name;
        private String usercode;
        private String head;
        private String im_username;
        private String authInco;
        private String corporate_name;

        public String getName() {
            return name;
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

        public String getAuthInco() {
            return authInco;
        }

        public String getCorporate_name() {
            return corporate_name;
        }
    }
}
