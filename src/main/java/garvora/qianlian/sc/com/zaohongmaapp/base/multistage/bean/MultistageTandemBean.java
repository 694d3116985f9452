/*
 * Carries what a multistage pager shows: one head/title bean and a list of pages. Both setters
 * return this, so a caller can build the whole bean in one chained expression.
 */
package garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean;

import java.util.ArrayList;

/**
 * Content of a multistage pager: the head/title bean and the pages.
 */
public class MultistageTandemBean {

    private HeadTitleFragmentAndListenerBean titleBean;
    private ArrayList<FragmentAndNavigationBean> navigationBeans;

    public HeadTitleFragmentAndListenerBean getTitleBean() {
        return titleBean;
    }

    /**
     * Returns this instead of void so calls can chain; a null argument is stored as given, with no
     * check.
     */
    public MultistageTandemBean setTitleBean(HeadTitleFragmentAndListenerBean titleBean) {
        this.titleBean = titleBean;
        return this;
    }

    public ArrayList<FragmentAndNavigationBean> getNavigationBeans() {
        return navigationBeans;
    }

    public MultistageTandemBean setNavigationBeans(ArrayList<FragmentAndNavigationBean> navigationBeans) {
        this.navigationBeans = navigationBeans;
        return this;
    }
}
