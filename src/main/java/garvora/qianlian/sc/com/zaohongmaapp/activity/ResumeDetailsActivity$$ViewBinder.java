/*
 * Wires the resume details screen's views to the activity. bind looks up each of the nineteen
 * annotated fields by resource id in the given source and assigns it to the target. unbind nulls
 * the same fields so the activity stops referencing its views. The quoted field names are used
 * only in error messages, so they should match the activity's fields for a failure to point at the
 * right one.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * The type bound lets bind and unbind write the activity's package-private fields directly, which
 * requires this class to sit in the activity's package.
 */
public class ResumeDetailsActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.ResumeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is consumed by the cast on the
    // following line before the next lookup overwrites it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout missing
    // any of these ids fails binding at the first absent one.
    view = finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
    target.llBar2 = finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.iv_right_thr2, "field 'ivRightThr2'");
    target.ivRightThr2 = finder.castView(view, R.id.iv_right_thr2, "field 'ivRightThr2'");
    view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
    target.ivRightSec2 = finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
    view = finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
    target.ivRight2 = finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
    view = finder.findRequiredView(source, R.id.bar_line, "field 'barLine'");
    // barLine is declared as a plain View, so the found view is stored without a cast.
    target.barLine = view;
    view = finder.findRequiredView(source, R.id.title_bar2, "field 'titleBar2'");
    target.titleBar2 = finder.castView(view, R.id.title_bar2, "field 'titleBar2'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl_1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.rl_2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl_2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.rl_3, "field 'rl3'");
    target.rl3 = finder.castView(view, R.id.rl_3, "field 'rl3'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.rl_22, "field 'rl22'");
    target.rl22 = finder.castView(view, R.id.rl_22, "field 'rl22'");
    view = finder.findRequiredView(source, R.id.ll_bottom2, "field 'llBottom2'");
    target.llBottom2 = finder.castView(view, R.id.ll_bottom2, "field 'llBottom2'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned; a field added to bind must also be nulled here, or
    // the activity keeps holding that view.
    target.llBar2 = null;
    target.ivBack2 = null;
    target.ivRightThr2 = null;
    target.ivRightSec2 = null;
    target.ivRight2 = null;
    target.barLine = null;
    target.titleBar2 = null;
    target.recycle = null;
    target.tv1 = null;
    target.rl1 = null;
    target.tv2 = null;
    target.rl2 = null;
    target.tv3 = null;
    target.rl3 = null;
    target.llBottom = null;
    target.tvPost = null;
    target.tvSend = null;
    target.rl22 = null;
    target.llBottom2 = null;
  }
}
