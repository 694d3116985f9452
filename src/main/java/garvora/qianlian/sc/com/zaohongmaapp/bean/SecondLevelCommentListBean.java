/*
 * Holds an info entry and a list of entries, both built on NewVideoCommentListBean.ListBean.
 * InfoBean adds a list of image strings and a count string, so info has every row field plus those
 * two.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class SecondLevelCommentListBean {

    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class InfoBean extends ListBean {

        private List<String> fabulousNumImg;
        private String fabulousNumStr;

        public List<String> getFabulousNumImg() {
            return fabulousNumImg;
        }

        public String getFabulousNumStr() {
            return fabulousNumStr;
        }
    }

    public static class ListBean extends NewVideoCommentListBean.ListBean {
    }
}
