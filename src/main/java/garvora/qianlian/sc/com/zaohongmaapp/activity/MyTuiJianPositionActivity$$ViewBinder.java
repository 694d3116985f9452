/*
 * Looks up the tab strip and pager in a layout by id and stores them in the activity's fields.
 * Unbinding sets both fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;

/**
 * Butterknife代码自动生成器
 * MyTuiJianPositionActivity$$ViewBinder
 */
public class MyTuiJianPositionActivity$$ViewBinder<T extends MyTuiJianPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if R.id.tablayout is absent. The quoted field name appears in that
    // error message.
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
