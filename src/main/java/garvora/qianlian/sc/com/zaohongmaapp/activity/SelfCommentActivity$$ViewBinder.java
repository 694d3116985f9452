/*
 * Binds the ed_text view of the comment screen to the activity's edText field as an EditText, and
 * unbind sets that field back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class SelfCommentActivity$$ViewBinder<T extends SelfCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
    target.edText = (EditText) finder.castView(view, R.id.ed_text, "field 'edText'");
  }

  @Override
  public void unbind(T target) {
    target.edText = null;
  }
}
