/*
 * Binds the activity's expandable list: bind finds the required view menu_lvmenu in the source and
 * casts it into target.menuLvmenu, and unbind clears that field so the target stops holding the
 * view.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class MultiSelectActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.MultiSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_lvmenu, "field 'menuLvmenu'");
    target.menuLvmenu = (ExpandableListView) finder.castView(view, R.id.menu_lvmenu, "field 'menuLvmenu'");
  }

  @Override public void unbind(T target) {
    target.menuLvmenu = null;
  }
}
