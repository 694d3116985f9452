/*
 * Wires the nine view fields of PostVideoActivity to the inflated layout. bind looks up each id
 * through the finder in the source, casts the view to the field's declared type and stores it on
 * the target. unbind sets the same nine fields back to null. bind has to run after the layout
 * exists, and no field should be read after unbind.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.widget.RoundImageView;

public class PostVideoActivity$$ViewBinder<T extends PostVideoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // field name is what its error reports. castView does the same when the view is of another
        // type.
        view = (View) finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
        target.ivBack2 = (ImageView) finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
        view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = (View) finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
        target.edReplay = (EditText) finder.castView(view, R.id.ed_replay, "field 'edReplay'");
        view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = (RoundImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = (View) finder.findRequiredView(source, R.id.ll_edt, "field 'llEdt'");
        target.llEdt = (LinearLayout) finder.castView(view, R.id.ll_edt, "field 'llEdt'");
        view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
        // line is a plain View field, so the found view is stored without a castView step.
        target.line = view;
        view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
        target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
        view = (View) finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
        target.tvPost = (TextView) finder.castView(view, R.id.tv_post, "field 'tvPost'");
        view = (View) finder.findRequiredView(source, R.id.iv_at, "field 'ivAt'");
        // ivAt is declared as a TextView, so the cast is to TextView, matching the field.
        target.ivAt = (TextView) finder.castView(view, R.id.iv_at, "field 'ivAt'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so the target no longer holds the views.
        target.ivBack2 = null;
        target.rlTop = null;
        target.edReplay = null;
        target.ivImg = null;
        target.llEdt = null;
        target.line = null;
        target.tvSave = null;
        target.tvPost = null;
        target.ivAt = null;
    }
}
