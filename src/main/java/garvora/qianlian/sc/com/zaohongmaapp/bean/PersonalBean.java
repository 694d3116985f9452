/*
 * Holds one profile under an info wrapper: strings for head, nickname, sex, birthday, education,
 * working hours, mobile, email and authName, plus int is_auth and education_id. Most fields have a
 * setter so the copy can be changed in place; head, nickname, is_auth and usercode have getters
 * only.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class PersonalBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String head;
        private String nickname;
        private String sex;
        private String birthday;
        private String education;
        private String working_hours;
        private String mobile;
        private String email;
        private String authName;
        private int is_auth;
        private String usercode;
        private int education_id;

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        /**
         * Birthday is kept as a String; no date parsing or format check happens here, so any text
         * is accepted.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEducation() {
            return education;
        }

        /**
         * education and education_id are set separately, so nothing here keeps the text and the id
         * in agreement; a caller changing one has to set the other too.
         */
        public void setEducation(String education) {
            this.education = education;
        }

        public String getWorking_hours() {
            return working_hours;
        }

        public void setWorking_hours(String working_hours) {
            this.working_hours = working_hours;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Stored as given with no format check.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAuthName() {
            return authName;
        }

        public void setAuthName(String authName) {
            this.authName = authName;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public String getUsercode() {
            return usercode;
        }

        public int getEducation_id() {
            return education_id;
        }

        public void setEducation_id(int education_id) {
            this.education_id = education_id;
        }
    }
}
