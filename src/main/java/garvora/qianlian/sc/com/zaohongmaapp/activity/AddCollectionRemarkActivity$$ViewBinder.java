/*
 * Looks up the view with id ed_text in the source through the ButterKnife finder, casts it and
 * stores it in the target's edText field, and unbind sets that field back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddCollectionRemarkActivity$$ViewBinder<T extends AddCollectionRemarkActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
        target.edText = finder.castView(view, R.id.ed_text, "field 'edText'");
    }

    @Override public void unbind(T target) {
        target.edText = null;
    }
}
