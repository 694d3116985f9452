/*
 * Connects each view field of CircleDetailActivity to its view in the layout, and later clears
 * those fields. bind looks up every id through the supplied finder against the source, casts the
 * view to the field's type and stores it on the target. unbind sets the same thirteen fields back
 * to null. So bind must run before the activity touches any of them, and nothing may read them
 * after unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CircleDetailActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.CircleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.tv_renqi_num, "field 'tvRenqiNum'");
    target.tvRenqiNum = finder.castView(view, R.id.tv_renqi_num, "field 'tvRenqiNum'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    target.tvDynamicNum = finder.castView(view, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'");
    target.tvJoin = finder.castView(view, R.id.tv_join, "field 'tvJoin'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ctl_layout, "field 'ctlLayout'");
    target.ctlLayout = finder.castView(view, R.id.ctl_layout, "field 'ctlLayout'");
    view = finder.findRequiredView(source, R.id.tl_navigation, "field 'tlNavigation'");
    target.tlNavigation = finder.castView(view, R.id.tl_navigation, "field 'tlNavigation'");
    view = finder.findRequiredView(source, R.id.abl_bar, "field 'ablBar'");
    target.ablBar = finder.castView(view, R.id.abl_bar, "field 'ablBar'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
    target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
  }

  @Override
  public void unbind(T target) {
    target.ivBg = null;
    target.tvTitle2 = null;
    target.tvRenqiNum = null;
    target.tvDynamicNum = null;
    target.tvJoin = null;
    target.llInfo = null;
    target.ivLeft2 = null;
    target.toolbar = null;
    target.ctlLayout = null;
    target.tlNavigation = null;
    target.ablBar = null;
    target.vpFragment = null;
    target.tvName2 = null;
  }
}
