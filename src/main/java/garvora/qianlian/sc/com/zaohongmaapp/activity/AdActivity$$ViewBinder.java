/*
 * Finds the ad image and the countdown text of an AdActivity by resource id and casts each into
 * the target's field. unbind clears both fields to null. bind must run before the activity uses
 * them.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.iv_daojishi, "field 'ivDaojishi'");
    target.ivDaojishi = finder.castView(view, R.id.iv_daojishi, "field 'ivDaojishi'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.ivDaojishi = null;
  }
}
