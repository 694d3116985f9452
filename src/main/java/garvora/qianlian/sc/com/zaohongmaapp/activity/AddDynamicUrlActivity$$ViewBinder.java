/*
 * Binds the activity's URL EditText from the layout id ed_url into the target's edUrl field,
 * failing when the view is absent, and clears that reference again on unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddDynamicUrlActivity$$ViewBinder<T extends AddDynamicUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_url, "field 'edUrl'");
    target.edUrl = finder.castView(view, R.id.ed_url, "field 'edUrl'");
  }

  @Override public void unbind(T target) {
    target.edUrl = null;
  }
}
