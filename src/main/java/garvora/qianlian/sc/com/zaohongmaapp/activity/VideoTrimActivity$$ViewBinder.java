/*
 * Wires the preview surface and the duration label at bind time. findRequiredView fails if either
 * id is missing, and castView checks that the view has the field's type.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * Binds preview and tvTime from the layout; unbind drops both references.
 */
public class VideoTrimActivity$$ViewBinder<T extends VideoTrimActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.preview, "field 'preview'");
        // The GLSurfaceView has to be bound before initView, because the editor is built on it
        // there.
        target.preview = (GLSurfaceView) finder.castView(view, R.id.preview, "field 'preview'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        target.preview = null;
        target.tvTime = null;
    }
}
