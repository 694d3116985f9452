/*
 * Wraps a list of job entries, each a flat holder of Strings and ints that is read and written
 * through plain accessors. The outer class holds only the list reference, so getList() returns
 * null until setList is called and the same list object afterward. No method checks, filters or
 * orders entries, so list order is whatever the caller supplied.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class MineWorkListBean {

    /**
     * The list is stored without copying. Calling setList again drops the old reference entirely
     * rather than merging the lists.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Differs from JobListBean.ListBean by carrying is_headhunter and no welfareLabel, so code
     * moving data between the two types must copy field by field.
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
         * recruit_price and the other descriptive fields are Strings that are passed through
         * untouched, with no parsing.
         */
        private String recruit_price;
        private String workplace;
        private String recruit_work_age;
        private String education;
        /**
         * This is held as an int, not a boolean. Any test of its value is left to callers, and 0
         * is also the default when unset.
         */
        private int is_headhunter;
        /**
         * status is independent of is_headhunter, and setting either one leaves the other
         * unchanged.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_headhunter() {
            return is_headhunter;
        }

        public void setIs_headhunter(int is_headhunter) {
            this.is_headhunter = is_headhunter;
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
