/*
 * Wraps a list of feed items. ListBean is the core item type, which CirclesDetailBean.DyListBean
 * and DynamicDetailsBean.DetailsBean extend. Nearly all item values are Strings, counts and ids
 * included, while topicId is an int. Images come both as a URL list and as a list of width/height
 * pairs. Only comment_num, praise and praise_num can be changed after creation, and
 * getShow_all_text is the one getter that does more than return its field.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class DynamicListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One feed item (dynamic, article or video); the other feed beans reuse it.
     */
    public static class ListBean {

        /**
         * The three action_ strings have no logic tying them together, so any of them can be null
         * on its own.
         */
        private String action_id;
        private String action_type;
        private String action_url;
        private String auth_icon;
        /**
         * Counts here are Strings, so code that changes them must parse and format them, and
         * non-numeric text fails at that step.
         */
        private String comment_num;
        private String company_id;
        private String company_name;
        private String company_people_num;
        private String company_url;
        private String content;
        private String icon_url;
        private String id;
        /**
         * images_info holds width/height pairs. Nothing in this class checks that it matches
         * images in length or order.
         */
        private List<String> images;
        private List<ImagesInfoBean> images_info;
        private String name;
        private String position;
        /**
         * praise is a String here, while the comment beans use an int under the same name.
         */
        private String praise;
        private String praise_num;
        private String share_num;
        private String show_all_text;
        private SiteDataBean siteData;
        /**
         * The only int among the item's scalar fields, so a missing value reads as 0 rather than
         * null.
         */
        private int topicId;
        private String topicName;
        private String type;
        private UrlDataBean urlData;
        private String usercode;

        public String getAction_id() {
            return action_id;
        }

        public String getAction_type() {
            return action_type;
        }

        public String getAction_url() {
            return action_url;
        }

        public String getAuth_icon() {
            return auth_icon;
        }

        public String getComment_num() {
            return comment_num;
        }

        /**
         * Stores the string as given, with no parsing or range check.
         */
        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_people_num() {
            return company_people_num;
        }

        public String getCompany_url() {
            return company_url;
        }

        public String getContent() {
            return content;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getId() {
            return id;
        }

        public List<String> getImages() {
            return images;
        }

        public List<ImagesInfoBean> getImages_info() {
            return images_info;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getShare_num() {
            return share_num;
        }

        /** A row without the suffix gets "", so content + suffix never reads "null". */
        public String getShow_all_text() {
            // Example: with show_all_text null, content "Hi" plus this result is "Hi". A non-null
            // value is returned untouched.
            return show_all_text == null ? "" : show_all_text;
        }

        public SiteDataBean getSiteData() {
            return siteData;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getType() {
            return type;
        }

        public UrlDataBean getUrlData() {
            return urlData;
        }

        public String getUsercode() {
            return usercode;
        }

        public static class ImagesInfoBean {

            /**
             * Both values are ints and read 0 when absent, so any aspect ratio taken from them
             * needs a guard against division by zero.
             */
            private int width;
            private int height;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

        public static class SiteDataBean {

            private String address;
            /**
             * These coordinates are Strings and need parsing before any numeric use.
             */
            private String latitude;
            private String longitude;

            public String getAddress() {
                return address;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }

        public static class UrlDataBean {

            /**
             * Three plain strings read through getters; the bean has no setters.
             */
            private String url;
            private String url_img;
            private String url_title;

            public String getUrl() {
                return url;
            }

            public String getUrl_img() {
                return url_img;
            }

            public String getUrl_title() {
                return url_title;
            }
        }
    }
}
