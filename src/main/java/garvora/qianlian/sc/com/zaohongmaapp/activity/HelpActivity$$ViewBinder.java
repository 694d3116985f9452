/*
 * Finds the views with ids parent, rl_msg and rl_call in the source, checks each against its field
 * type and stores them in the activity. findRequiredView fails on a missing id, so the layout must
 * contain all three. unbind nulls all three fields so the activity releases the views.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    target.rlMsg = (RelativeLayout) finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
    view = finder.findRequiredView(source, R.id.rl_call, "field 'rlCall'");
    target.rlCall = (RelativeLayout) finder.castView(view, R.id.rl_call, "field 'rlCall'");
  }

  @Override
  public void unbind(T target) {
    target.parent = null;
    target.rlMsg = null;
    target.rlCall = null;
  }
}
