/*
 * Connects the activity's three view fields to views looked up by resource id, and clears them
 * again on unbind. bind finds each id as a required view and casts it to the field's type before
 * assigning it. A layout that lacks one of these ids therefore fails inside bind, not later when
 * the field is used.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class MoreCompanyCommentListActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.MoreCompanyCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = (RelativeLayout) finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
  }

  /**
   * Only these three fields are set to null; any code that reads them on the target after unbind
   * sees null.
   */
  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.rlBottom = null;
  }
}
