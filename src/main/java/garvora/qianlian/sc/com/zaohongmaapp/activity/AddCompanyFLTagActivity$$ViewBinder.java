/*
 * Binds two required views from the source into the target, each found and then cast by the
 * ButterKnife finder: the RecyclerView with id recycle goes into recycle and the TextView with id
 * tv_tag into tvTag. unbind clears both fields to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddCompanyFLTagActivity$$ViewBinder<T extends AddCompanyFLTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    }

    @Override public void unbind(T target) {
        target.recycle = null;
        target.tvTag = null;
    }
}
