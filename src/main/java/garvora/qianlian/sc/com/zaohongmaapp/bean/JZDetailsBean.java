/*
 * Holds the details of one JZ entry: title, time, price text, a single list, two int status codes
 * and a nested user bean with a usercode. checkNumber is the only field with a setter.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class JZDetailsBean {

    private String checkNumber;
    private String checkPhoneNumber;
    /**
     * checkStatus and status are separate ints, and both read 0 when absent.
     */
    private int checkStatus;
    private String priceStr;
    private List<String> single;
    private int status;
    private String time;
    private String title;
    /**
     * A nested bean holding only a usercode. It is null when absent, so
     * getUesrInfo().getUsercode() needs a null check first.
     */
    private UesrInfoBean uesrInfo;

    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getCheckPhoneNumber() {
        return checkPhoneNumber;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public List<String> getSingle() {
        return single;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public UesrInfoBean getUesrInfo() {
        return uesrInfo;
    }

    public static class UesrInfoBean {

        private String usercode;

        public String getUsercode() {
            return usercode;
        }
    }
}
