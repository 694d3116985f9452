/*
 * Wires the views of UpBindingPhoneNextActivity for ButterKnife. bind looks up nine required views
 * in the source by resource id, casts each one to its field type and stores it on the target.
 * unbind sets the same nine fields back to null. bind must run before the activity touches any of
 * these fields, because they start out null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class UpBindingPhoneNextActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.UpBindingPhoneNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted field name is what the failure message reports.
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    target.edPhoneYzm = finder.castView(view, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.ll_yzm, "field 'llYzm'");
    target.llYzm = finder.castView(view, R.id.ll_yzm, "field 'llYzm'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
    view = finder.findRequiredView(source, R.id.tv_erro, "field 'tvErro'");
    target.tvErro = finder.castView(view, R.id.tv_erro, "field 'tvErro'");
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tvOut'");
    target.tvOut = finder.castView(view, R.id.tv_out, "field 'tvOut'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
  }

  @Override public void unbind(T target) {
    // Clearing every field drops the activity's references to its views, so any use of them after
    // this point sees null.
    target.edPhone = null;
    target.edPhoneYzm = null;
    target.tvSend = null;
    target.llYzm = null;
    target.tvNext = null;
    target.llInput = null;
    target.tvErro = null;
    target.tvOut = null;
    target.llErro = null;
  }
}
