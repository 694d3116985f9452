/*
 * Models a company review page as a chart summary plus a list of comments. The chart holds a
 * difficulty string and a list of title/number pairs. Each comment keeps fabulous_num and
 * reply_num as Strings, praise as an int, and one reply of the type nested in DynamicDetailsBean.
 * Those three values and the reply have setters, so a comment can be changed in place.
 * CompanyHomeInterviewExperienceBean and CompanyHomeWagesInfoBean.ChartBean reuse these types.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class CompanyCommentBean {

    private ChartBean chart;
    private List<CommentsBean> comments;

    public ChartBean getChart() {
        return chart;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class ChartBean {

        private List<ArrBean> arr;
        private String difficulty;

        public List<ArrBean> getArr() {
            return arr;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public static class ArrBean {

            private String title;
            /**
             * The number is a String, so any arithmetic on it needs parsing first.
             */
            private String number;

            public String getTitle() {
                return title;
            }

            public String getNumber() {
                return number;
            }
        }
    }

    public static class CommentsBean {

        private int cid;
        private String content;
        private String fabulous_num;
        private String icon_url;
        private String name;
        /**
         * An int kept beside the String fabulous_num. Each has its own setter, so changing one
         * leaves the other as it was.
         */
        private int praise;
        private String reply_num;
        private String time;
        /**
         * Stored through setReply; this class has no getter for it.
         */
        private DynamicDetailsBean.CommentsBean.ReplysBean reply;

        public int getCid() {
            return cid;
        }

        public String getContent() {
            return content;
        }

        public String getFabulous_num() {
            return fabulous_num;
        }

        public void setFabulous_num(String fabulous_num) {
            this.fabulous_num = fabulous_num;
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

        public String getReply_num() {
            return reply_num;
        }

        public void setReply_num(String reply_num) {
            this.reply_num = reply_num;
        }

        public String getTime() {
            return time;
        }

        public void setReply(DynamicDetailsBean.CommentsBean.ReplysBean reply) {
            this.reply = reply;
        }
    }
}
