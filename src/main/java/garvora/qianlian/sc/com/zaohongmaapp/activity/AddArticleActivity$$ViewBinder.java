/*
 * Finds four views of an AddArticleActivity by resource id and casts each into the target's field:
 * two edit fields, the label with the chosen circle's name, and the row that opens the circle
 * picker. unbind clears all four fields. Every lookup is required, so a layout that lacks one of
 * these ids fails inside bind rather than leaving a field null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddArticleActivity$$ViewBinder<T extends AddArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_url, "field 'tvAddUrl'");
    target.tvAddUrl = finder.castView(view, R.id.tv_add_url, "field 'tvAddUrl'");
    view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
    target.edText = finder.castView(view, R.id.ed_text, "field 'edText'");
    view = finder.findRequiredView(source, R.id.tv_way, "field 'tvWay'");
    target.tvWay = finder.castView(view, R.id.tv_way, "field 'tvWay'");
    view = finder.findRequiredView(source, R.id.rl_way, "field 'rlWay'");
    target.rlWay = finder.castView(view, R.id.rl_way, "field 'rlWay'");
  }

  @Override
  public void unbind(T target) {
    target.tvAddUrl = null;
    target.edText = null;
    target.tvWay = null;
    target.rlWay = null;
  }
}
