/*
 * Holds two ints and two Strings with plain accessors. completeness and membershipApplication are
 * Strings, so any number in them stays as text, while companyId and subaccount read 0 until set.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class MyCompanyBean {

    private int companyId;
    private String completeness;
    private String membershipApplication;

    private int subaccount;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getSubaccount() {
        return subaccount;
    }

    public void setSubaccount(int subaccount) {
        this.subaccount = subaccount;
    }

    public String getCompleteness() {
        return completeness;
    }

    public void setCompleteness(String completeness) {
        this.completeness = completeness;
    }

    public String getMembershipApplication() {
        return membershipApplication;
    }

    public void setMembershipApplication(String membershipApplication) {
        this.membershipApplication = membershipApplication;
    }
}
