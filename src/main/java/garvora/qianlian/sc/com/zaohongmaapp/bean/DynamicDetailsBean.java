/*
 * Holds the details of one feed item and its comment list. The details reuse
 * DynamicListBean.ListBean through an empty subclass. Each comment carries int counts and author
 * fields, and the nested ReplysBean type is shared with the company review beans.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class DynamicDetailsBean {

    private List<CommentsBean> comments;
    private DetailsBean details;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public DetailsBean getDetails() {
        return details;
    }

    public static class CommentsBean {

        private int cid;
        /**
         * Counts here are ints, unlike the String counts of DynamicListBean.ListBean.
         */
        private int comment_num;
        private String content;
        private String icon_url;
        private String name;
        /**
         * praise and praise_num are separate ints. Each has its own setter and nothing links them,
         * so changing one leaves the other as it was.
         */
        private int praise;
        private int praise_num;
        private String time;
        private String usercode;

        public int getCid() {
            return cid;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getContent() {
            return content;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getName() {
            return name;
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

        public String getUsercode() {
            return usercode;
        }

        /**
         * Fully mutable, unlike its parent comment, so all four setters let code build a reply by
         * hand. CompanyCommentBean and CompanyReplayBean reuse this type.
         */
        public static class ReplysBean {

            private int cid;
            private String content;
            private String name;
            private String reply_name;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getReply_name() {
                return reply_name;
            }

            public void setReply_name(String reply_name) {
                this.reply_name = reply_name;
            }
        }
    }

    /**
     * Adds no members, so it keeps every field of the shared feed item, including the empty-string
     * fallback of getShow_all_text.
     */
    public static class DetailsBean extends DynamicListBean.ListBean {
    }
}
