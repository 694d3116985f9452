/*
 * Binds the six views of the post-editing screen into the activity's fields using ButterKnife's
 * Finder, and clears them again on unbind. bind looks up each id as a required view and casts it
 * to the field's type. unbind sets the same six fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddDynamicActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.AddDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the Finder gets a description such as "field 'recycle'" to
    // report if the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.rl_way, "field 'rlWay'");
    target.rlWay = finder.castView(view, R.id.rl_way, "field 'rlWay'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
    target.edText = finder.castView(view, R.id.ed_text, "field 'edText'");
    view = finder.findRequiredView(source, R.id.tv_way, "field 'tv_way'");
    target.tv_way = finder.castView(view, R.id.tv_way, "field 'tv_way'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields that bind fills, so that the activity no longer holds its views
    // once unbound.
    target.recycle = null;
    target.rlWay = null;
    target.rlAddress = null;
    target.edText = null;
    target.tv_way = null;
    target.tv_address = null;
  }
}
