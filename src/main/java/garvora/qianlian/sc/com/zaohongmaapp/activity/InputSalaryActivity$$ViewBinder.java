/*
 * Connects the text field, job label and job row of InputSalaryActivity by resource ID, failing at
 * bind time if any is missing or of the wrong type, and nulls them on unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class InputSalaryActivity$$ViewBinder<T extends InputSalaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
    target.edText = finder.castView(view, R.id.ed_text, "field 'edText'");
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = finder.castView(view, R.id.tv_work, "field 'tvWork'");
    view = finder.findRequiredView(source, R.id.rl_work, "field 'rl_work'");
    target.rl_work = finder.castView(view, R.id.rl_work, "field 'rl_work'");
  }

  /**
   * Clears the three references set in bind.
   */
  @Override public void unbind(T target) {
    target.edText = null;
    target.tvWork = null;
    target.rl_work = null;
  }
}
