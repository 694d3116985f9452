package garvora.qianlian.sc.com.zaohongmaapp.bean;

/**
 * One work experience entry (the resume's entry shape).
 */
public class WorkExperience extends ResumeInfoBean.WorkeExperienceBean {
}
