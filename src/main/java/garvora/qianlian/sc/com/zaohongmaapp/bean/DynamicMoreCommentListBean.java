/*
 * Holds one comment together with a list of further comments, both of the same ListBean type.
 * Unlike the other comment beans, ListBean has a setter for every one of its fields, so code can
 * also build rows itself. Its two boolean fields have no counterpart in the other comment beans.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class DynamicMoreCommentListBean {

    /**
     * Shares the row type, so code that handles a list row also handles this lead comment.
     */
    private ListBean comment;
    /**
     * Null when absent. The getter returns the stored reference itself.
     */
    private List<ListBean> list;

    public ListBean getComment() {
        return comment;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int cid;
        private String content;
        private String icon_url;
        private String name;
        private String position;
        /**
         * praise and praise_num are separate ints with separate setters, and nothing keeps them in
         * step.
         */
        private int praise;
        private int praise_num;
        private String time;
        /**
         * A boolean, false until setW is called.
         */
        private boolean w;
        /**
         * Set through setFrist, but the class has no getter for it.
         */
        private boolean frist;
        /**
         * Stored as an int, not a boolean, and read back unchanged.
         */
        private int is_anonymous;
        private String usercode;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isW() {
            return w;
        }

        public void setW(boolean w) {
            this.w = w;
        }

        public void setFrist(boolean frist) {
            this.frist = frist;
        }

        public int getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(int is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        public String getUsercode() {
            return usercode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }
    }
}
