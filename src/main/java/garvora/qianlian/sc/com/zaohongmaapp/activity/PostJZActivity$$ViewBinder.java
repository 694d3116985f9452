/*
 * Binds the 32 view fields of PostJZActivity to views in its layout by resource id, and clears
 * them again. bind calls findRequiredView for each id, then castView to check the view against the
 * field's type. A view that is missing or of the wrong type therefore fails while binding, and the
 * quoted field name appears in the message. unbind sets the same 32 fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import am.widget.wraplayout.WrapLayout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * The bound type is generic, so the binder also serves subclasses of PostJZActivity, whose
 * inherited package-visible fields it assigns directly.
 */
public class PostJZActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.PostJZActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each found view is stored on target right
    // away, before the next lookup replaces it.
    View view;
    // Every row follows the same pattern: a tagN label, a tvN or wlN content view, then the rlN
    // container. Changing an id in the layout means changing both the id and the description
    // string here.
    view = (View) finder.findRequiredView(source, R.id.tag0, "field 'tag0'");
    target.tag0 = (TextView) finder.castView(view, R.id.tag0, "field 'tag0'");
    view = (View) finder.findRequiredView(source, R.id.tv_0, "field 'tv0'");
    target.tv0 = (TextView) finder.castView(view, R.id.tv_0, "field 'tv0'");
    view = (View) finder.findRequiredView(source, R.id.rl_0, "field 'rl0'");
    target.rl0 = (RelativeLayout) finder.castView(view, R.id.rl_0, "field 'rl0'");
    view = (View) finder.findRequiredView(source, R.id.tag1, "field 'tag1'");
    target.tag1 = (TextView) finder.castView(view, R.id.tag1, "field 'tag1'");
    view = (View) finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = (View) finder.findRequiredView(source, R.id.rl_1, "field 'rl1'");
    target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl_1, "field 'rl1'");
    view = (View) finder.findRequiredView(source, R.id.tag2, "field 'tag2'");
    target.tag2 = (TextView) finder.castView(view, R.id.tag2, "field 'tag2'");
    view = (View) finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = (TextView) finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = (View) finder.findRequiredView(source, R.id.rl_2, "field 'rl2'");
    target.rl2 = (RelativeLayout) finder.castView(view, R.id.rl_2, "field 'rl2'");
    view = (View) finder.findRequiredView(source, R.id.tag3, "field 'tag3'");
    target.tag3 = (TextView) finder.castView(view, R.id.tag3, "field 'tag3'");
    view = (View) finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = (TextView) finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = (View) finder.findRequiredView(source, R.id.rl_3, "field 'rl3'");
    target.rl3 = (RelativeLayout) finder.castView(view, R.id.rl_3, "field 'rl3'");
    view = (View) finder.findRequiredView(source, R.id.tag4, "field 'tag4'");
    target.tag4 = (TextView) finder.castView(view, R.id.tag4, "field 'tag4'");
    view = (View) finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
    target.tv4 = (TextView) finder.castView(view, R.id.tv_4, "field 'tv4'");
    view = (View) finder.findRequiredView(source, R.id.rl_4, "field 'rl4'");
    target.rl4 = (RelativeLayout) finder.castView(view, R.id.rl_4, "field 'rl4'");
    view = (View) finder.findRequiredView(source, R.id.tag5, "field 'tag5'");
    target.tag5 = (TextView) finder.castView(view, R.id.tag5, "field 'tag5'");
    // Group 5 binds only its label and row container; no tv_5 field is looked up.
    view = (View) finder.findRequiredView(source, R.id.rl_5, "field 'rl5'");
    target.rl5 = (RelativeLayout) finder.castView(view, R.id.rl_5, "field 'rl5'");
    view = (View) finder.findRequiredView(source, R.id.tag6, "field 'tag6'");
    target.tag6 = (TextView) finder.castView(view, R.id.tag6, "field 'tag6'");
    view = (View) finder.findRequiredView(source, R.id.tv_6, "field 'tv6'");
    target.tv6 = (TextView) finder.castView(view, R.id.tv_6, "field 'tv6'");
    view = (View) finder.findRequiredView(source, R.id.rl_6, "field 'rl6'");
    target.rl6 = (RelativeLayout) finder.castView(view, R.id.rl_6, "field 'rl6'");
    view = (View) finder.findRequiredView(source, R.id.tag7, "field 'tag7'");
    target.tag7 = (TextView) finder.castView(view, R.id.tag7, "field 'tag7'");
    // Groups 7 to 10 use WrapLayout content views in place of TextViews. These hold the tag grids
    // that the activity fills in code.
    view = (View) finder.findRequiredView(source, R.id.wl_7, "field 'wl7'");
    target.wl7 = (WrapLayout) finder.castView(view, R.id.wl_7, "field 'wl7'");
    view = (View) finder.findRequiredView(source, R.id.rl_7, "field 'rl7'");
    target.rl7 = (RelativeLayout) finder.castView(view, R.id.rl_7, "field 'rl7'");
    view = (View) finder.findRequiredView(source, R.id.tag8, "field 'tag8'");
    target.tag8 = (TextView) finder.castView(view, R.id.tag8, "field 'tag8'");
    view = (View) finder.findRequiredView(source, R.id.wl_8, "field 'wl8'");
    target.wl8 = (WrapLayout) finder.castView(view, R.id.wl_8, "field 'wl8'");
    view = (View) finder.findRequiredView(source, R.id.rl_8, "field 'rl8'");
    target.rl8 = (RelativeLayout) finder.castView(view, R.id.rl_8, "field 'rl8'");
    view = (View) finder.findRequiredView(source, R.id.tag9, "field 'tag9'");
    target.tag9 = (TextView) finder.castView(view, R.id.tag9, "field 'tag9'");
    view = (View) finder.findRequiredView(source, R.id.wl_9, "field 'wl9'");
    target.wl9 = (WrapLayout) finder.castView(view, R.id.wl_9, "field 'wl9'");
    view = (View) finder.findRequiredView(source, R.id.rl_9, "field 'rl9'");
    target.rl9 = (RelativeLayout) finder.castView(view, R.id.rl_9, "field 'rl9'");
    view = (View) finder.findRequiredView(source, R.id.tag10, "field 'tag10'");
    target.tag10 = (TextView) finder.castView(view, R.id.tag10, "field 'tag10'");
    view = (View) finder.findRequiredView(source, R.id.wl_10, "field 'wl10'");
    target.wl10 = (WrapLayout) finder.castView(view, R.id.wl_10, "field 'wl10'");
    view = (View) finder.findRequiredView(source, R.id.rl_10, "field 'rl10'");
    target.rl10 = (RelativeLayout) finder.castView(view, R.id.rl_10, "field 'rl10'");
  }

  /**
   * Drops each view reference held by target, so the views are not kept after the screen's layout
   * is gone. The list must match the fields assigned in bind.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind assigned them, which makes the two lists easy to
    // compare.
    target.tag0 = null;
    target.tv0 = null;
    target.rl0 = null;
    target.tag1 = null;
    target.tv1 = null;
    target.rl1 = null;
    target.tag2 = null;
    target.tv2 = null;
    target.rl2 = null;
    target.tag3 = null;
    target.tv3 = null;
    target.rl3 = null;
    target.tag4 = null;
    target.tv4 = null;
    target.rl4 = null;
    target.tag5 = null;
    target.rl5 = null;
    target.tag6 = null;
    target.tv6 = null;
    target.rl6 = null;
    target.tag7 = null;
    target.wl7 = null;
    target.rl7 = null;
    target.tag8 = null;
    target.wl8 = null;
    target.rl8 = null;
    target.tag9 = null;
    target.wl9 = null;
    target.rl9 = null;
    target.tag10 = null;
    target.wl10 = null;
    target.rl10 = null;
  }
}
