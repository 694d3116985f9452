/*
 * Generated ButterKnife binder that looks up the three views AnonymityFragment needs by id, throws
 * with a message naming the field when one is missing, and sets the fields back to null on unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AnonymityFragment$$ViewBinder<T extends AnonymityFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;

    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    // castView converts each view to the field's declared type; showView is a plain View and needs
    // no cast.
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");

    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");

  }

  @Override public void unbind(T target) {

    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;

  }
}
