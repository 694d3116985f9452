/*
 * Finds the five views that MsgFragment marks with @Bind inside the given source, casts each to
 * its field type and stores it: the bar, the search icon, the top layout, the container for the
 * child list and the refresh layout. unbind sets the same five fields back to null, so the
 * fragment holds no views after its layout is released.
 */
package garvora.qianlian.sc.com.zaohongmaapp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is not found, the lookup fails with the given field description.
    view = finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
    target.llBar2 = finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.fr_container, "field 'frContainer'");
    target.frContainer = finder.castView(view, R.id.fr_container, "field 'frContainer'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.llBar2 = null;
    target.ivSearch = null;
    target.rlTop = null;
    target.frContainer = null;
    target.refreshLayout = null;
  }
}
