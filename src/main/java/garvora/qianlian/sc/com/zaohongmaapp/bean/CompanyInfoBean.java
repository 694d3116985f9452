/*
 * Holds a company profile: introduction, site, size, welfare, name, head and map position. Several
 * values come in pairs, such as company_introduce and company_introduce_str, or company_size and
 * company_size_id. Only introduction, site, size text, size id, the two coordinates and
 * welfare_str have setters. The rest, including corporate_name, head and the welfare list, have
 * getters only.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class CompanyInfoBean {

    private String company_introduce;
    private String company_introduce_str;
    private String company_site;
    private String company_size;
    /**
     * Nothing ties this id to company_size. Each has its own setter, so a change to one leaves the
     * other as it was.
     */
    private int company_size_id;
    /**
     * Reuses the job label type of PositionInfoBean.
     */
    private List<PositionInfoBean.JobLabelArrBean> company_welfare_arr;
    private String company_welfare_str;
    private String corporate_name;
    private String head;
    /**
     * The coordinates are Strings. Any numeric use needs parsing, and null or bad text fails at
     * that point, not when the value is set.
     */
    private String latitude;
    private String longitude;
    private String welfare_str;

    public String getCompany_introduce() {
        return company_introduce;
    }

    public void setCompany_introduce(String company_introduce) {
        this.company_introduce = company_introduce;
    }

    public String getCompany_introduce_str() {
        return company_introduce_str;
    }

    public String getCompany_site() {
        return company_site;
    }

    public void setCompany_site(String company_site) {
        this.company_site = company_site;
    }

    public String getCompany_size() {
        return company_size;
    }

    public void setCompany_size(String company_size) {
        this.company_size = company_size;
    }

    public int getCompany_size_id() {
        return company_size_id;
    }

    public void setCompany_size_id(int company_size_id) {
        this.company_size_id = company_size_id;
    }

    public List<PositionInfoBean.JobLabelArrBean> getCompany_welfare_arr() {
        return company_welfare_arr;
    }

    public String getCompany_welfare_str() {
        return company_welfare_str;
    }

    public String getCorporate_name() {
        return corporate_name;
    }

    public String getHead() {
        return head;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getWelfare_str() {
        return welfare_str;
    }

    public void setWelfare_str(String welfare_str) {
        this.welfare_str = welfare_str;
    }
}
