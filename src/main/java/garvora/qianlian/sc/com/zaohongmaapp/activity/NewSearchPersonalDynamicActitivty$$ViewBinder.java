/*
 * Binds the navigation tab strip and the fragment pager from a layout into the activity's fields
 * by id, and sets both back to null on unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * Butterknife代码自动生成器
 * NewSearchPersonalDynamicActitivty$$ViewBinder
 */
public class NewSearchPersonalDynamicActitivty$$ViewBinder<T extends NewSearchPersonalDynamicActitivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when tl_navigation is missing, naming tlNavigation in the message.
    // The pager lookup below behaves the same way.
    view = finder.findRequiredView(source, R.id.tl_navigation, "field 'tlNavigation'");
    target.tlNavigation = finder.castView(view, R.id.tl_navigation, "field 'tlNavigation'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
    target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
  }

  @Override public void unbind(T target) {
    target.tlNavigation = null;
    target.vpFragment = null;
  }
}
