/*
 * Links each @Bind field of VideoRecordActivity to its view in the inflated layout, and clears
 * those links again. ButterKnife.bind in the activity calls bind once the content view is set.
 * Each view is looked up by resource id, cast to the field's declared type and stored on the
 * target. unbind sets every one of those fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class VideoRecordActivity$$ViewBinder<T extends VideoRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call looks up one id under source, and the quoted field name is used to
   * describe the view in the error ButterKnife raises when that id is missing. castView then
   * converts the found View to the field's type, so a layout view of the wrong class fails here
   * rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
    // blankView is declared as a plain View, so the found view is stored as it is, without
    // castView.
    view = finder.findRequiredView(source, R.id.blankView, "field 'blankView'");
    target.blankView = view;
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.switch_camera, "field 'switchCamera'");
    target.switchCamera = finder.castView(view, R.id.switch_camera, "field 'switchCamera'");
    view = finder.findRequiredView(source, R.id.ll_ctr, "field 'llCtr'");
    target.llCtr = finder.castView(view, R.id.ll_ctr, "field 'llCtr'");
    view = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart'");
    target.ivStart = finder.castView(view, R.id.iv_start, "field 'ivStart'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.record, "field 'record'");
    target.record = finder.castView(view, R.id.record, "field 'record'");
    view = finder.findRequiredView(source, R.id.concat, "field 'concat'");
    target.concat = finder.castView(view, R.id.concat, "field 'concat'");
    view = finder.findRequiredView(source, R.id.bottom_control_panel, "field 'bottomControlPanel'");
    target.bottomControlPanel = finder.castView(view, R.id.bottom_control_panel, "field 'bottomControlPanel'");
    view = finder.findRequiredView(source, R.id.record_progressbar, "field 'recordProgressbar'");
    target.recordProgressbar = finder.castView(view, R.id.record_progressbar, "field 'recordProgressbar'");
    view = finder.findRequiredView(source, R.id.focus_indicator, "field 'focusIndicator'");
    target.focusIndicator = finder.castView(view, R.id.focus_indicator, "field 'focusIndicator'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.tv_skin, "field 'tvSkin'");
    target.tvSkin = finder.castView(view, R.id.tv_skin, "field 'tvSkin'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view = finder.findRequiredView(source, R.id.ll_seekbar, "field 'llSeekbar'");
    target.llSeekbar = finder.castView(view, R.id.ll_seekbar, "field 'llSeekbar'");
  }

  /**
   * Nulls the same eighteen fields that bind fills, so the target stops referencing the layout's
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.preview = null;
    target.blankView = null;
    target.ivBack2 = null;
    target.switchCamera = null;
    target.llCtr = null;
    target.ivStart = null;
    target.llMain = null;
    target.delete = null;
    target.record = null;
    target.concat = null;
    target.bottomControlPanel = null;
    target.recordProgressbar = null;
    target.focusIndicator = null;
    target.recycle = null;
    target.tvSkin = null;
    target.seekbar = null;
    target.tvReset = null;
    target.llSeekbar = null;
  }
}
