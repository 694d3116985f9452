/*
 * Generated ButterKnife binder for TuiJianPersonalActivity. bind looks up the three annotated
 * views in the source by id, casts them where needed, and assigns them to the target's fields.
 * unbind nulls those fields. findRequiredView fails when an id is missing from the inflated
 * layout.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class TuiJianPersonalActivity$$ViewBinder<T extends TuiJianPersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these references lets the activity stop holding its views after unbind.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
