/*
 * Loads banner images with Glide into the given ImageView, center-cropped with corners rounded by
 * 6dp (converted to pixels by dp2px) and cached in memory and on disk. It uses the application
 * context, so the request is not tied to the calling activity's lifecycle.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(context.getApplicationContext(), 6))).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(context.getApplicationContext()).load(path).apply(requestOptions).into(imageView);
    }
}
