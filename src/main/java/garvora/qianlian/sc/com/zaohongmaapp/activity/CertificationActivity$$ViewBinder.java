/*
 * Binds the seven form views of CertificationActivity's layout to the matching fields, as its
 * @Bind annotations ask, and clears them again on unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findRequiredView, which throws if the id is absent from the
    // layout, and then cast to the field's type by castView; the quoted text only names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.ed_work_name, "field 'edWorkName'");
    target.edWorkName = finder.castView(view, R.id.ed_work_name, "field 'edWorkName'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.iv_zheng, "field 'ivZheng'");
    target.ivZheng = finder.castView(view, R.id.iv_zheng, "field 'ivZheng'");
    view = finder.findRequiredView(source, R.id.rl_zheng, "field 'rlZheng'");
    target.rlZheng = finder.castView(view, R.id.rl_zheng, "field 'rlZheng'");
    view = finder.findRequiredView(source, R.id.iv_fan, "field 'ivFan'");
    target.ivFan = finder.castView(view, R.id.iv_fan, "field 'ivFan'");
    view = finder.findRequiredView(source, R.id.rl_fan, "field 'rlFan'");
    target.rlFan = finder.castView(view, R.id.rl_fan, "field 'rlFan'");
    view = finder.findRequiredView(source, R.id.ed_compay_name, "field 'edCompayName'");
    target.edCompayName = finder.castView(view, R.id.ed_compay_name, "field 'edCompayName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views once it is unbound.
    target.edWorkName = null;
    target.edCode = null;
    target.ivZheng = null;
    target.rlZheng = null;
    target.ivFan = null;
    target.rlFan = null;
    target.edCompayName = null;
  }
}
