/*
 * Binds the six views of the comment form to the activity's fields: the rating bar, the job label
 * and its row, the work-time label and its row, and the text input. Each id is looked up with
 * findRequiredView, so a layout that lacks any of them fails the bind, and castView checks the
 * view type before each assignment. unbind nulls every field so the activity stops holding the
 * views.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class InputCommentActivity$$ViewBinder<T extends InputCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = (RatingBar) finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = (TextView) finder.castView(view, R.id.tv_work, "field 'tvWork'");
    view = finder.findRequiredView(source, R.id.rl_work, "field 'rlWork'");
    target.rlWork = (RelativeLayout) finder.castView(view, R.id.rl_work, "field 'rlWork'");
    view = finder.findRequiredView(source, R.id.tv_work_time, "field 'tvWorkTime'");
    target.tvWorkTime = (TextView) finder.castView(view, R.id.tv_work_time, "field 'tvWorkTime'");
    view = finder.findRequiredView(source, R.id.rl_work_time, "field 'rlWorkTime'");
    target.rlWorkTime = (RelativeLayout) finder.castView(view, R.id.rl_work_time, "field 'rlWorkTime'");
    view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
    target.edText = (EditText) finder.castView(view, R.id.ed_text, "field 'edText'");
  }

  @Override
  public void unbind(T target) {
    target.ratingbar = null;
    target.tvWork = null;
    target.rlWork = null;
    target.tvWorkTime = null;
    target.rlWorkTime = null;
    target.edText = null;
  }
}
