/*
 * Connects LoginBindingPhoneActivity to its layout: bind looks up five required views by id (two
 * edit fields, an image and two text views), casts each to its field type and stores it on the
 * activity. unbind nulls the same five fields. No click listeners are attached here, because the
 * activity registers its own in initView.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class LoginBindingPhoneActivity$$ViewBinder<T extends LoginBindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
  }

  /**
   * This method must mirror the field list in bind. A field added there but not here would keep
   * its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.edPhone = null;
    target.ivDel = null;
    target.edCode = null;
    target.tvGetCode = null;
    target.tvLogin = null;
  }
}
