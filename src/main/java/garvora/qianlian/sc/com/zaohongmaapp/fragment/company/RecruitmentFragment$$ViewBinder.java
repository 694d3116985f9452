/*
 * Binds three views of a RecruitmentFragment from a layout source by resource id and releases them
 * again. bind looks up each required view through the Finder and casts it to its field's type, and
 * unbind nulls the same three fields.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class RecruitmentFragment$$ViewBinder<T extends RecruitmentFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        // showView is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.showView = view;
    }

    @Override
    public void unbind(T target) {
        target.recycle = null;
        target.refreshLayout = null;
        target.showView = null;
    }
}
