/*
 * Connects HeadFragment's view fields to the views in its inflated layout, and releases them
 * again. bind looks up each of the seven ids in source, casts each view to its field's type and
 * stores it on target. unbind sets the same seven fields back to null, so bind must run before the
 * fragment touches these views and unbind after it stops using them.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.company;

import am.widget.wraplayout.WrapLayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class HeadFragment$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.fragment.company.HeadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is absent from source,
        // so every id looked up here must exist in the layout.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
            view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
            target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
        target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
        view = finder.findRequiredView(source, R.id.m_wraplayout, "field 'mWraplayout'");
        target.mWraplayout = finder.castView(view, R.id.m_wraplayout, "field 'mWraplayout'");
        view = finder.findRequiredView(source, R.id.ll_p, "field 'll_p'");
        target.ll_p = finder.castView(view, R.id.ll_p, "field 'll_p'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets, so a field added to bind needs a matching line
        // here.
        target.ivHead = null;
        target.tvName = null;
        target.tv_address = null;
        target.tvNumber = null;
        target.ivArrow = null;
        target.mWraplayout = null;
        target.ll_p = null;
    }
}
