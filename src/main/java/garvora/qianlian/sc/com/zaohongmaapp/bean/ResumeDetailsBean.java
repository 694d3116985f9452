/*
 * Holds the details of one resume as a tree of plain objects: top-level scalar values, three
 * nested holder types and a list of work entries. The class has no logic and no validation. Values
 * come in and go out only through getters and setters, and each setter simply stores what it is
 * given. Only the nested WorkeExperienceBean implements Parcelable, so single work entries or
 * lists of them can travel through a Parcel, such as Intent extras. The outer bean and its other
 * nested types cannot travel that way. Every nested class is static, so it can be created without
 * an outer instance.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every object field null and
 * every int field 0 until a setter runs. Callers reading userInfo, jobIntention, remarks or
 * workeExperience must therefore allow for null.
 */
public class ResumeDetailsBean {

    private UserInfoBean userInfo;
    private JobIntentionBean jobIntention;
    private String personalEvaluation;
    /**
     * Nothing here ties is_blacklist to is_blacklist_str. Each setter changes only its own field,
     * so code that updates one must update the other itself.
     */
    private int is_blacklist;
    private String is_blacklist_str;
    private int is_follow;
    private int inappropriate;
    /**
     * headhunting_service and headhunting_service_url are likewise independent fields. Setting one
     * neither checks nor clears the other.
     */
    private int headhunting_service;
    private String headhunting_service_url;
    /**
     * The setter stores the list reference it receives without copying it, so the caller and this
     * bean share the same list object.
     */
    private List<WorkeExperienceBean> workeExperience;
    private RemarksBean remarks;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public JobIntentionBean getJobIntention() {
        return jobIntention;
    }

    public void setJobIntention(JobIntentionBean jobIntention) {
        this.jobIntention = jobIntention;
    }

    public String getPersonalEvaluation() {
        return personalEvaluation;
    }

    public void setPersonalEvaluation(String personalEvaluation) {
        this.personalEvaluation = personalEvaluation;
    }

    public int getIs_blacklist() {
        return is_blacklist;
    }

    public void setIs_blacklist(int is_blacklist) {
        this.is_blacklist = is_blacklist;
    }

    public String getIs_blacklist_str() {
        return is_blacklist_str;
    }

