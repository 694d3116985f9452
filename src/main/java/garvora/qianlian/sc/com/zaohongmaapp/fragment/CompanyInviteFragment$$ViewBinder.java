/*
 * Binds CompanyInviteFragment's pager, tab layout, work row and work label to their views by id
 * using ButterKnife, casting each to its field type, and nulls all four in unbind so the fragment
 * drops its view references.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;

public class CompanyInviteFragment$$ViewBinder<T extends CompanyInviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with that
    // id, so every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.rl_work, "field 'rlWork'");
    target.rlWork = finder.castView(view, R.id.rl_work, "field 'rlWork'");
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = finder.castView(view, R.id.tv_work, "field 'tvWork'");
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.tablayout = null;
    target.rlWork = null;
    target.tvWork = null;
  }
}
