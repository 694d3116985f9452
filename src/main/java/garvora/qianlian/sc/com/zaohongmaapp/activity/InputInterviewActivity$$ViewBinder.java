/*
 * Connects the six views InputInterviewActivity uses. Each is looked up by resource ID in the
 * given source and cast to its field's type, and unbind clears those fields again.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class InputInterviewActivity$$ViewBinder<T extends InputInterviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a missing ID fails at once with the quoted
   * field name in the error instead of leaving a null field. castView likewise fails if the view
   * is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rongyi, "field 'tvRongyi'");
    target.tvRongyi = finder.castView(view, R.id.tv_rongyi, "field 'tvRongyi'");
    view = finder.findRequiredView(source, R.id.tv_yiban, "field 'tvYiban'");
    target.tvYiban = finder.castView(view, R.id.tv_yiban, "field 'tvYiban'");
    view = finder.findRequiredView(source, R.id.tv_hennan, "field 'tvHennan'");
    target.tvHennan = finder.castView(view, R.id.tv_hennan, "field 'tvHennan'");
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = finder.castView(view, R.id.tv_work, "field 'tvWork'");
    view = finder.findRequiredView(source, R.id.rl_work, "field 'rlWork'");
    target.rlWork = finder.castView(view, R.id.rl_work, "field 'rlWork'");
    view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
    target.edText = finder.castView(view, R.id.ed_text, "field 'edText'");
  }

  /**
   * Sets the same six fields back to null.
   */
  @Override public void unbind(T target) {
    target.tvRongyi = null;
    target.tvYiban = null;
    target.tvHennan = null;
    target.tvWork = null;
    target.rlWork = null;
    target.edText = null;
  }
}
