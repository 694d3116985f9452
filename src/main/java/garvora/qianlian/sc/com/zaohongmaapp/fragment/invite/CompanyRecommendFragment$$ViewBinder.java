/*
 * Binds the three views a CompanyRecommendFragment declares. bind looks each one up by id in the
 * source, and ButterKnife's findRequiredView fails if the id is absent. It then casts the list and
 * the refresh view to their field types. unbind nulls the same fields, so the fragment keeps no
 * view references after teardown.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CompanyRecommendFragment$$ViewBinder<T extends CompanyRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Clears exactly the fields bind sets, so a field added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
