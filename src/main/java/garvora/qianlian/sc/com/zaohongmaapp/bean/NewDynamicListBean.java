/*
 * Groups three lists: entries with an image, an int atype, a target and a title; items inheriting
 * all of DynamicListBean.ListBean; and entries with an id, title, cover and introduction. No type
 * here has a setter or constructor, so each list is null until filled reflectively and is returned
 * without copying.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class NewDynamicListBean {

    private List<ByAdvertisBean> byAdvertis;
    private List<DyListBean> dyList;
    private List<HotTopicBean> hotTopic;

    public List<ByAdvertisBean> getByAdvertis() {
        return byAdvertis;
    }

    public List<DyListBean> getDyList() {
        return dyList;
    }

    public List<HotTopicBean> getHotTopic() {
        return hotTopic;
    }

    public static class ByAdvertisBean {

        private String ad_img;
        private int atype;
        private String target;
        private String title;

        public String getAd_img() {
            return ad_img;
        }

        public int getAtype() {
            return atype;
        }

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Adds no members; it is a distinct nested type over DynamicListBean.ListBean.
     */
    public static class DyListBean extends DynamicListBean.ListBean {
    }

    public static class HotTopicBean {

        private int id;
        private String title;
        private String cover;
        private String introduction;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
