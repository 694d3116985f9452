/*
 * Butter Knife binder for InterviewFragment: bind finds the recycle, refresh_layout and show_view
 * views in source and assigns them to the fragment's fields, throwing if any is missing. unbind
 * sets the same three fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class InterviewFragment$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.fragment.company.InterviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // The view found here is assigned without castView because the showView field is a plain View.
    view = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.showView = null;
  }
}
