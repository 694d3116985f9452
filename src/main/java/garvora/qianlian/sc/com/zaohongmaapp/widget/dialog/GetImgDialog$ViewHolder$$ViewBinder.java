/*
 * Binds the twelve view fields of the share-image dialog's holder from an inflated layout, then
 * clears them again. bind looks up each id in source with findRequiredView, then casts the result
 * with castView and stores it in the matching field of the holder. The quoted field name is passed
 * only so a failed lookup or cast can say which field was involved. unbind nulls the same fields,
 * so the holder stops referring to those views.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.dialog;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import garvora.qianlian.sc.com.zaohongmaapp.R;

/**
 * The bound on T lets this binder serve GetImgDialog.ViewHolder or any subclass of it.
 */
public class GetImgDialog$ViewHolder$$ViewBinder <T extends GetImgDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, so a layout missing any of
        // these ids fails here, during bind, and never later with a null field.
        view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
        // The CardView bound to main is the view that the dialog later renders into the saved PNG.
        view = (View) finder.findRequiredView(source, R.id.main, "field 'main'");
        target.main = (CardView) finder.castView(view, R.id.main, "field 'main'");
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.iv_goods_img, "field 'ivGoodsImg'");
        target.ivGoodsImg = (ImageView) finder.castView(view, R.id.iv_goods_img, "field 'ivGoodsImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = (TextView) finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.iv_ewm, "field 'ivEwm'");
        target.ivEwm = (ImageView) finder.castView(view, R.id.iv_ewm, "field 'ivEwm'");
        view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
        target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
        view = (View) finder.findRequiredView(source, R.id.ll_min_card, "field 'll_min_card'");
        target.ll_min_card = (LinearLayout) finder.castView(view, R.id.ll_min_card, "field 'll_min_card'");
        view = (View) finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
        target.ll_head = (LinearLayout) finder.castView(view, R.id.ll_head, "field 'll_head'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here; a field added to the holder needs a line in both
        // methods.
        target.ivImg = null;
        target.ivClose = null;
        target.main = null;
        target.ivHead = null;
        target.tvName = null;
        target.ivGoodsImg = null;
        target.tvGoodsName = null;
        target.tvPrice = null;
        target.ivEwm = null;
        target.tvSave = null;
        target.ll_min_card = null;
        target.ll_head = null;
    }
}
