/*
 * Copies the identity-choice screen's two option panels and its next button from the layout into
 * the activity's fields. bind finds each id with a required lookup and casts it to the field's
 * type, and unbind sets the same three fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class ChooseLoginIdentityActivity$$ViewBinder<T extends ChooseLoginIdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_rencai, "field 'rlRencai'");
    target.rlRencai = finder.castView(view, R.id.rl_rencai, "field 'rlRencai'");
    view = finder.findRequiredView(source, R.id.rl_qiye, "field 'rlQiye'");
    target.rlQiye = finder.castView(view, R.id.rl_qiye, "field 'rlQiye'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override public void unbind(T target) {
    target.rlRencai = null;
    target.rlQiye = null;
    target.tvNext = null;
  }
}
