/*
 * Connects the activity's edText field to the layout view with id ed_text in bind, and sets it
 * back to null in unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddSelfCommentActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.AddSelfCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no ed_text view, so the field is never left
    // unset after bind.
    view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
    target.edText = finder.castView(view, R.id.ed_text, "field 'edText'");
  }

  @Override
  public void unbind(T target) {
    target.edText = null;
  }
}
