/*
 * Wires five row layouts and their label text views from the inflated layout into the activity's
 * fields. A tap on any row goes to the activity's single onViewClicked handler. bind must run
 * after the content view exists, because each view is looked up by id in source. unbind clears all
 * ten references again.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class FindJobIntensionActivity$$ViewBinder<T extends FindJobIntensionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent from the layout, and the quoted
    // text names the field or method that needed it. Every text view and row therefore has to
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
    target.tvWork = finder.castView(view, R.id.tv_work, "field 'tvWork'");
    // Each row is looked up once and used for two things: it is cast into its field, and it gets
    // the click listener attached below.
    view = finder.findRequiredView(source, R.id.rl_work, "field 'rlWork' and method 'onViewClicked'");
    target.rlWork = finder.castView(view, R.id.rl_work, "field 'rlWork'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // two pickers or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, and the activity tells the rows apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exp, "field 'tvExp'");
    target.tvExp = finder.castView(view, R.id.tv_exp, "field 'tvExp'");
    view = finder.findRequiredView(source, R.id.rl_exp, "field 'rlExp' and method 'onViewClicked'");
    target.rlExp = finder.castView(view, R.id.rl_exp, "field 'rlExp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edu, "field 'tvEdu'");
    target.tvEdu = finder.castView(view, R.id.tv_edu, "field 'tvEdu'");
    view = finder.findRequiredView(source, R.id.rl_edu, "field 'rlEdu' and method 'onViewClicked'");
    target.rlEdu = finder.castView(view, R.id.rl_edu, "field 'rlEdu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onViewClicked'");
    target.rlPrice = finder.castView(view, R.id.rl_price, "field 'rlPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Setting every bound field to null means the activity keeps no view references after unbinding.
   * Any code that reads these fields later gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvWork = null;
    target.rlWork = null;
    target.tvExp = null;
    target.rlExp = null;
    target.tvEdu = null;
    target.rlEdu = null;
    target.tvPrice = null;
    target.rlPrice = null;
    target.tvAddress = null;
    target.rlAddress = null;
  }
}
