/*
 * Holds a wages chart and a list of positions. Each position has averageValue, position and staff
 * strings.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class CompanyHomeWagesInfoBean {

    private ChartBean chart;
    private List<PositionListBean> positionList;

    public ChartBean getChart() {
        return chart;
    }

    public List<PositionListBean> getPositionList() {
        return positionList;
    }

    /**
     * An empty subclass of the review chart, so it has the same arr list of title/number pairs and
     * the same difficulty string.
     */
    public static class ChartBean extends CompanyCommentBean.ChartBean {
    }

    public static class PositionListBean {

        /**
         * A String, so it must be parsed before values can be compared.
         */
        private String averageValue;
        private String position;
        private String staff;

        public String getAverageValue() {
            return averageValue;
        }

        public String getPosition() {
            return position;
        }

        public String getStaff() {
            return staff;
        }
    }
}
