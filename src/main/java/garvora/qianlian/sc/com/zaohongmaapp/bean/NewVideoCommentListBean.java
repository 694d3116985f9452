/*
 * Holds a list of comment rows plus a video_info part with one int. Each row keeps fabulousNum as
 * a String while video_info keeps it as an int, so the two counts are updated differently. The
 * list setter, the row setters for fabulousNum and isFabulous, and video_info's setter are the
 * values callers can change in place; the rest are read-only.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class NewVideoCommentListBean {

    private List<ListBean> list;
    private VideoInfoBean video_info;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the whole list reference; the previous list object is not changed.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public VideoInfoBean getVideo_info() {
        return video_info;
    }

    public static class ListBean {

        private int cid;
        private String comment;
        private String content;
        private String fabulousNum;
        private String head;
        private int isFabulous;
        private String nickname;
        private String times;
        private String usercode;

        public int getCid() {
            return cid;
        }

        public String getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

        /**
         * Takes the count as text, so the caller must format the number; nothing here parses or
         * validates it.
         */
        public void setFabulousNum(String fabulousNum) {
            this.fabulousNum = fabulousNum;
        }

        public String getHead() {
            return head;
        }

        public int getIsFabulous() {
            return isFabulous;
        }

        public void setIsFabulous(int isFabulous) {
            this.isFabulous = isFabulous;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTimes() {
            return times;
        }

        public String getUsercode() {
            return usercode;
        }
    }

    public static class VideoInfoBean {

        private int fabulousNum;

        public int getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(int fabulousNum) {
            this.fabulousNum = fabulousNum;
        }
    }
}
