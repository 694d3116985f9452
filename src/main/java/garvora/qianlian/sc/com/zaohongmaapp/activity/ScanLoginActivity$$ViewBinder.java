/*
 * Binds ScanLoginActivity's two text fields, tvLogin and tvCanale, to their ids in the source
 * through the finder, failing if either view is missing or of another type. unbind sets both back
 * to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class ScanLoginActivity$$ViewBinder<T extends ScanLoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view = (View) finder.findRequiredView(source, R.id.tv_canale, "field 'tvCanale'");
        target.tvCanale = (TextView) finder.castView(view, R.id.tv_canale, "field 'tvCanale'");
    }

    @Override
    public void unbind(T target) {
        // Clears both references set in bind.
        target.tvLogin = null;
        target.tvCanale = null;
    }
}
