/*
 * Generated ButterKnife binder for CommentFragment: bind looks up the list, refresh layout and
 * placeholder view by resource id in the source, casts the first two to their field types and
 * assigns all three; unbind nulls the same three fields.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    // showView is declared as a plain View, so it is assigned without a cast.
    target.showView = view;
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.showView = null;
  }
}
