/*
 * Groups an int, one nested JobIntentionBean and a list of ListBean entries, each type a plain
 * holder of private fields with matching accessors. Data goes in through setters and comes out
 * through getters, and no method reads another field or computes anything. Both nested types are
 * static, so they can be built without an outer instance and are not tied to any particular
 * JobListBean. The intention and the list are null until their setters run.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class JobListBean {

    private int personal;
    private JobIntentionBean jobIntention;
    /**
     * The list is stored as passed, not copied. Later changes made through the caller's list, or
     * through the list that getList() returns, are seen by every holder of that reference, and a
     * null list stays null.
     */
    private List<ListBean> list;

    public int getPersonal() {
        return personal;
    }

    public void setPersonal(int personal) {
        this.personal = personal;
    }

    public JobIntentionBean getJobIntention() {
        return jobIntention;
    }

    public void setJobIntention(JobIntentionBean jobIntention) {
        this.jobIntention = jobIntention;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested holder with two Strings and nothing else. Neither value is checked or
     * derived from the other.
     */
    public static class JobIntentionBean {

        private String usercode;
        private String intentionStr;

        public String getIntentionStr() {
            return intentionStr;
        }

        public void setIntentionStr(String intentionStr) {
            this.intentionStr = intentionStr;
        }

        public String getUsercode() {
            return usercode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }
    }

    /**
     * MineWorkListBean.ListBean declares the same shape separately, but it adds is_headhunter and
     * lacks welfareLabel. The two types are therefore not interchangeable, even though most fields
     * match.
     */
    public static class ListBean {

        private int id;
        private String company_name;
        private String auth_icon;
        private String lead_url;
        private String lead_name;
        private String lead_usercode;
        private String recruit_position;
        private String company_people_num;
        /**
         * recruit_price and recruit_work_age are Strings, so any number in them is held as text,
         * and no arithmetic or range check happens here.
         */
        private String recruit_price;
        private String workplace;
        private String recruit_work_age;
        private String education;
        /**
         * welfareLabel is a single String, not a list, so any splitting into separate labels is
         * left to callers.
         */
        private String welfareLabel;
        /**
         * The one int besides id; it reads 0 until setStatus is called.
         */
        private int status;

        public String getWelfareLabel() {
            return welfareLabel;
        }

        public void setWelfareLabel(String welfareLabel) {
            this.welfareLabel = welfareLabel;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getAuth_icon() {
            return auth_icon;
        }

        public void setAuth_icon(String auth_icon) {
            this.auth_icon = auth_icon;
        }

        public String getLead_url() {
            return lead_url;
        }

        public void setLead_url(String lead_url) {
            this.lead_url = lead_url;
        }

        public String getLead_name() {
            return lead_name;
        }

        public void setLead_name(String lead_name) {
            this.lead_name = lead_name;
        }

        public String getLead_usercode() {
            return lead_usercode;
        }

        public void setLead_usercode(String lead_usercode) {
            this.lead_usercode = lead_usercode;
        }

        public String getRecruit_position() {
            return recruit_position;
        }

        public void setRecruit_position(String recruit_position) {
            this.recruit_position = recruit_position;
        }

        public String getCompany_people_num() {
            return company_people_num;
        }

        public void setCompany_people_num(String company_people_num) {
            this.company_people_num = company_people_num;
        }

        public String getRecruit_price() {
            return recruit_price;
        }

        public void setRecruit_price(String recruit_price) {
            this.recruit_price = recruit_price;
        }

        public String getWorkplace() {
            return workplace;
        }

        public void setWorkplace(String workplace) {
            this.workplace = workplace;
        }

        public String getRecruit_work_age() {
            return recruit_work_age;
        }

        public void setRecruit_work_age(String recruit_work_age) {
            this.recruit_work_age = recruit_work_age;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }
    }
}
