/*
 * Wires VideoEditorActivity's four views for ButterKnife by resource id, failing if any of them is
 * missing from the layout. unbind nulls all four fields.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class VideoEditorActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.VideoEditorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    // The GLSurfaceView bound here is the surface the short video editor renders its preview into.
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
    view = finder.findRequiredView(source, R.id.blankView, "field 'blankView'");
    // blankView is declared as a plain View, so the found view is stored directly without the cast
    // the other fields need.
    target.blankView = view;
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override public void unbind(T target) {
    target.preview = null;
    target.blankView = null;
    target.ivBack2 = null;
    target.tvNext = null;
  }
}
