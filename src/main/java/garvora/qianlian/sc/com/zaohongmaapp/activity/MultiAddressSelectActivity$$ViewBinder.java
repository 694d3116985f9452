/*
 * Binds the activity's menuLvmenu field to the ExpandableListView with id menu_lvmenu;
 * ButterKnife's findRequiredView fails when that view is absent. unbind nulls the field so the
 * view is no longer held.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class MultiAddressSelectActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.MultiAddressSelectActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.menu_lvmenu, "field 'menuLvmenu'");
        target.menuLvmenu = (ExpandableListView) finder.castView(view, R.id.menu_lvmenu, "field 'menuLvmenu'");
    }

    @Override
    public void unbind(T target) {
        target.menuLvmenu = null;
    }
}
