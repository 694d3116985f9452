/*
 * Connects each view field of UserHomeActivity to its view in the inflated layout, and later drops
 * those references. bind walks the fields in one fixed sequence: it asks the finder for a required
 * view by id, then casts that view to the field's declared type. unbind sets the same fields back
 * to null, so the activity no longer holds the views. Both methods cover the same set of fields,
 * so a field added to one must also be added to the other to keep binding and release symmetric.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * The type bound lets one binder serve UserHomeActivity and any subclass, because it only writes
 * fields declared on UserHomeActivity.
 */
public class UserHomeActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.UserHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each found view is needed only until the
    // following cast stores it in the target.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source. A layout missing any of these ids therefore stops binding at that point instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.iv_main_bg, "field 'ivMainBg'");
    // castView takes its result type from the field being assigned. A view of the wrong class, for
    // example a TextView under iv_main_bg, fails here with the same field description.
    target.ivMainBg = finder.castView(view, R.id.iv_main_bg, "field 'ivMainBg'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_user_info_p, "field 'llUserInfoP'");
    target.llUserInfoP = finder.castView(view, R.id.ll_user_info_p, "field 'llUserInfoP'");
    view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
    view = finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2'");
    target.llLeft2 = finder.castView(view, R.id.ll_left2, "field 'llLeft2'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'");
    target.coordinator = finder.castView(view, R.id.coordinator, "field 'coordinator'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.tv_care, "field 'tvCare'");
    target.tvCare = finder.castView(view, R.id.tv_care, "field 'tvCare'");
    view = finder.findRequiredView(source, R.id.ll_care, "field 'llCare'");
    target.llCare = finder.castView(view, R.id.ll_care, "field 'llCare'");
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'llMsg'");
    target.llMsg = finder.castView(view, R.id.ll_msg, "field 'llMsg'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
    target.ivRight2 = finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
    view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
    target.ivRightSec2 = finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
    view = finder.findRequiredView(source, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
    target.llIconRightSec2 = finder.castView(view, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
    view = finder.findRequiredView(source, R.id.ll_right2, "field 'llRight2'");
    target.llRight2 = finder.castView(view, R.id.ll_right2, "field 'llRight2'");
  }

  /**
   * Clears every field that bind set, in the same order. It touches only the activity's
   * references, not the views or any listeners on them, so any use of these fields after unbind
   * sees null.
   */
  @Override
  public void unbind(T target) {
    target.ivMainBg = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvAddress = null;
    target.llUserInfoP = null;
    target.ivLeft2 = null;
    target.llLeft2 = null;
    target.rlTitle = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.coordinator = null;
    target.parent = null;
    target.tvCare = null;
    target.llCare = null;
    target.llMsg = null;
    target.llBottom = null;
    target.ivRight2 = null;
    target.ivRightSec2 = null;
    target.llIconRightSec2 = null;
    target.llRight2 = null;
  }
}
