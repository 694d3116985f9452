/*
 * Connects the twelve widget fields of TopicDetailsActivity to views in a layout, and later clears
 * them. bind looks up each view by its resource id in source through the ButterKnife Finder, casts
 * it and stores it on the target. unbind sets the same fields back to null. bind must run before
 * any of these fields are read, and unbind undoes it.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * The type bound T is the activity or a subclass of it, so every field written below can be
 * reached on it. Those fields have package visibility, which is why this class sits in the
 * activity's package.
 */
public class TopicDetailsActivity$$ViewBinder<T extends TopicDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds one view, then casts it to the field's declared type. If an id is
     * absent from source, findRequiredView fails with the quoted field description instead of
     * leaving the field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
        view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
        target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
        view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
        target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
        view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
        target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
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
        view = finder.findRequiredView(source, R.id.rl_top_bar_2, "field 'rlTopBar2'");
        target.rlTopBar2 = finder.castView(view, R.id.rl_top_bar_2, "field 'rlTopBar2'");
    }

    /**
     * Clears exactly the fields that bind set, so the target no longer holds the views once it is
     * unbound.
     */
    @Override public void unbind(T target) {
        target.ivBg = null;
        target.tvTitle2 = null;
        target.tvContent = null;
        target.llInfo = null;
        target.ivLeft2 = null;
        target.tvName2 = null;
        target.toolbar = null;
        target.ctlLayout = null;
        target.tlNavigation = null;
        target.ablBar = null;
        target.vpFragment = null;
        target.rlTopBar2 = null;
    }
}
