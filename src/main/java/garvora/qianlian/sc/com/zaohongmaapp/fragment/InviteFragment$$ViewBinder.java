/*
 * Connects InviteFragment's pager, tab strip, work bar and its label to views in the layout,
 * casting each to its field type, and nulls all four again in unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;

public class InviteFragment$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.fragment.InviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes the lookup fail with an error that names the
    // quoted field.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (MyViewPager) finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.rl_work, "field 'rlWork'");
    target.rlWork = (RelativeLayout) finder.castView(view, R.id.rl_work, "field 'rlWork'");
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = (TextView) finder.castView(view, R.id.tv_work, "field 'tvWork'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment release its views when its view is destroyed.
    target.pager = null;
    target.tablayout = null;
    target.rlWork = null;
    target.tvWork = null;
  }
}
