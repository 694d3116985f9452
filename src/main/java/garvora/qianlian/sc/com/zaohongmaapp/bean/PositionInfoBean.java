/*
 * Holds one job posting in parallel forms: int codes alongside their text versions, plus label
 * data stored as a String, a List of Strings and a List of JobLabelArrBean entries. Every accessor
 * stores or returns one field, and none keeps the paired forms in step; for example, setting
 * education leaves education_str unchanged. Callers that update one form must update its partner
 * themselves. Lists are held by reference, so changes made through a returned list affect this
 * object.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class PositionInfoBean {

    private int id;
    /**
     * Three separate int levels. Nothing checks that a lower level fits the one above it, and each
     * reads 0 when unset.
     */
    private int post_lv1;
    private int post_lv2;
    private int post_lv3;
    /**
     * Nothing checks that salary_min is not greater than salary_max. Both are ints, so values
     * beyond the int range cannot be stored.
     */
    private int salary_min;
    private int salary_max;
    private int provinceid;
    private int cityid;
    /**
     * work_experience and education are int codes, and work_experience_str and education_str below
     * are their text forms. The class holds both forms but links neither.
     */
    private int work_experience;
    private int education;
    private String job_description;
    private String position;
    private String title;
    /**
     * recruit_price is text and is not derived from salary_min and salary_max, so the three can
     * disagree.
     */
    private String recruit_price;
    private String workplace;
    private String work_experience_str;
    private String education_str;
    /**
     * job_label_str, job_label and job_label_arr are stored independently. For example, setting
     * job_label to a two-item list leaves job_label_str and job_label_arr as they were.
     */
    private String job_label_str;
    private List<String> job_label;
    private List<JobLabelArrBean> job_label_arr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getSalary_min() {
        return salary_min;
    }

    public void setSalary_min(int salary_min) {
        this.salary_min = salary_min;
    }

    public int getSalary_max() {
        return salary_max;
    }

    public void setSalary_max(int salary_max) {
        this.salary_max = salary_max;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getWork_experience() {
        return work_experience;
    }

    public void setWork_experience(int work_experience) {
        this.work_experience = work_experience;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public String getWork_experience_str() {
        return work_experience_str;
    }

    public void setWork_experience_str(String work_experience_str) {
        this.work_experience_str = work_experience_str;
    }

    public String getEducation_str() {
        return education_str;
    }

    public void setEducation_str(String education_str) {
        this.education_str = education_str;
    }

    public String getJob_label_str() {
        return job_label_str;
    }

    public void setJob_label_str(String job_label_str) {
        this.job_label_str = job_label_str;
    }

    public List<String> getJob_label() {
        return job_label;
    }

    public void setJob_label(List<String> job_label) {
        this.job_label = job_label;
    }

    public List<JobLabelArrBean> getJob_label_arr() {
        return job_label_arr;
    }

    public void setJob_label_arr(List<JobLabelArrBean> job_label_arr) {
        this.job_label_arr = job_label_arr;
    }

    /**
     * One label entry with an int id, a String name and an int selection value. selection reads 0
     * until it is set.
     */
    public static class JobLabelArrBean {

        private int id;
        private String name;
        private int selection;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSelection() {
            return selection;
        }

        public void setSelection(int selection) {
            this.selection = selection;
        }
    }
}
