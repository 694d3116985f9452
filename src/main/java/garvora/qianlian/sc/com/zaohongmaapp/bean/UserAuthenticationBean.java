/*
 * Carries three authentication statuses, for company, headhunting and personal checks, each as a
 * string with a plain getter and setter.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class UserAuthenticationBean {

    /**
     * The statuses are strings, not enums or booleans, so any value passes through unchecked. Each
     * stays null until its setter runs.
     */
    private String companyAuthStatus;
    private String headhuntingAuthStatus;
    private String personalAuthStatus;

    public String getCompanyAuthStatus() {
        return companyAuthStatus;
    }

    public void setCompanyAuthStatus(String companyAuthStatus) {
        this.companyAuthStatus = companyAuthStatus;
    }

    public String getHeadhuntingAuthStatus() {
        return headhuntingAuthStatus;
    }

    public void setHeadhuntingAuthStatus(String headhuntingAuthStatus) {
        this.headhuntingAuthStatus = headhuntingAuthStatus;
    }

    public String getPersonalAuthStatus() {
        return personalAuthStatus;
    }

    public void setPersonalAuthStatus(String personalAuthStatus) {
        this.personalAuthStatus = personalAuthStatus;
    }
}