    public void setIs_blacklist_str(String is_blacklist_str) {
        this.is_blacklist_str = is_blacklist_str;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getInappropriate() {
        return inappropriate;
    }

    public void setInappropriate(int inappropriate) {
        this.inappropriate = inappropriate;
    }

    public int getHeadhunting_service() {
        return headhunting_service;
    }

    public void setHeadhunting_service(int headhunting_service) {
        this.headhunting_service = headhunting_service;
    }

    public String getHeadhunting_service_url() {
        return headhunting_service_url;
    }

    public void setHeadhunting_service_url(String headhunting_service_url) {
        this.headhunting_service_url = headhunting_service_url;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean. Before setWorkeExperience runs, the result is null.
     */
    public List<WorkeExperienceBean> getWorkeExperience() {
        return workeExperience;
    }

    public void setWorkeExperience(List<WorkeExperienceBean> workeExperience) {
        this.workeExperience = workeExperience;
    }

    public RemarksBean getRemarks() {
        return remarks;
    }

    public void setRemarks(RemarksBean remarks) {
        this.remarks = remarks;
    }

    /**
     * Plain holder for the person's basic data. Here sex is an int, unlike the String sex in
     * ResumeInfoBean.UserInfoAllBean. It is not Parcelable, so it cannot be put into a Parcel
     * directly.
     */
    public static class UserInfoBean {
        private String to_nickname;
        private String head;
        private String my_name;
        private String job_status;
        private int sex;
        private String usercode;
        private String education;
        private String job_experience;
        private String im_username;

        public String getTo_nickname() {
            return to_nickname;
        }

        public void setTo_nickname(String to_nickname) {
            this.to_nickname = to_nickname;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getUsercode() {
            return usercode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public String getIm_username() {
            return im_username;
        }

        public void setIm_username(String im_username) {
            this.im_username = im_username;
        }

        public String getJob_status() {
            return job_status;
        }

        public void setJob_status(String job_status) {
            this.job_status = job_status;
        }

        public String getJob_experience() {
            return job_experience;
        }

        public void setJob_experience(String job_experience) {
            this.job_experience = job_experience;
        }
    }

    /**
     * Both values are kept as text. No numeric salary range is stored here, unlike
     * ResumeInfoBean.JobIntentionInfoBean.
     */
    public static class JobIntentionBean {
        private String jobIntentionStr;
        private String jobIntentionSalary;

        public String getJobIntentionStr() {
            return jobIntentionStr;
        }

        public void setJobIntentionStr(String jobIntentionStr) {
            this.jobIntentionStr = jobIntentionStr;
        }

        public String getJobIntentionSalary() {
            return jobIntentionSalary;
        }

        public void setJobIntentionSalary(String jobIntentionSalary) {
            this.jobIntentionSalary = jobIntentionSalary;
        }
    }

    /**
     * This is a different type from ResumeInfoBean.WorkeExperienceBean, even though the simple
     * name is the same. The two are not assignable to each other, and this one has fewer fields.
     * Imports decide which one a caller gets.
     */
    public static class WorkeExperienceBean implements Parcelable {
        private int id;
        private String corporate_name;
        private String working_hours;
        private String working_content;
        /**
         * working_content and working_content_all are stored and parcelled separately. No code
         * here derives one from the other.
         */
        private String working_content_all;
        private String position;

        public String getWorking_content_all() {
            return working_content_all;
        }

        public void setWorking_content_all(String working_content_all) {
            this.working_content_all = working_content_all;
        }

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

        /**
         * Declaring the Parcel constructor removes Java's implicit default constructor, so this
         * explicit no-argument one keeps plain construction possible.
         */
        public WorkeExperienceBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcelled contents are one int and strings, with no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the parcel format: id as an int, then five strings. The Parcel
            // constructor must read them in exactly this sequence. For example, swapping the
            // writes of corporate_name and position would put the company name into position after
            // a round trip. No error would be raised, because both are strings.
            dest.writeInt(this.id);
            dest.writeString(this.corporate_name);
            dest.writeString(this.working_hours);
            dest.writeString(this.working_content);
            dest.writeString(this.working_content_all);
            dest.writeString(this.position);
        }

        /**
         * Reads the values back in the same order they were written. A string written as null
         * comes back as null. This constructor is reached through CREATOR.
         */
        protected WorkeExperienceBean(Parcel in) {
            this.id = in.readInt();
            this.corporate_name = in.readString();
            this.working_hours = in.readString();
            this.working_content = in.readString();
            this.working_content_all = in.readString();
            this.position = in.readString();
        }

        /**
         * Android finds this field by its exact name when it rebuilds objects from a Parcel, so it
         * must stay public, static, final and named CREATOR.
         */
        public static final Parcelable.Creator<WorkeExperienceBean> CREATOR = new Parcelable.Creator<WorkeExperienceBean>() {
            @Override
            public WorkeExperienceBean createFromParcel(Parcel source) {
                return new WorkeExperienceBean(source);
            }

            @Override
            public WorkeExperienceBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null. Parcel fills it
                // when reading typed arrays.
                return new WorkeExperienceBean[size];
            }
        };
    }

    /**
     * Not Parcelable. The fields str and id are declared after their accessors, which Java allows
     * anywhere in a class body. Their position has no effect.
     */
    public static class RemarksBean {
        /**
         * 投诉情况
         */
        private int isRemarks;
        /**
         * 标题
          */
        private String title;

        public int getIsRemarks() {
            return isRemarks;
        }

        public void setIsRemarks(int isRemarks) {
            this.isRemarks = isRemarks;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * 内容
         */
        private String str;
        /**
         * 投诉记录ID
         */
        private int id;

    }
}
