/*
 * Binds the five views of the phone-rebinding screen into the activity's fields and clears them on
 * unbind. Each id is found with findRequiredView, which throws with the given field description
 * when the id is missing. castView then checks the view against the field's type before it is
 * assigned.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class UpBindingPhoneActivity$$ViewBinder<T extends UpBindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    // ed_phone is cast to TextView, matching the field type; the activity only puts the masked
    // number into it.
    target.edPhone = (TextView) finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = (View) finder.findRequiredView(source, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    target.edPhoneYzm = (EditText) finder.castView(view, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = (View) finder.findRequiredView(source, R.id.ll_yzm, "field 'llYzm'");
    target.llYzm = (LinearLayout) finder.castView(view, R.id.ll_yzm, "field 'llYzm'");
    view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled on unbind, so the activity holds no views from the old layout.
    target.edPhone = null;
    target.edPhoneYzm = null;
    target.tvSend = null;
    target.llYzm = null;
    target.tvNext = null;
  }
}
