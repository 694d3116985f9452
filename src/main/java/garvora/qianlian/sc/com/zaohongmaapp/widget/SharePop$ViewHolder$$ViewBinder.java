/*
 * ButterKnife view binder for SharePop.ViewHolder. bind looks up each view by id in source, casts
 * it to the type of the matching holder field and stores it there; unbind clears the same
 * seventeen fields. Each id pairs with a field description string that only names the field in
 * lookup or cast errors. The ids and field names here must match the @Bind annotations in
 * SharePop.ViewHolder, or the holder is left partly unfilled.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class SharePop$ViewHolder$$ViewBinder<T extends SharePop.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_share_1, "field 'llShare1'");
    target.llShare1 = finder.castView(view, R.id.ll_share_1, "field 'llShare1'");
    view = finder.findRequiredView(source, R.id.ll_share_2, "field 'llShare2'");
    target.llShare2 = finder.castView(view, R.id.ll_share_2, "field 'llShare2'");
    view = finder.findRequiredView(source, R.id.ll_share_3, "field 'llShare3'");
    target.llShare3 = finder.castView(view, R.id.ll_share_3, "field 'llShare3'");
    view = finder.findRequiredView(source, R.id.ll_share_4, "field 'llShare4'");
    target.llShare4 = finder.castView(view, R.id.ll_share_4, "field 'llShare4'");
    view = finder.findRequiredView(source, R.id.ll_share_5, "field 'llShare5'");
    target.llShare5 = finder.castView(view, R.id.ll_share_5, "field 'llShare5'");
    view = finder.findRequiredView(source, R.id.ll_share_6, "field 'llShare6'");
    target.llShare6 = finder.castView(view, R.id.ll_share_6, "field 'llShare6'");
    view = finder.findRequiredView(source, R.id.ll_share_7, "field 'llShare7'");
    target.llShare7 = finder.castView(view, R.id.ll_share_7, "field 'llShare7'");
    view = finder.findRequiredView(source, R.id.ll_share_8, "field 'llShare8'");
    target.llShare8 = finder.castView(view, R.id.ll_share_8, "field 'llShare8'");
    view = finder.findRequiredView(source, R.id.tv_ctr1, "field 'tvCtr1'");
    target.tvCtr1 = finder.castView(view, R.id.tv_ctr1, "field 'tvCtr1'");
    view = finder.findRequiredView(source, R.id.ll_ctr_1, "field 'llCtr1'");
    target.llCtr1 = finder.castView(view, R.id.ll_ctr_1, "field 'llCtr1'");
    view = finder.findRequiredView(source, R.id.tv_ctr2, "field 'tvCtr2'");
    target.tvCtr2 = finder.castView(view, R.id.tv_ctr2, "field 'tvCtr2'");
    view = finder.findRequiredView(source, R.id.ll_ctr_2, "field 'llCtr2'");
    target.llCtr2 = finder.castView(view, R.id.ll_ctr_2, "field 'llCtr2'");
    view = finder.findRequiredView(source, R.id.tv_ctr3, "field 'tvCtr3'");
    target.tvCtr3 = finder.castView(view, R.id.tv_ctr3, "field 'tvCtr3'");
    view = finder.findRequiredView(source, R.id.ll_ctr_3, "field 'llCtr3'");
    target.llCtr3 = finder.castView(view, R.id.ll_ctr_3, "field 'llCtr3'");
    view = finder.findRequiredView(source, R.id.ll_close, "field 'llClose'");
    target.llClose = finder.castView(view, R.id.ll_close, "field 'llClose'");
    // castView turns the found view into the HorizontalScrollView type declared by the hs_ctr
    // field.
    view = finder.findRequiredView(source, R.id.hs_ctr, "field 'hs_ctr'");
    target.hs_ctr = finder.castView(view, R.id.hs_ctr, "field 'hs_ctr'");
    view = finder.findRequiredView(source, R.id.ll_line, "field 'll_line'");
    // No cast is needed here because ll_line is declared as a plain View.
    target.ll_line = view;
  }

  /**
   * Nulling every field drops the holder's references to the popup's views once the binding is
   * released.
   */
  @Override public void unbind(T target) {
    target.llShare1 = null;
    target.llShare2 = null;
    target.llShare3 = null;
    target.llShare4 = null;
    target.llShare5 = null;
    target.llShare6 = null;
    target.llShare7 = null;
    target.llShare8 = null;
    target.tvCtr1 = null;
    target.llCtr1 = null;
    target.tvCtr2 = null;
    target.llCtr2 = null;
    target.tvCtr3 = null;
    target.llCtr3 = null;
    target.llClose = null;
    target.hs_ctr = null;
    target.ll_line = null;
  }
}
