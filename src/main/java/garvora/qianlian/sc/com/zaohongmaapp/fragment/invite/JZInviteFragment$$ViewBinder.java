/*
 * Binds the four views of JZInviteFragment's layout (the MyViewPager, the TabLayout, the work bar
 * and its text) onto the fragment's fields, casting each to its declared type, and unbind sets all
 * four back to null. findRequiredView fails when one of the ids is missing from the layout, naming
 * the field in its message.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.invite;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.MyViewPager;

public class JZInviteFragment$$ViewBinder<T extends JZInviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.rl_work, "field 'rlWork'");
    target.rlWork = finder.castView(view, R.id.rl_work, "field 'rlWork'");
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = finder.castView(view, R.id.tv_work, "field 'tvWork'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.tablayout = null;
    target.rlWork = null;
    target.tvWork = null;
  }
}
