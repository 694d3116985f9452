/*
 * Binds TowFragment's three views from its inflated layout by id, casting the list and refresh
 * views to their field types, and clears the same three fields on unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.extendablelistview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class TowFragment$$ViewBinder<T extends TowFragment>
		implements ButterKnife.ViewBinder<T> {

	/**
	 * Each lookup is required, so a layout missing any of these ids fails here with an error
	 * naming the field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
		target.showView = view;
		view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
		target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
		view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
	}

	/**
	 * Called through ButterKnife.unbind in TowFragment.onDestroyView, so no field points into a
	 * destroyed view tree.
	 */
	@Override public void unbind(T target) {
		target.showView = null;
		target.recycle = null;
		target.refreshLayout = null;
	}
}
