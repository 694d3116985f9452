/*
 * Holds a list of JZ entries plus a job-intention bean whose only content is an intentionStr
 * string. Each entry has an int id and status, price, time and title strings, and a params list of
 * strings.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class JZListBean {

    /**
     * Null when absent, so check it before calling getIntentionStr.
     */
    private JobIntentionBean jobIntention;
    private List<ListBean> list;

    public JobIntentionBean getJobIntention() {
        return jobIntention;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class JobIntentionBean {

        private String intentionStr;

        public String getIntentionStr() {
            return intentionStr;
        }
    }

    /**
     * One part-time job in a list.
     */
    public static class ListBean {

        private int id;
        /**
         * A list of plain strings with no fixed length; the getter returns the stored list.
         */
        private List<String> params;
        private String priceStr;
        private int status;
        private String time;
        private String title;

        public int getId() {
            return id;
        }

        public List<String> getParams() {
            return params;
        }

        public String getPriceStr() {
            return priceStr;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
