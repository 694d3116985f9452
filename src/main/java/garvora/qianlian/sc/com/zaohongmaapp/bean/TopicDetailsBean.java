/*
 * Holds an info part with four strings: background, popularity, total and title. ListBean is a
 * separate nested type that keeps comment_num and id as Strings, with comment_num settable.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class TopicDetailsBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String background;
        private String popularity;
        private String total;
        private String title;

        public String getBackground() {
            return background;
        }

        public String getPopularity() {
            return popularity;
        }

        public String getTotal() {
            return total;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ListBean {

        private String comment_num;
        private String id;

        public String getComment_num() {
            return comment_num;
        }

        /**
         * Takes the count as text, so a caller updating it must format the number itself.
         */
        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getId() {
            return id;
        }
    }
}
