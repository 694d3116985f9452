/*
 * Interview details held as Strings: time, mobile, name, remarks and site. Each has a getter and
 * none has a setter.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class InterviewInfoBean {

    private String interview_time;
    private String mobile;
    private String name;
    private String remarks;
    private String site;

    public String getInterview_time() {
        return interview_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSite() {
        return site;
    }
}
