/*
 * Finds the required frame container in the inflated layout and stores it in the activity's frame
 * field. unbind sets that field back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class FragmentBoxActivity$$ViewBinder<T extends FragmentBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
  }

  @Override
  public void unbind(T target) {
    target.frame = null;
  }
}
