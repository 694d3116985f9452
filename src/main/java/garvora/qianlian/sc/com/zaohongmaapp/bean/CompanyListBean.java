/*
 * Wraps a list of company rows, each with size, name, head and url strings. Getters are the only
 * access, and neither the outer list nor the rows have setters.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class CompanyListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String company_size;
        private String corporate_name;
        private String head;
        private String url;

        public String getCompany_size() {
            return company_size;
        }

        public String getCorporate_name() {
            return corporate_name;
        }

        public String getHead() {
            return head;
        }

        public String getUrl() {
            return url;
        }
    }
}
