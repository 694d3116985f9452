/*
 * Holds a list of selectable id/name entries. Unlike AllChoiceListBean, the list and every entry
 * field have setters, so code can build or edit the choices itself.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class ChoiceBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference; the class makes no copy.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String name;
        /**
         * False until setChecked is called.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
