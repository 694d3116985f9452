/*
 * Fills the seven view fields of a LtRemarkDetailsActivity from a layout root and clears them
 * again. bind looks up each id with findRequiredView, whose quoted text names the field in the
 * error raised when that view is absent, and castView turns the found view into the field's
 * declared type. unbind sets every field back to null so the target stops holding the views.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class LtRemarkDetailsActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.LtRemarkDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the root that is searched; ButterKnife.bind(this) passes the activity itself.
   * Fields are filled in order, so a missing id stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_str, "field 'tvStr'");
    target.tvStr = finder.castView(view, R.id.tv_str, "field 'tvStr'");
    view = finder.findRequiredView(source, R.id.tv_compnay_name, "field 'tvCompnayName'");
    target.tvCompnayName = finder.castView(view, R.id.tv_compnay_name, "field 'tvCompnayName'");
    view = finder.findRequiredView(source, R.id.rl_hr, "field 'rlHr'");
    target.rlHr = finder.castView(view, R.id.rl_hr, "field 'rlHr'");
    view = finder.findRequiredView(source, R.id.iv_edt, "field 'ivEdt'");
    target.ivEdt = finder.castView(view, R.id.iv_edt, "field 'ivEdt'");
  }

  /**
   * Only the field references are dropped; click listeners set on these views are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.tvRemark = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvStr = null;
    target.tvCompnayName = null;
    target.rlHr = null;
    target.ivEdt = null;
  }
}
