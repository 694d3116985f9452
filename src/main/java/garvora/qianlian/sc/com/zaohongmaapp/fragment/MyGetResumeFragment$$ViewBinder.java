/*
 * Binds the fragment's annotated view fields through ButterKnife's Finder. bind looks up the
 * show_view, recycle and refresh_layout ids and assigns them to the target, casting the last two
 * to their field types. unbind sets the same three fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class MyGetResumeFragment$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.fragment.MyGetResumeFragment> implements ButterKnife.ViewBinder<T>  {
    @Override 
    public void bind(ButterKnife.Finder finder, final T target, Object source) { 
        View view;
        view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.showView = view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }
 
    @Override public void unbind(T target) { 
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    } 
}
