package garvora.qianlian.sc.com.zaohongmaapp.bean;

/**
 * Same shape as a company review page (chart and comments).
 */
public class CompanyHomeInterviewExperienceBean extends CompanyCommentBean {
}
