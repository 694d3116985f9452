/*
 * Connects the tab strip and the pager of a MinePostResumeByLtActivity to its fields by id and
 * casts each to the declared type. unbind sets both fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;

public class MinePostResumeByLtActivity$$ViewBinder<T extends MinePostResumeByLtActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, the lookup fails at once and names the field from the quoted text,
    // instead of leaving tablayout null.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Clearing the fields releases the activity's hold on views that are no longer shown.
   */
  @Override public void unbind(T target) {
    target.tablayout = null;
    target.pager = null;
  }
}
