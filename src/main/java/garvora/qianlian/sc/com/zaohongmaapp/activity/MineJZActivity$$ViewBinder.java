/*
 * Connects MineJZActivity's tablayout and pager fields to their layout views. Each view is cast to
 * its field type, and the field name is reported if a view is missing or of the wrong type; unbind
 * sets both fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;

public class MineJZActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.MineJZActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = (View) finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (MyViewPager) finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Clearing the fields lets the activity drop its references to the view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.pager = null;
  }
}
