/*
 * Holds one set of job-intention values as private fields, each read and written only through its
 * own getter and setter, with no checks and no derived values. Text fields and numeric fields sit
 * side by side and are never converted into one another, so a caller that fills one form must fill
 * the other itself if both are read later. Until they are set, int fields read as 0 and String
 * fields as null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class JobIntensionInfoBean {

    private int status;
    /**
     * This field is separate from job_status below. getJobStatus and setJobStatus touch this
     * String, while getJob_status and setJob_status touch the int, so writing one leaves the other
     * unchanged.
     */
    private String JobStatus;
    private String position;
    private String workExperience;
    private String workingCity;
    private String salaryRequirements;

    /**
     * These are numeric codes. Zero is both the default when unset and a value a setter can store,
     * so the class cannot tell the two apart.
     */
    private int job_status;
    private int post_lv1;
    private int post_lv2;
    private int post_lv3;
    private int job_experience;

    private int job_provinceid;
    private int job_cityid;


    /**
     * The two bounds are stored independently, and nothing checks that salary_min is at most
     * salary_max. For example, a minimum of 8000 with a maximum of 5000 is kept exactly as given.
     */
    private int salary_min;
    private int salary_max;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJobStatus() {
        return JobStatus;
    }

    public void setJobStatus(String JobStatus) {
        this.JobStatus = JobStatus;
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

    public int getJob_status() {
        return job_status;
    }

    public void setJob_status(int job_status) {
        this.job_status = job_status;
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

    public int getJob_experience() {
        return job_experience;
    }

    public void setJob_experience(int job_experience) {
        this.job_experience = job_experience;
    }

    public int getJob_provinceid() {
        return job_provinceid;
    }

    public void setJob_provinceid(int job_provinceid) {
        this.job_provinceid = job_provinceid;
    }

    public int getJob_cityid() {
        return job_cityid;
    }

    public void setJob_cityid(int job_cityid) {
        this.job_cityid = job_cityid;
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
}
