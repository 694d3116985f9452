/*
 * Looks up the view with id parent in the source, checks that it is a LinearLayout and stores it
 * in the activity's parent field. unbind clears that field so the activity no longer holds the
 * view.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        target.parent = null;
    }
}
