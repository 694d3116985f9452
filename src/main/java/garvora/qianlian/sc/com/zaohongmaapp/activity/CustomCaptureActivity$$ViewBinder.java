/*
 * Wires the capture screen's pick-image button onto tvBtn at bind time; binding fails if tv_btn is
 * missing from the layout.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * Binds tvBtn from the layout; unbind drops the reference.
 */
public class CustomCaptureActivity$$ViewBinder<T extends CustomCaptureActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
        target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the field is null, so the click listener set in initView cannot be reached
        // through it.
        target.tvBtn = null;
    }
}
