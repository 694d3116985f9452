/*
 * Binds the views of JobDetailsActivity's layout to its fields, and clears them again. bind looks
 * up each view by resource id through the Finder. It casts the view to the field's declared type
 * and assigns it. unbind sets the same seventeen fields back to null.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class JobDetailsActivity$$ViewBinder<T extends JobDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
    target.llBar2 = finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.iv_right_thr2, "field 'ivRightThr2'");
    target.ivRightThr2 = finder.castView(view, R.id.iv_right_thr2, "field 'ivRightThr2'");
    view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
    target.ivRightSec2 = finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
    view = finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
    target.ivRight2 = finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
    // barLine is declared as a plain View, so the found view is assigned directly with no cast.
    // Every other field goes through castView to its concrete widget type.
    view = finder.findRequiredView(source, R.id.bar_line, "field 'barLine'");
    target.barLine = view;
    view = finder.findRequiredView(source, R.id.title_bar2, "field 'titleBar2'");
    target.titleBar2 = finder.castView(view, R.id.title_bar2, "field 'titleBar2'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.rl_2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl_2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg'");
    target.tvSendMsg = finder.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'");
    view = finder.findRequiredView(source, R.id.tv_soucanggangwei, "field 'tvSoucanggangwei'");
    target.tvSoucanggangwei = finder.castView(view, R.id.tv_soucanggangwei, "field 'tvSoucanggangwei'");
    view = finder.findRequiredView(source, R.id.tv_tuijianrencai, "field 'tvTuijianrencai'");
    target.tvTuijianrencai = finder.castView(view, R.id.tv_tuijianrencai, "field 'tvTuijianrencai'");
    view = finder.findRequiredView(source, R.id.ll_bottom2, "field 'llBottom2'");
    target.llBottom2 = finder.castView(view, R.id.ll_bottom2, "field 'llBottom2'");
    view = finder.findRequiredView(source, R.id.tv_sc, "field 'tvSc'");
    target.tvSc = finder.castView(view, R.id.tv_sc, "field 'tvSc'");
  }

  @Override
  public void unbind(T target) {
    target.llBar2 = null;
    target.ivBack2 = null;
    target.ivRightThr2 = null;
    target.ivRightSec2 = null;
    target.ivRight2 = null;
    target.barLine = null;
    target.titleBar2 = null;
    target.recycle = null;
    target.tvPost = null;
    target.tvSend = null;
    target.llBottom = null;
    target.rl2 = null;
    target.tvSendMsg = null;
    target.tvSoucanggangwei = null;
    target.tvTuijianrencai = null;
    target.llBottom2 = null;
    target.tvSc = null;
  }
}
