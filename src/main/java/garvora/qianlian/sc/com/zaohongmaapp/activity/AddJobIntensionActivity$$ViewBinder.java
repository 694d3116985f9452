/*
 * Connects an AddJobIntensionActivity's five text fields to views found in the source by resource
 * id. It also routes clicks on five row views to the activity's single onViewClicked handler. bind
 * must run before the activity reads those fields. unbind clears only the field references and
 * leaves the click listeners attached to the views.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddJobIntensionActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.AddJobIntensionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every listed id must exist in the layout. castView then converts the found view to TextView.
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = (TextView) finder.castView(view, R.id.tv_work, "field 'tvWork'");
    view = (View) finder.findRequiredView(source, R.id.tv_work_time, "field 'tvWorkTime'");
    target.tvWorkTime = (TextView) finder.castView(view, R.id.tv_work_time, "field 'tvWorkTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.rl_status, "method 'onViewClicked'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the first one
    // has been handled, so a quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Each row gets its own listener, but all five call the same onViewClicked, which tells the
    // rows apart by view id.
    view = (View) finder.findRequiredView(source, R.id.rl_work, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_work_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_city, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_price, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the text fields are cleared here; the row listeners set in bind stay on their views.
    target.tvStatus = null;
    target.tvWork = null;
    target.tvWorkTime = null;
    target.tvCity = null;
    target.tvPrice = null;
  }
}
