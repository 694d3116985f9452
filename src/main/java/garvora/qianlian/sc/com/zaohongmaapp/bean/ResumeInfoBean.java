/*
 * Models a user's editable resume: an overall record, two forms of basic data, a job-intention
 * summary and a detailed form of it, a self-evaluation, and a list of work entries. The summary
 * and detailed forms are separate fields, and no code here keeps them in step. UserInfoAllBean,
 * JobIntentionInfoBean and WorkeExperienceBean implement Parcelable, so they can be passed through
 * a Parcel on their own. For each of them, writeToParcel and the protected Parcel constructor must
 * handle the same values in the same order, and CREATOR joins the two. The outer class and
 * UserInfoBean are plain holders that cannot be parcelled.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *          isNull            是否没有简历
 *          id                myresumeid
 *          rid               简历ID
 *          userInfo          基础信息
 *              head          头像
 *              my_name       姓名
 *              userStr       用户信息总结
 *          userInfoAll       基础信息详情
 *          jobIntention      求职意向
 *          jobIntentionInfo
 *              JobStatus     求职状态
 *              JobStatus_id  求职状态
 *              position      意向职位
 *              workExperience对工作经验要求
 *              workExperience_id对工作经验id
 *              workingCity   期望工作城
 *          personalEvaluation 自我评价
 *          personalEvaluationInfo 自我评价信息
 *          workeExperience    工作经历(集合)
 *              id             数据库id
 *              local_id       工作经历本地数据id
 *              corporate_name 所在公司
 *              position       职位
 *              working_hours  工作时间
 *              working_content简述
 *              working_content_all详情
 */

public class ResumeInfoBean {
    /**
     * A new instance starts with this false, so a bean built by the implicit constructor reads as
     * having a resume until setNull(true) is called.
     */
    private boolean isNull;
    /**
     * id and rid are separate ints, both 0 by default. Nothing here relates one to the other.
     */
    private int id;
    private int rid;
    private UserInfoBean userInfo;
    private UserInfoAllBean userInfoAll;
    /**
     * This string is independent of jobIntentionInfo. Setting either one leaves the other
     * unchanged.
     */
    private String jobIntention;//求职意向：
    private JobIntentionInfoBean jobIntentionInfo;
    private String personalEvaluation;
    private String personalEvaluationInfo;
    /**
     * Stored by reference, not copied, so changes made through getWorkeExperience() act on this
     * same list. It is null until set.
     */
    private List<WorkeExperienceBean> workeExperience;

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public UserInfoAllBean getUserInfoAll() {
        return userInfoAll;
    }

    public void setUserInfoAll(UserInfoAllBean userInfoAll) {
        this.userInfoAll = userInfoAll;
    }

    public String getJobIntention() {
        return jobIntention;
    }

    public void setJobIntention(String jobIntention) {
        this.jobIntention = jobIntention;
    }

    public JobIntentionInfoBean getJobIntentionInfo() {
        return jobIntentionInfo;
    }

    public void setJobIntentionInfo(JobIntentionInfoBean jobIntentionInfo) {
        this.jobIntentionInfo = jobIntentionInfo;
    }

    public String getPersonalEvaluation() {
        return personalEvaluation;
    }

    public void setPersonalEvaluation(String personalEvaluation) {
        this.personalEvaluation = personalEvaluation;
    }

    public String getPersonalEvaluationInfo() {
        return personalEvaluationInfo;
    }

    public void setPersonalEvaluationInfo(String personalEvaluationInfo) {
        this.personalEvaluationInfo = personalEvaluationInfo;
    }

    public List<WorkeExperienceBean> getWorkeExperience() {
        return workeExperience;
    }

    public void setWorkeExperience(List<WorkeExperienceBean> workeExperience) {
        this.workeExperience = workeExperience;
    }

    /**
     * A short three-string form of the user data that is not Parcelable. UserInfoAllBean holds the
     * fuller set and can be parcelled.
     */
    public static class UserInfoBean {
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

        public String getUserStr() {
            return userStr;
        }

        public void setUserStr(String userStr) {
            this.userStr = userStr;
        }
    }

    /**
     * Field declarations are split: some come before the accessors and the rest after them.
     * Declaration order plays no part in parcelling; only the sequence in writeToParcel and the
     * Parcel constructor defines the format.
     */
    public static class UserInfoAllBean implements Parcelable {
        private boolean isNull;
        /**
         * 头像：
         * 服务器地址
         */
        private String head;
        /**
         * hasLocalHead and head_uri are set independently. Nothing here requires head_uri to be
         * non-null when hasLocalHead is true, so readers should check both.
         */
        private boolean hasLocalHead;//是否有本地头像
        private Uri head_uri;//本地头像所在uri

