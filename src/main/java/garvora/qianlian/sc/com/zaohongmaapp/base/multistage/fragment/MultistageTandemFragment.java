/*
 * Extends the user-home multistage fragment so that one extra page-change listener is attached to
 * its pager each time the view is built. The static create makes a fresh instance and hands it the
 * tandem bean and the listener; onCreateView then takes the view from super, finds the pager in it
 * and registers the listener.
 */
package garvora.qianlian.sc.com.zaohongmaapp.base.multistage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.multistage.bean.MultistageTandemBean;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.UserHomeMultistageTandemFragment;

/**
 * The multistage pager of UserHomeMultistageTandemFragment, with a page listener kept per instance.
 */
public class MultistageTandemFragment extends UserHomeMultistageTandemFragment {

    private ViewPager.OnPageChangeListener listener;

    public static MultistageTandemFragment create(MultistageTandemBean tandemBean, ViewPager.OnPageChangeListener listener) {
        MultistageTandemFragment fragment = new MultistageTandemFragment();
        fragment.setTandemBean(tandemBean);
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A null listener is allowed and just skips registration. Otherwise the view from super
        // must hold a ViewPager under this id, or the lookup or the cast fails.
        if (listener != null) {
            ((ViewPager) view.findViewById(R.id.vp_fragment)).addOnPageChangeListener(listener);
        }
        return view;
    }
}
