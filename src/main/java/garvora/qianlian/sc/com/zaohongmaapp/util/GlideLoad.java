package garvora.qianlian.sc.com.zaohongmaapp.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide image loading into an ImageView. The source is whatever Glide loads: URL string, Uri,
 * File or resource id.
 */
public class GlideLoad {

    public static void GlideLoadImg(Object source, ImageView imageView) {
        Glide.with(imageView.getContext()).load(source).into(imageView);
    }

    public static void GlideLoadImgCenterCrop(Object source, ImageView imageView) {
        Glide.with(imageView.getContext()).load(source).centerCrop().into(imageView);
    }

    /**
     * Grid cells: the still first frame (a GIF does not play), center-cropped.
     */
    public static void GlideLoadImgCenterCrop2(Object source, ImageView imageView) {
        Glide.with(imageView.getContext()).asBitmap().load(source).centerCrop().into(imageView);
    }

    /**
     * Center-cropped with 4 dp rounded corners.
     */
    public static void GlideLoadImgRadius(Object source, ImageView imageView) {
        int radius = ScreenUtil.dp2px(imageView.getContext(), 4);
        Glide.with(imageView.getContext()).load(source)
                .transforms(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public static void GlideLoadCircle(Object source, ImageView imageView) {
        Glide.with(imageView.getContext()).load(source).circleCrop().into(imageView);
    }

    /**
     * A circle with a 1 dp white ring around it.
     */
    public static void GlideLoadCircleHeadWithBorder(Object source, ImageView imageView) {
        int border = ScreenUtil.dp2px(imageView.getContext(), 1);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.WHITE);
        imageView.setBackground(ring);
        imageView.setPadding(border, border, border, border);
        GlideLoadCircle(source, imageView);
    }
}
