/*
 * Connects CompanyDetailsActivity's frame container and bottom button to its layout. bind requires
 * both views to be found by resource id and casts them into the fields. unbind clears both fields.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CompanyDetailsActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.CompanyDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = (FrameLayout) finder.castView(view, R.id.frame, "field 'frame'");
    view = (View) finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
  }

  @Override
  public void unbind(T target) {
    target.frame = null;
    target.tvBtn = null;
  }
}
