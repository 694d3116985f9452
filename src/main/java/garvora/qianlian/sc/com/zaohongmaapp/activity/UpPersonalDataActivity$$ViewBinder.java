/*
 * Wires UpPersonalDataActivity's two views for ButterKnife. bind finds the text field and the
 * close image by resource id, failing if either is absent, and casts them into their fields, while
 * unbind nulls both.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class UpPersonalDataActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.UpPersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_up_text, "field 'edUpText'");
    target.edUpText = finder.castView(view, R.id.ed_up_text, "field 'edUpText'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * After unbind the activity must not touch either field.
   */
  @Override public void unbind(T target) {
    target.edUpText = null;
    target.ivClose = null;
  }
}
