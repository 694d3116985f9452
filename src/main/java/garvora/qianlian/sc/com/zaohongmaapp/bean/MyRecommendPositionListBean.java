/*
 * Wraps a list of rows, each holding an int id plus name, position and head strings, one set
 * prefixed c_ and one not. The rows have getters only, so apart from changing the list itself,
 * callers cannot edit a row.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class MyRecommendPositionListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String c_head;
        private String c_name;
        private String c_position;
        private String head;
        private int id;
        private String my_name;
        private String position;

        public String getC_head() {
            return c_head;
        }

        public String getC_name() {
            return c_name;
        }

        public String getC_position() {
            return c_position;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getMy_name() {
            return my_name;
        }

        public String getPosition() {
            return position;
        }
    }
}
