/*
 * Carries a list of entries, each with an int id, a name, a short_name and a checked flag. The
 * flag is the only field with a setter.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class AllChoiceListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String short_name;
        /**
         * False until setChecked is called, so it can hold selection state apart from the fields
         * read through getters.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShort_name() {
            return short_name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
