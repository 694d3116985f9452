/*
 * Binds the fragment's three required views to its fields: showView stays a plain View, while
 * recycle and refreshLayout are cast to RecyclerView and SmartRefreshLayout. unbind sets all three
 * to null, so the fragment holds no view references once its view is gone.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class WorkExperienceFragment$$ViewBinder<T extends WorkExperienceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
