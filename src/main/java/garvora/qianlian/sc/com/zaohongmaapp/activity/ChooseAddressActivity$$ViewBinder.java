/*
 * ButterKnife binder that fills the activity's recycle, refreshLayout and edText fields from its
 * layout in bind, and clears them again in unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class ChooseAddressActivity$$ViewBinder<T extends ChooseAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and then cast to the field's type; the quoted text
   * names the field in the error findRequiredView raises when that id is absent.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
    target.edText = finder.castView(view, R.id.ed_text, "field 'edText'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity holds no view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.edText = null;
  }
}
