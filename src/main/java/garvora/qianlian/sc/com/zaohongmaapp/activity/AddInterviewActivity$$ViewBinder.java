/*
 * Connects AddInterviewActivity's six interview-form views to their layout ids: the name, phone,
 * address and info text fields, the time label and the tappable time row. Each lookup is required,
 * so a missing id makes binding fail, and unbind nulls every field again.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddInterviewActivity$$ViewBinder<T extends AddInterviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id only labels the field in the error raised when the
   * view is missing or cannot be cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.ed_address, "field 'edAddress'");
    target.edAddress = finder.castView(view, R.id.ed_address, "field 'edAddress'");
    view = finder.findRequiredView(source, R.id.ed_info, "field 'edInfo'");
    target.edInfo = finder.castView(view, R.id.ed_info, "field 'edInfo'");
  }

  /**
   * Dropping the view references here lets them be released once the screen is torn down.
   */
  @Override public void unbind(T target) {
    target.edName = null;
    target.tvTime = null;
    target.rlTime = null;
    target.edPhone = null;
    target.edAddress = null;
    target.edInfo = null;
  }
}
