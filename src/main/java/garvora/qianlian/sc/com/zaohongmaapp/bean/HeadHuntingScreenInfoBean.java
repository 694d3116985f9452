/*
 * Holds filter values as ints (three post levels, a user id, experience, education, salary bounds,
 * province and city ids) and as strings (position, recruit price, workplace, and text forms of
 * experience and education). Each field has only a bare getter and setter, so an unset int reads 0
 * and an unset string reads null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class HeadHuntingScreenInfoBean {

    private int post_lv1;
    private int post_lv2;
    private int userid;
    private int post_lv3;
    /**
     * The int code and work_experience_str are stored separately; setting one never updates the
     * other, so a caller that changes one must set its matching code or text as well.
     */
    private int work_experience;
    /**
     * Like work_experience, this field has an independent text twin, education_str, and no code
     * here keeps the two in step.
     */
    private int education;
    /**
     * Neither setter compares the bounds, so salary_min may hold a value above salary_max, for
     * example 8000 against 5000, and both are kept as given.
     */
    private int salary_min;
    private int salary_max;
    private int provinceid;
    private int cityid;
    private String position;
    /**
     * A String, unlike the int salary bounds, so this class does no arithmetic with it.
     */
    private String recruit_price;
    private String workplace;
    private String work_experience_str;
    private String education_str;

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

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getPost_lv3() {
        return post_lv3;
    }

    public void setPost_lv3(int post_lv3) {
        this.post_lv3 = post_lv3;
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
}
