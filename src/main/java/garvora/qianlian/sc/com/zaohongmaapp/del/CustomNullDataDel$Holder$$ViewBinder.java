/*
 * Fills the Holder's two TextView fields from the item view through ButterKnife: bind finds each
 * view by id, failing with the quoted field name if it is absent, then casts it; unbind sets both
 * fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CustomNullDataDel$Holder$$ViewBinder<T extends CustomNullDataDel.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
    target.tvBtn = null;
  }
}
