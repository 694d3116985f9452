/*
 * A ButterKnife view binder for JZDetailsActivity. bind looks up each annotated view by its
 * resource id and writes it into the matching field of the target. unbind clears those same nine
 * fields.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class JZDetailsActivity$$ViewBinder<T extends JZDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws if an id is missing from the
    // inflated layout, so a layout without any of these ids fails at bind time rather than later
    // with a null field.
    View view;
    view = finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
        target.llBar2 = finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
        target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.iv_right_thr2, "field 'ivRightThr2'");
        target.ivRightThr2 = finder.castView(view, R.id.iv_right_thr2, "field 'ivRightThr2'");
    view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
        target.ivRightSec2 = finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
    // barLine is declared as a plain View, so it is assigned without castView; the other fields
    // are cast to their declared widget types.
    view = finder.findRequiredView(source, R.id.bar_line, "field 'barLine'");
        target.barLine = view;
    view = finder.findRequiredView(source, R.id.title_bar2, "field 'titleBar2'");
        target.titleBar2 = finder.castView(view, R.id.title_bar2, "field 'titleBar2'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; any use of these fields
    // after unbind sees null.
    target.llBar2 = null;
    target.ivBack2 = null;
    target.ivRightThr2 = null;
    target.ivRightSec2 = null;
    target.barLine = null;
    target.titleBar2 = null;
    target.recycle = null;
    target.tv1 = null;
    target.llBottom = null;
  }
}
