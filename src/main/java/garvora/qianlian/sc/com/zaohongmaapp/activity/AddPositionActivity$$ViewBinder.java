/*
 * Binds the twenty-four view fields of AddPositionActivity to views in its layout, and clears them
 * again. Each of the eight form rows gets three fields in a fixed order: a label TextView, a value
 * view, and the RelativeLayout that holds the row and takes its taps. bind must run before the
 * activity uses any of these fields; the ButterKnife.bind call in the activity's create step is
 * what reaches it. unbind sets every field bound here back to null, so the target stops holding
 * references to the views.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class AddPositionActivity$$ViewBinder<T extends AddPositionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls looks the id up in source and then casts the view to the field's declared
     * type. findRequiredView treats the view as mandatory, so a layout without one of these ids
     * fails during binding instead of leaving a null field to fail later. The quoted text only
     * names the field in the error message.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tag0, "field 'tag0'");
        target.tag0 = (TextView) finder.castView(view, R.id.tag0, "field 'tag0'");
        // tv_edt_name is the only value view cast to EditText, because the activity reads the
        // typed position name from it. Every other value view is a TextView that the activity
        // fills itself.
        view = (View) finder.findRequiredView(source, R.id.tv_edt_name, "field 'tvEdtName'");
        target.tvEdtName = (EditText) finder.castView(view, R.id.tv_edt_name, "field 'tvEdtName'");
        view = (View) finder.findRequiredView(source, R.id.rl_edt_name, "field 'rlEdtName'");
        target.rlEdtName = (RelativeLayout) finder.castView(view, R.id.rl_edt_name, "field 'rlEdtName'");
        view = (View) finder.findRequiredView(source, R.id.tag1, "field 'tag1'");
        target.tag1 = (TextView) finder.castView(view, R.id.tag1, "field 'tag1'");
        view = (View) finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'");
        target.tvWork = (TextView) finder.castView(view, R.id.tv_work, "field 'tvWork'");
        view = (View) finder.findRequiredView(source, R.id.rl_work, "field 'rlWork'");
        target.rlWork = (RelativeLayout) finder.castView(view, R.id.rl_work, "field 'rlWork'");
        view = (View) finder.findRequiredView(source, R.id.tag2, "field 'tag2'");
        target.tag2 = (TextView) finder.castView(view, R.id.tag2, "field 'tag2'");
        view = (View) finder.findRequiredView(source, R.id.tv_exp, "field 'tvExp'");
        target.tvExp = (TextView) finder.castView(view, R.id.tv_exp, "field 'tvExp'");
        view = (View) finder.findRequiredView(source, R.id.rl_exp, "field 'rlExp'");
        target.rlExp = (RelativeLayout) finder.castView(view, R.id.rl_exp, "field 'rlExp'");
        view = (View) finder.findRequiredView(source, R.id.tag3, "field 'tag3'");
        target.tag3 = (TextView) finder.castView(view, R.id.tag3, "field 'tag3'");
        view = (View) finder.findRequiredView(source, R.id.tv_edu, "field 'tvEdu'");
        target.tvEdu = (TextView) finder.castView(view, R.id.tv_edu, "field 'tvEdu'");
        view = (View) finder.findRequiredView(source, R.id.rl_edu, "field 'rlEdu'");
        target.rlEdu = (RelativeLayout) finder.castView(view, R.id.rl_edu, "field 'rlEdu'");
        view = (View) finder.findRequiredView(source, R.id.tag4, "field 'tag4'");
        target.tag4 = (TextView) finder.castView(view, R.id.tag4, "field 'tag4'");
        view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = (View) finder.findRequiredView(source, R.id.rl_city, "field 'rlCity'");
        target.rlCity = (RelativeLayout) finder.castView(view, R.id.rl_city, "field 'rlCity'");
        view = (View) finder.findRequiredView(source, R.id.tag5, "field 'tag5'");
        target.tag5 = (TextView) finder.castView(view, R.id.tag5, "field 'tag5'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice'");
        target.rlPrice = (RelativeLayout) finder.castView(view, R.id.rl_price, "field 'rlPrice'");
        view = (View) finder.findRequiredView(source, R.id.tag6, "field 'tag6'");
        target.tag6 = (TextView) finder.castView(view, R.id.tag6, "field 'tag6'");
        view = (View) finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        view = (View) finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag'");
        target.rlTag = (RelativeLayout) finder.castView(view, R.id.rl_tag, "field 'rlTag'");
        view = (View) finder.findRequiredView(source, R.id.tag7, "field 'tag7'");
        target.tag7 = (TextView) finder.castView(view, R.id.tag7, "field 'tag7'");
        view = (View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = (View) finder.findRequiredView(source, R.id.rl_remark, "field 'rlRemark'");
        target.rlRemark = (RelativeLayout) finder.castView(view, R.id.rl_remark, "field 'rlRemark'");
    }

    /**
     * Nulls exactly the fields that bind assigned, one for one. After this call, any code that
     * still reads these fields on the target gets null.
     */
    public void unbind(T target) {
        target.tag0 = null;
        target.tvEdtName = null;
        target.rlEdtName = null;
        target.tag1 = null;
        target.tvWork = null;
        target.rlWork = null;
        target.tag2 = null;
        target.tvExp = null;
        target.rlExp = null;
        target.tag3 = null;
        target.tvEdu = null;
        target.rlEdu = null;
        target.tag4 = null;
        target.tvCity = null;
        target.rlCity = null;
        target.tag5 = null;
        target.tvPrice = null;
        target.rlPrice = null;
        target.tag6 = null;
        target.tvTag = null;
        target.rlTag = null;
        target.tag7 = null;
        target.tvRemark = null;
        target.rlRemark = null;
    }
}
