/*
 * Copies views from the inflated layout into the five status widgets of
 * CertificationStatusActivity, and clears them again later. bind looks up each id with
 * findRequiredView, which fails when the id is absent, and then casts the view to the field's
 * type. unbind sets the same fields to null, so the widgets are no longer held by the activity.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CertificationStatusActivity$$ViewBinder<T extends CertificationStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up and assigned in turn, so a failure on one id leaves the fields after it
    // unset.
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tvUp'");
    target.tvUp = finder.castView(view, R.id.tv_up, "field 'tvUp'");
    view = finder.findRequiredView(source, R.id.tv_back_sq, "field 'tvBackSq'");
    target.tvBackSq = finder.castView(view, R.id.tv_back_sq, "field 'tvBackSq'");
  }

  @Override
  public void unbind(T target) {
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvReason = null;
    target.tvUp = null;
    target.tvBackSq = null;
  }
}
