/*
 * Wires the activity's three bound fields to views found in the given source. bind looks up each
 * id as a required view and casts the list and refresh-layout views to their field types. unbind
 * sets the same fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class MineCollectionResumeActivity$$ViewBinder<T extends MineCollectionResumeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // showView keeps the plain View type, so it is assigned without a castView check.
        View showView = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.showView = showView;
        View recycle = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView) finder.castView(recycle, R.id.recycle, "field 'recycle'");
        View refreshLayout = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(refreshLayout, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
