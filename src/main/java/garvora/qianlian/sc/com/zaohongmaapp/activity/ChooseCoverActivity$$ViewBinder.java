/*
 * Copies the cover-picking screen's views from its layout into the activity's fields, and clears
 * them again. bind looks up each id on the given source with a required lookup and casts the
 * result to the field's type. unbind sets the same seven fields back to null so the activity stops
 * holding its views.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.ChoiceCover;

public class ChooseCoverActivity$$ViewBinder<T extends ChooseCoverActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found and then cast, so a missing id or a view of the wrong type fails at bind
   * time rather than later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.iv_big_cover, "field 'ivBigCover'");
    target.ivBigCover = finder.castView(view, R.id.iv_big_cover, "field 'ivBigCover'");
    view = finder.findRequiredView(source, R.id.video_frame_list, "field 'videoFrameList'");
    target.videoFrameList = finder.castView(view, R.id.video_frame_list, "field 'videoFrameList'");
    view = finder.findRequiredView(source, R.id.coverView, "field 'coverView'");
    target.coverView = finder.castView(view, R.id.coverView, "field 'coverView'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  /**
   * This must clear exactly the fields that bind fills.
   */
  @Override public void unbind(T target) {
    target.ivBack2 = null;
    target.ivNext = null;
    target.rlTop = null;
    target.ivBigCover = null;
    target.videoFrameList = null;
    target.coverView = null;
    target.llBottom = null;
  }
}
