/*
 * Pairs a topic header with a list of feed items for one circle. The items reuse
 * DynamicListBean.ListBean through an empty subclass, and the item list is the only part that can
 * be replaced.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class CirclesDetailBean {

    private List<DyListBean> dyList;
    private TopicHeadBean topicHead;

    public List<DyListBean> getDyList() {
        return dyList;
    }

    public void setDyList(List<DyListBean> dyList) {
        this.dyList = dyList;
    }

    public TopicHeadBean getTopicHead() {
        return topicHead;
    }

    /**
     * Adds nothing of its own, so it keeps every field and getter of the shared feed item,
     * including the empty-string fallback of getShow_all_text.
     */
    public static class DyListBean extends DynamicListBean.ListBean {
    }

    public static class TopicHeadBean {

        private String background;
        private int is_join;
        private String title;
        private String browse_total;
        private String topic_total;

        public String getBackground() {
            return background;
        }

        public int getIs_join() {
            return is_join;
        }

        public String getTitle() {
            return title;
        }

        public String getBrowse_total() {
            return browse_total;
        }

        public String getTopic_total() {
            return topic_total;
        }
    }
}
