/*
 * Finds the three views NewFragment marks with @Bind by id in the inflated layout and stores them
 * in its fields; unbind clears those fields again, so they are only valid between the two calls.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class NewFragment$$ViewBinder<T extends NewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.showView = view;

        view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        // castView checks that the found view really is a RecyclerView and names the field in the
        // error if it is not.
        target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");

        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the fragment's references to views of a layout it no longer
        // shows.
        target.showView = null;

        target.recycle = null;
        target.refreshLayout = null;
    }
}
