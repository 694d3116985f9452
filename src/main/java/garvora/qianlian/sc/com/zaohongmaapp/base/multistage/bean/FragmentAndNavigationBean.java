package garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean;

import android.support.v4.app.Fragment;

/**
 * One page of a multistage pager: its tab name and its fragment.
 */
public class FragmentAndNavigationBean {

    private String name;
    private Fragment fragment;

    public static FragmentAndNavigationBean create(String name, Fragment fragment) {
        FragmentAndNavigationBean bean = new FragmentAndNavigationBean();
        bean.name = name;
        bean.fragment = fragment;
        return bean;
    }

    public String getName() {
        return name;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
