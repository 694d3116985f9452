/*
 * Wraps a list of entries whose type inherits everything from JZListBean.ListBean and adds
 * nothing.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class MineJZListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends JZListBean.ListBean {
    }
}
