/*
 * Binds the activity's recycle list and tvTag text view from the inflated layout by their ids, and
 * on unbind clears both fields so the activity no longer holds its views.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddPositionTagActivity$$ViewBinder<T extends AddPositionTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout missing either id fails during binding instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.tvTag = null;
  }
}
