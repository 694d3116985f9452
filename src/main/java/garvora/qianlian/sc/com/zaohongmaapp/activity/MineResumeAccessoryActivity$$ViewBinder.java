/*
 * Connects the text view with id tv_work to the tvWork field of a MineResumeAccessoryActivity,
 * failing at once if that id is absent. unbind sets the field back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class MineResumeAccessoryActivity$$ViewBinder<T extends MineResumeAccessoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = finder.castView(view, R.id.tv_work, "field 'tvWork'");
  }

  @Override public void unbind(T target) {
    target.tvWork = null;
  }
}
