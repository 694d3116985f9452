/*
 * Binds the twelve views of the company-info screen into the @Bind fields of CompanyInfoActivity
 * and clears them again. bind runs from ButterKnife.bind(this) in the activity's onActivityCreate,
 * after setContentView, so every id can be looked up in the inflated layout. unbind sets the same
 * fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * The type parameter is T extends CompanyInfoActivity, so bind can assign the activity's
 * package-visible fields, or a subclass's, directly without reflection.
 */
public class CompanyInfoActivity$$ViewBinder<T extends CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming "field 'ivHead'" if the id is not found in
    // source, so every id listed here must exist in the layout. castView then reports a wrong view
    // type using the same description.
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = (View) finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = (RelativeLayout) finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = (RelativeLayout) finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = (View) finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = (TextView) finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = (View) finder.findRequiredView(source, R.id.rl_size, "field 'rlSize'");
    target.rlSize = (RelativeLayout) finder.castView(view, R.id.rl_size, "field 'rlSize'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = (RelativeLayout) finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_fl, "field 'tvFl'");
    target.tvFl = (TextView) finder.castView(view, R.id.tv_fl, "field 'tvFl'");
    view = (View) finder.findRequiredView(source, R.id.rl_fl, "field 'rlFl'");
    target.rlFl = (RelativeLayout) finder.castView(view, R.id.rl_fl, "field 'rlFl'");
    view = (View) finder.findRequiredView(source, R.id.tv_js, "field 'tvJs'");
    target.tvJs = (TextView) finder.castView(view, R.id.tv_js, "field 'tvJs'");
    view = (View) finder.findRequiredView(source, R.id.rl_js, "field 'rlJs'");
    target.rlJs = (RelativeLayout) finder.castView(view, R.id.rl_js, "field 'rlJs'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind set is cleared here. The activity sees null views until bind runs
    // again.
    target.ivHead = null;
    target.rlHead = null;
    target.tvName = null;
    target.rlName = null;
    target.tvSize = null;
    target.rlSize = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvFl = null;
    target.rlFl = null;
    target.tvJs = null;
    target.rlJs = null;
  }
}
