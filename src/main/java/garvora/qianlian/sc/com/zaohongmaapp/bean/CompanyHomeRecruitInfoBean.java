/*
 * Holds a list of recruit entries and a total string. Each entry has an int id, a position, a
 * salary and a str text, all read through getters only.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class CompanyHomeRecruitInfoBean {

    private List<ListBean> list;
    /**
     * Kept as a String, not a count, so parse it before any arithmetic.
     */
    private String total;

    public List<ListBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public static class ListBean {

        private int id;
        private String recruit_position;
        private String salary;
        private String str;

        public int getId() {
            return id;
        }

        public String getRecruit_position() {
            return recruit_position;
        }

        public String getSalary() {
            return salary;
        }

        public String getStr() {
            return str;
        }
    }
}
