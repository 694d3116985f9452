/*
 * Connects LoginActivity's seven view fields to its layout. bind looks each view up by resource ID
 * through the Finder, casts it to the field's type and assigns it, and unbind sets the same fields
 * back to null. ButterKnife.bind and ButterKnife.unbind in the activity drive these two calls, so
 * a field added with @Bind must appear in both methods.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is not in the layout,
    // so a missing view stops binding instead of leaving the field null.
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
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
    view = finder.findRequiredView(source, R.id.tv_aguree, "field 'tvAguree'");
    target.tvAguree = finder.castView(view, R.id.tv_aguree, "field 'tvAguree'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references stops the activity fields from holding views once the screen is
    // gone.
    target.edPhone = null;
    target.ivDel = null;
    target.edCode = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.ivWechat = null;
    target.tvAguree = null;
  }
}
