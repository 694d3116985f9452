/*
 * Binds the three views of the recommended-positions screen into the activity's fields by resource
 * id and clears them again on unbind. Each lookup uses findRequiredView, which throws with the
 * given field description if the id is missing from the inflated layout, so bind must run after
 * the layout is set.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class TuiJianPositionActivity$$ViewBinder<T extends TuiJianPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    // show_view is stored as a plain View, so it needs no castView type check.
    target.showView = view;
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity keeps no references to views after unbinding.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
