/*
 * Wires the about screen's two text views when BaseActivity calls ButterKnife.bind: bind looks up
 * each id in the source, casts it to TextView and stores it on the target.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * Binds tvName and tvVersion from the layout; unbind drops both references.
 */
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, so a
        // layout without tv_name or tv_version breaks at bind time rather than later on a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvVersion = null;
    }
}
