/*
 * Fills the activity's view fields from its inflated layout and clears them again. bind looks up
 * each of twenty-one ids in source through the finder, casts each view to the field's declared
 * type and assigns it to the target; unbind sets the same fields back to null. Both methods must
 * stay in step with the @Bind fields of NewUserHomeActivity: a field added there needs a lookup
 * here and a null here, or it is never set or keeps its view after unbinding.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * The bound T extends NewUserHomeActivity, and the fields are assigned directly on target, so they
 * must stay visible to this package and cannot be private.
 */
public class NewUserHomeActivity$$ViewBinder<T extends NewUserHomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is absent from the layout given as source,
     * findRequiredView fails with the quoted field description rather than leaving the field null,
     * so all twenty-one ids must exist in that layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; its value only matters between the find
        // and the cast of each pair.
        View view;
        view = (View) finder.findRequiredView(source, R.id.frame, "field 'frame'");
        // castView checks the found view against the field's type; if the layout puts a different
        // widget under this id, binding fails here rather than later where the field is used.
        target.frame = (FrameLayout) finder.castView(view, R.id.frame, "field 'frame'");
        view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
        target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
        view = (View) finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
        target.llNull = (LinearLayout) finder.castView(view, R.id.ll_null, "field 'llNull'");
        view = (View) finder.findRequiredView(source, R.id.ll_line, "field 'llLine'");
        target.llLine = (LinearLayout) finder.castView(view, R.id.ll_line, "field 'llLine'");
        view = (View) finder.findRequiredView(source, R.id.iv_title_head2, "field 'ivTitleHead2'");
        target.ivTitleHead2 = (ImageView) finder.castView(view, R.id.iv_title_head2, "field 'ivTitleHead2'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_name2, "field 'tvTitleName2'");
        target.tvTitleName2 = (TextView) finder.castView(view, R.id.tv_title_name2, "field 'tvTitleName2'");
        view = (View) finder.findRequiredView(source, R.id.ll_user_info2, "field 'llUserInfo2'");
        target.llUserInfo2 = (LinearLayout) finder.castView(view, R.id.ll_user_info2, "field 'llUserInfo2'");
        view = (View) finder.findRequiredView(source, R.id.ll_center2, "field 'llCenter2'");
        // The id named ll_center2 is cast to RelativeLayout, matching the field's declared type;
        // changing the layout widget or the field type alone breaks this cast.
        target.llCenter2 = (RelativeLayout) finder.castView(view, R.id.ll_center2, "field 'llCenter2'");
        view = (View) finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
        target.ivLeft2 = (ImageView) finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
        view = (View) finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2'");
        target.llLeft2 = (LinearLayout) finder.castView(view, R.id.ll_left2, "field 'llLeft2'");
        view = (View) finder.findRequiredView(source, R.id.iv_right2, "field 'ivRight2'");
        target.ivRight2 = (ImageView) finder.castView(view, R.id.iv_right2, "field 'ivRight2'");
        view = (View) finder.findRequiredView(source, R.id.ll_icon_right2, "field 'llIconRight2'");
        target.llIconRight2 = (LinearLayout) finder.castView(view, R.id.ll_icon_right2, "field 'llIconRight2'");
        view = (View) finder.findRequiredView(source, R.id.ll_right2, "field 'llRight2'");
        target.llRight2 = (LinearLayout) finder.castView(view, R.id.ll_right2, "field 'llRight2'");
        view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
        target.ivRightSec2 = (ImageView) finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
        view = (View) finder.findRequiredView(source, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
        target.llIconRightSec2 = (LinearLayout) finder.castView(view, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
        view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = (View) finder.findRequiredView(source, R.id.tv_care, "field 'tvCare'");
        target.tvCare = (TextView) finder.castView(view, R.id.tv_care, "field 'tvCare'");
        view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
        target.tvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'tvSend'");
    }

    /**
     * Drops every view reference taken by bind, so the target no longer holds the layout; after
     * this call any access to these fields yields null, so it must come after the last use of the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.frame = null;
        target.ivImg = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.llNull = null;
        target.llLine = null;
        target.ivTitleHead2 = null;
        target.tvTitleName2 = null;
        target.llUserInfo2 = null;
        target.llCenter2 = null;
        target.ivLeft2 = null;
        target.llLeft2 = null;
        target.ivRight2 = null;
        target.llIconRight2 = null;
        target.llRight2 = null;
        target.rlTitle = null;
        target.ivRightSec2 = null;
        target.llIconRightSec2 = null;
        target.llBottom = null;
        target.tvCare = null;
        target.tvSend = null;
    }
}
