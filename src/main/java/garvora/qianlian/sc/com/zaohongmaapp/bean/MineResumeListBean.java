/*
 * Holds one resume summary row as flat fields with plain accessors and no nested types.
 * job_status, salary and education are all Strings here, unlike the int codes in
 * JobIntensionInfoBean, so they are returned exactly as set. id is the only int and reads 0 until
 * set.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class MineResumeListBean {

    private int id;
    private String head;
    private String my_name;
    private String education;
    private String job_status;
    private String position;
    private String recruit_work_age;
    /**
     * salary is one String rather than a min/max pair, so any range it describes stays inside the
     * text.
     */
    private String salary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRecruit_work_age() {
        return recruit_work_age;
    }

    public void setRecruit_work_age(String recruit_work_age) {
        this.recruit_work_age = recruit_work_age;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }
}