        /**
         * Refers to education_id, which is declared further down. Java allows this inside a class
         * body.
         */
        public int getEducation_id() {
            return education_id;
        }

        public void setEducation_id(int education_id) {
            this.education_id = education_id;
        }

        public boolean isNull() {
            return isNull;
        }

        public void setNull(boolean aNull) {
            isNull = aNull;
        }

        public boolean isHasLocalHead() {
            return hasLocalHead;
        }

        public void setHasLocalHead(boolean hasLocalHead) {
            this.hasLocalHead = hasLocalHead;
        }

        public Uri getHead_uri() {
            return head_uri;
        }

        public void setHead_uri(Uri head_uri) {
            this.head_uri = head_uri;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        /*** 基础信息详情 ***/
        private String my_name;
        private String sex;
        private String education;//最高学历:
        /**
         * An int stored next to the education string. The two are independent, and only this one
         * goes into the parcel as an int.
         */
        private int education_id;
        private String birthday;
        private String working_hours;//开始工作时间:
        private String resume_phone;//联系电话:
        private String email;//电子邮箱:

        public String getMy_name() {
            return my_name;
        }

        public void setMy_name(String my_name) {
            this.my_name = my_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getWorking_hours() {
            return working_hours;
        }

        public void setWorking_hours(String working_hours) {
            this.working_hours = working_hours;
        }

        public String getResume_phone() {
            return resume_phone;
        }

        public void setResume_phone(String resume_phone) {
            this.resume_phone = resume_phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public UserInfoAllBean() {
        }

        /**
         * Returns 0. The contents include a Uri, but no file descriptor is among the parcelled
         * values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Layout: eight strings with education_id as an int in fifth place, then the Uri, then
            // two flag bytes (hasLocalHead, then isNull). The Parcel constructor must mirror all
            // eleven steps.
            dest.writeString(this.head);
            dest.writeString(this.my_name);
            dest.writeString(this.sex);
            dest.writeString(this.education);
            // Reading this slot with readString instead of readInt would shift every later read
            // and corrupt birthday through isNull.
            dest.writeInt(this.education_id);
            dest.writeString(this.birthday);
            dest.writeString(this.working_hours);
            dest.writeString(this.resume_phone);
            dest.writeString(this.email);
            // writeParcelable records the Uri's class name ahead of its data, so readParcelable
            // can find the matching creator on the way back.
            dest.writeParcelable(this.head_uri, flags);
            // Booleans go in as a single byte, 1 for true and 0 for false.
            dest.writeByte(this.hasLocalHead ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isNull ? (byte) 1 : (byte) 0);
        }

        protected UserInfoAllBean(Parcel in) {
            this.head = in.readString();
            this.my_name = in.readString();
            this.sex = in.readString();
            this.education = in.readString();
            this.education_id = in.readInt();
            this.birthday = in.readString();
            this.working_hours = in.readString();
            this.resume_phone = in.readString();
            this.email = in.readString();
            // readParcelable needs a class loader that can load the concrete Uri class, so Uri's
            // own loader is passed.
            this.head_uri = in.readParcelable(Uri.class.getClassLoader());
            // Any nonzero byte reads as true. Only 0 gives false.
            this.hasLocalHead = in.readByte() != 0;
            // Read last because isNull is written last. Moving either side alone would make it
            // take the value of hasLocalHead.
            this.isNull = in.readByte() != 0;

        }

        /**
         * Must stay public, static, final and named CREATOR so Android can rebuild UserInfoAllBean
         * from a Parcel.
         */
        public static final Parcelable.Creator<UserInfoAllBean> CREATOR = new Parcelable.Creator<UserInfoAllBean>() {
            @Override
            public UserInfoAllBean createFromParcel(Parcel source) {
                return new UserInfoAllBean(source);
            }

            @Override
            public UserInfoAllBean[] newArray(int size) {
                return new UserInfoAllBean[size];
            }
        };
    }

    /**
     * JobStatus       求职状态
     * JobStatus_id    求职状态ID
     * position        意向职位
     * workExperience  对工作经验要求
     * workExperience_id 对工作经验ID
     * workingCity     期望工作城
     */
    public static class JobIntentionInfoBean implements Parcelable {
        /**
         * 求职状态：
         */
        private String JobStatus;
        /**
         * These int ids sit beside the JobStatus and workExperience strings. Setters update only
         * their own field.
         */
        private int JobStatus_id;
        private int workExperience_id;
        /**
         * 意向职位:
         */
        private String position;
        /**
         * 对工作经验要求:
         */
        private String workExperience;
        /**
         * 期望工作城:
         */
        private String workingCity;
        /**
         * 期望工资:
         */
        private String salaryRequirements;
        /**
         * salary_min and salary_max are independent of salaryRequirements, and the setters do not
         * check that the minimum is at most the maximum.
         */
        private int salary_max;
        private int salary_min;
        /**
         * Three separate ints, each 0 until set.
         */
        private int post_lv1;
        private int post_lv2;
        private int post_lv3;
        /**
         * Kept apart from the workingCity string. Changing one does not update the others.
         */
        private int job_cityid;//--城市
        private int job_provinceid;//--省份

        public int getJob_cityid() {
            return job_cityid;
        }

        public void setJob_cityid(int job_cityid) {
            this.job_cityid = job_cityid;
        }

        public int getJob_provinceid() {
            return job_provinceid;
        }

        public void setJob_provinceid(int job_provinceid) {
            this.job_provinceid = job_provinceid;
        }

        public int getPost_lv1() {
            return post_lv1;
        }

        public void setPost_lv1(int post_lv1) {
            this.post_lv1 = post_lv1;
        }

        public int getPost_lv2() {
            return post_lv2;
        }

        public void setPost_lv2(int post_lv2) {
            this.post_lv2 = post_lv2;
        }

        public int getPost_lv3() {
            return post_lv3;
        }

        public void setPost_lv3(int post_lv3) {
            this.post_lv3 = post_lv3;
        }

        public int getSalary_max() {
            return salary_max;
        }

        public void setSalary_max(int salary_max) {
            this.salary_max = salary_max;
        }

        public int getSalary_min() {
            return salary_min;
        }

        public void setSalary_min(int salary_min) {
            this.salary_min = salary_min;
        }

        public int getWorkExperience_id() {
            return workExperience_id;
        }

        public void setWorkExperience_id(int workExperience_id) {
            this.workExperience_id = workExperience_id;
        }

        public int getJobStatus_id() {
            return JobStatus_id;
        }

        /**
         * The field JobStatus_id and the parameter jobStatus_id differ in the case of one letter.
         * The plain assignment therefore targets the field without this.
         */
        public void setJobStatus_id(int jobStatus_id) {
            JobStatus_id = jobStatus_id;
        }

        public String getJobStatus() {
            return JobStatus;
        }

        public void setJobStatus(String jobStatus) {
            JobStatus = jobStatus;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getWorkExperience() {
            return workExperience;
        }

        public void setWorkExperience(String workExperience) {
            this.workExperience = workExperience;
        }

        public String getWorkingCity() {
            return workingCity;
        }

        public void setWorkingCity(String workingCity) {
            this.workingCity = workingCity;
        }

        public String getSalaryRequirements() {
            return salaryRequirements;
        }

        public void setSalaryRequirements(String salaryRequirements) {
            this.salaryRequirements = salaryRequirements;
        }

        public JobIntentionInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Layout: a string, two ints, four strings, then seven ints, fourteen values in all.
            // The Parcel constructor reads them in the same order.
            dest.writeString(this.JobStatus);
            dest.writeInt(this.JobStatus_id);
            dest.writeInt(this.workExperience_id);
            dest.writeString(this.position);
            dest.writeString(this.workExperience);
            dest.writeString(this.workingCity);
            dest.writeString(this.salaryRequirements);
            // Max is written before min. Both are ints, so reversing only the reads would swap
            // them silently. For example, max 8000 and min 5000 would come back as max 5000 and
            // min 8000.
            dest.writeInt(this.salary_max);
            dest.writeInt(this.salary_min);
            dest.writeInt(this.post_lv1);
            dest.writeInt(this.post_lv2);
            dest.writeInt(this.post_lv3);
            dest.writeInt(this.job_cityid);
            dest.writeInt(this.job_provinceid);
        }

        /**
         * Mirrors writeToParcel step for step. A string written as null comes back as null.
         */
        protected JobIntentionInfoBean(Parcel in) {
            this.JobStatus = in.readString();
            this.JobStatus_id = in.readInt();
            this.workExperience_id = in.readInt();
            this.position = in.readString();
            this.workExperience = in.readString();
            this.workingCity = in.readString();
            this.salaryRequirements = in.readString();
            this.salary_max = in.readInt();
            this.salary_min = in.readInt();
            this.post_lv1 = in.readInt();
            this.post_lv2 = in.readInt();
            this.post_lv3 = in.readInt();
            this.job_cityid = in.readInt();
            this.job_provinceid = in.readInt();
        }

        /**
         * Android looks up this exact field name to unparcel JobIntentionInfoBean.
         */
        public static final Parcelable.Creator<JobIntentionInfoBean> CREATOR = new Parcelable.Creator<JobIntentionInfoBean>() {
            @Override
            public JobIntentionInfoBean createFromParcel(Parcel source) {
                return new JobIntentionInfoBean(source);
            }

            @Override
            public JobIntentionInfoBean[] newArray(int size) {
                return new JobIntentionInfoBean[size];
            }
        };
    }

    /**
     * This is a different type from ResumeDetailsBean.WorkeExperienceBean. It adds isDel, local_id
     * and three post_lv ints, and its parcel layout differs, so the two can't read each other's
     * parcels.
     */
    public static class WorkeExperienceBean implements Parcelable {
        /**
         * Only stored and parcelled. A new entry starts with this false.
         */
        private boolean isDel;
        private int id;//数据库id
        /**
         * local_id and id are separate ints, both 0 by default, and nothing here links them.
         */
        private int local_id;//工作经历本地数据id
        /**
         * 公司名
         */
        private String corporate_name;
        /**
         * 时间
         */
        private String working_hours;
        /**
         * 简介
         */
        private String working_content;
        /**
         * 详情
         */
        private String working_content_all;
        private String position;//职位
        private int post_lv1;
        private int post_lv2;
        private int post_lv3;

        public int getLocal_id() {
            return local_id;
        }

        public void setLocal_id(int local_id) {
            this.local_id = local_id;
        }

        public boolean isDel() {
            return isDel;
        }

        public void setDel(boolean del) {
            isDel = del;
        }

        public int getPost_lv1() {
            return post_lv1;
        }

        public void setPost_lv1(int post_lv1) {
            this.post_lv1 = post_lv1;
        }

        public int getPost_lv2() {
            return post_lv2;
        }

        public void setPost_lv2(int post_lv2) {
            this.post_lv2 = post_lv2;
        }

        public int getPost_lv3() {
            return post_lv3;
        }

        public void setPost_lv3(int post_lv3) {
            this.post_lv3 = post_lv3;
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

        public String getWorking_content_all() {
            return working_content_all;
        }

        public void setWorking_content_all(String working_content_all) {
            this.working_content_all = working_content_all;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * Kept explicit because declaring the Parcel constructor removes the implicit default
         * constructor.
         */
        public WorkeExperienceBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Layout: five ints (id, local_id, post_lv1, post_lv2, post_lv3), five strings, then
            // isDel as a byte. isDel is declared first but written last, which shows that the
            // parcel order follows this method, not the field order.
            dest.writeInt(this.id);
            dest.writeInt(this.local_id);
            dest.writeInt(this.post_lv1);
            dest.writeInt(this.post_lv2);
            dest.writeInt(this.post_lv3);
            dest.writeString(this.corporate_name);
            dest.writeString(this.working_hours);
            dest.writeString(this.working_content);
            dest.writeString(this.working_content_all);
            dest.writeString(this.position);
            dest.writeByte(this.isDel ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads the eleven values in the order writeToParcel wrote them.
         */
        protected WorkeExperienceBean(Parcel in) {
            this.id = in.readInt();
            this.local_id = in.readInt();
            this.post_lv1 = in.readInt();
            this.post_lv2 = in.readInt();
            this.post_lv3 = in.readInt();
            this.corporate_name = in.readString();
            this.working_hours = in.readString();
            this.working_content = in.readString();
            this.working_content_all = in.readString();
            this.position = in.readString();
            // Any nonzero byte means true.
            this.isDel = in.readByte() != 0;
        }

        /**
         * Must keep this exact public static final name for Android to rebuild entries from a
         * Parcel.
         */
        public static final Parcelable.Creator<WorkeExperienceBean> CREATOR = new Parcelable.Creator<WorkeExperienceBean>() {
            @Override
            public WorkeExperienceBean createFromParcel(Parcel source) {
                return new WorkeExperienceBean(source);
            }

            @Override
            public WorkeExperienceBean[] newArray(int size) {
                return new WorkeExperienceBean[size];
            }
        };
    }
}
