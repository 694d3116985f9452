/*
 * Connects the five views used by MyCompanyActivity, which are two rows and their text views plus
 * the leave button, to its fields. bind finds each id with findRequiredView, which names the
 * missing field on failure, and castView casts it to TextView or RelativeLayout. unbind sets every
 * field back to null, so the activity holds no view references after unbinding.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class MyCompanyActivity$$ViewBinder<T extends MyCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_zl, "field 'tvZl'");
    target.tvZl = (TextView) finder.castView(view, R.id.tv_zl, "field 'tvZl'");
    view = (View) finder.findRequiredView(source, R.id.rl_zl, "field 'rlZl'");
    target.rlZl = (RelativeLayout) finder.castView(view, R.id.rl_zl, "field 'rlZl'");
    view = (View) finder.findRequiredView(source, R.id.tv_cy, "field 'tvCy'");
    target.tvCy = (TextView) finder.castView(view, R.id.tv_cy, "field 'tvCy'");
    view = (View) finder.findRequiredView(source, R.id.rl_cy, "field 'rlCy'");
    target.rlCy = (RelativeLayout) finder.castView(view, R.id.rl_cy, "field 'rlCy'");
    view = (View) finder.findRequiredView(source, R.id.tv_out, "field 'tvOut'");
    target.tvOut = (TextView) finder.castView(view, R.id.tv_out, "field 'tvOut'");
  }

  @Override
  public void unbind(T target) {
    target.tvZl = null;
    target.rlZl = null;
    target.tvCy = null;
    target.rlCy = null;
    target.tvOut = null;
  }
}
