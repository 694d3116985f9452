/*
 * Connects InviteMainFragment's single pager field to its layout view and clears it in unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;

public class InviteMainFragment$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.fragment.InviteMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field if the id is missing or is not a MyViewPager.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (MyViewPager) finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
  }
}
