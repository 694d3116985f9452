/*
 * Finds five views of an AccountBindingActivity by resource id and casts each one into the
 * matching field of the target. unbind sets those same five fields back to null. bind must run
 * before the activity uses the fields. The string passed with each id names the field for the
 * library's error when a required view is missing or has the wrong type.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AccountBindingActivity$$ViewBinder<T extends AccountBindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone_sta, "field 'tvPhoneSta'");
    target.tvPhoneSta = finder.castView(view, R.id.tv_phone_sta, "field 'tvPhoneSta'");
    view = finder.findRequiredView(source, R.id.qq1, "field 'qq1'");
    target.qq1 = finder.castView(view, R.id.qq1, "field 'qq1'");
    view = finder.findRequiredView(source, R.id.rv1, "field 'rv1'");
    target.rv1 = finder.castView(view, R.id.rv1, "field 'rv1'");
    view = finder.findRequiredView(source, R.id.tv_weixin_sta, "field 'tvWeixinSta'");
    target.tvWeixinSta = finder.castView(view, R.id.tv_weixin_sta, "field 'tvWeixinSta'");
    view = finder.findRequiredView(source, R.id.rv2, "field 'rv2'");
    target.rv2 = finder.castView(view, R.id.rv2, "field 'rv2'");
  }

  @Override
  public void unbind(T target) {
    target.tvPhoneSta = null;
    target.qq1 = null;
    target.rv1 = null;
    target.tvWeixinSta = null;
    target.rv2 = null;
  }
}
