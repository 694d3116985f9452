/*
 * Looks up the views R.id.iv_zhizhao and R.id.rl_zhizhao on a CertificationSecActivity and stores
 * them in its fields, with findRequiredView failing if either view is absent from the layout.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CertificationSecActivity$$ViewBinder<T extends CertificationSecActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_zhizhao, "field 'ivZhizhao'");
        target.ivZhizhao = finder.castView(view, R.id.iv_zhizhao, "field 'ivZhizhao'");
        view = finder.findRequiredView(source, R.id.rl_zhizhao, "field 'rlZhizhao'");
        target.rlZhizhao = finder.castView(view, R.id.rl_zhizhao, "field 'rlZhizhao'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the activity's view references once binding ends.
        target.ivZhizhao = null;
        target.rlZhizhao = null;
    }

}
