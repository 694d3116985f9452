/*
 * Copies the tab strip and pager views out of a layout into the activity's fields when binding,
 * looking each one up by its id, and sets both fields back to null on unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;

/**
 * Butterknife代码自动生成器
 * MyTuiJianPerSonalActivity$$ViewBinder
 */
public class MyTuiJianPerSonalActivity$$ViewBinder<T extends MyTuiJianPerSonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted text names the
    // field in that error, so a layout without these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.tablayout = null;
    target.pager = null;
  }
}
