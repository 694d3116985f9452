/*
 * Connects a DynamicDetailsActivity to the eight views its @Bind fields name, and releases them
 * again, as ButterKnife's generated binder. bind looks up each id in source through the finder and
 * casts the view to the field's declared type. unbind sets the same eight fields back to null so
 * the activity keeps no view references.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * 动态详情
 */
public class DynamicDetailsActivity$$ViewBinder<T extends DynamicDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the given field description when the id is missing from
        // source. castView takes the target type from the field, so ivZan comes back as a
        // TextView.
        target.recycle = finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.rlBottom = finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
        target.tvReplay = finder.castView((View) finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'"), R.id.tv_replay, "field 'tvReplay'");
        target.ivComment = finder.castView((View) finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'"), R.id.iv_comment, "field 'ivComment'");
        target.ivZan = finder.castView((View) finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'"), R.id.iv_zan, "field 'ivZan'");
        target.rlZan = finder.castView((View) finder.findRequiredView(source, R.id.rl_zan, "field 'rlZan'"), R.id.rl_zan, "field 'rlZan'");
        target.ivShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in the order they were bound. A new @Bind field needs a line here
        // as well as in bind.
        target.recycle = null;
        target.refreshLayout = null;
        target.rlBottom = null;
        target.tvReplay = null;
        target.ivComment = null;
        target.ivZan = null;
        target.rlZan = null;
        target.ivShare = null;

    }
}
