/*
 * Fills AddCompnayIntroActivity's one text field from its layout on bind, throwing if the id is
 * missing, and clears it on unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddCompnayIntroActivity$$ViewBinder<T extends AddCompnayIntroActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
        target.edText = finder.castView(view, R.id.ed_text, "field 'edText'");
    }

    @Override
    public void unbind(T target) {
        target.edText = null;
    }
}
