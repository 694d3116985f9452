/*
 * Connects the activity's seven view fields to its layout. bind looks up each id in source through
 * the ButterKnife Finder and casts the view to the field's type. unbind sets the same fields back
 * to null so the activity no longer holds the views. bind needs a source whose layout already
 * contains every id.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class PersonnelCertificationActivity$$ViewBinder<T extends garvora.qianlian.sc.com.zaohongmaapp.activity.PersonnelCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing and names the field in its message, so a layout
    // change surfaces here.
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
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind set is cleared, in the same order.
    target.edWorkName = null;
    target.edCode = null;
    target.ivZheng = null;
    target.rlZheng = null;
    target.ivFan = null;
    target.rlFan = null;
    target.recycle = null;
  }
}
