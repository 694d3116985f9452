/*
 * Connects the seven view fields of a HeadFragment to views found in a source, and clears them
 * again. bind looks up each view by its layout id through the Finder, casts it to the field's type
 * and stores it on the target. unbind sets the same fields back to null, so the fields hold views
 * only between the two calls.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.user;

import am.widget.wraplayout.WrapLayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class HeadFragment$$ViewBinder<T extends HeadFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a missing id makes findRequiredView raise an error. The quoted
     * field name is the text used in that error. castView then converts the found View to the
     * declared field type, such as ImageView or WrapLayout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
        view = finder.findRequiredView(source, R.id.rl_box, "field 'rlBox'");
        target.rlBox = finder.castView(view, R.id.rl_box, "field 'rlBox'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.ll_user_info_p, "field 'llUserInfoP'");
        target.llUserInfoP = finder.castView(view, R.id.ll_user_info_p, "field 'llUserInfoP'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
        target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
        view = finder.findRequiredView(source, R.id.m_wraplayout, "field 'mWraplayout'");
        target.mWraplayout = finder.castView(view, R.id.m_wraplayout, "field 'mWraplayout'");
    }

    /**
     * Drops every reference that bind set, so the target no longer holds views after its layout is
     * gone.
     */
    @Override
    public void unbind(T target) {
        target.ivBg = null;
        target.rlBox = null;
        target.tvName = null;
        target.llUserInfoP = null;
        target.ivHead = null;
        target.rlHead = null;
        target.mWraplayout = null;
    }
}
