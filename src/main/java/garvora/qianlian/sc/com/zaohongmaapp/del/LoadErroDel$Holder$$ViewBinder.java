/*
 * Binds LoadErroDel.Holder's tv_refresh field to the view with id tv_refresh via ButterKnife,
 * failing with the quoted field name if the view is missing, and clears the field in unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class LoadErroDel$Holder$$ViewBinder<T extends LoadErroDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh'");
    target.tv_refresh = finder.castView(view, R.id.tv_refresh, "field 'tv_refresh'");
  }

  @Override
  public void unbind(T target) {
    target.tv_refresh = null;
  }
}
