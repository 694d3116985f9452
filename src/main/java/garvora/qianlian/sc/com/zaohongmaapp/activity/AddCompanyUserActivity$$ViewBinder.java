/*
 * Fills the five view fields of AddCompanyUserActivity from its inflated layout on bind, casting
 * each found view to the field's declared type, and sets the same five fields back to null on
 * unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddCompanyUserActivity$$ViewBinder<T extends AddCompanyUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout, naming the quoted field in
        // its message, so every id here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.rl_yes, "field 'rlYes'");
        target.rlYes = finder.castView(view, R.id.rl_yes, "field 'rlYes'");
        view = finder.findRequiredView(source, R.id.rl_no, "field 'rlNo'");
        target.rlNo = finder.castView(view, R.id.rl_no, "field 'rlNo'");
    }

    @Override
    public void unbind(T target) {
        // Unbind drops the view references so the activity no longer holds them once it is torn
        // down.
        target.recycle = null;
        target.refreshLayout = null;
        target.llBottom = null;
        target.rlYes = null;
        target.rlNo = null;
    }
}
