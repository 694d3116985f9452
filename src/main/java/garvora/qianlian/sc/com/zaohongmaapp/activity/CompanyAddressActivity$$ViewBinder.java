/*
 * Finds the address text field and the map icon by id and casts them into the activity's EditText
 * and ImageView fields; unbind sets both fields back to null. A missing view is reported by
 * findRequiredView using the quoted field description.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CompanyAddressActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = (EditText) finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.iv_address, "field 'ivAddress'");
    target.ivAddress = (ImageView) finder.castView(view, R.id.iv_address, "field 'ivAddress'");
  }

  @Override
  public void unbind(T target) {
    target.tvText = null;
    target.ivAddress = null;
  }
}
