/*
 * Fills the five text fields of InterviewDetailsActivity from its layout in bind and sets them
 * back to null in unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class InterviewDetailsActivity$$ViewBinder<T extends InterviewDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in source and is cast to the TextView field it feeds. The quoted name
   * identifies the field if the lookup or the cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
  }

  /**
   * Clears the same five fields that bind set. Keep both lists in step when fields change.
   */
  @Override
  public void unbind(T target) {
    target.tvTime = null;
    target.tvAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvInfo = null;
  }
}
