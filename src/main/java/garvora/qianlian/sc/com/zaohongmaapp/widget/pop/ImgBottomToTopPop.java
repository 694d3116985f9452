/*
 * A popup built in code with a save row and a cancel row for one image URL. Save starts a Glide
 * bitmap load and closes the popup at once. When the bitmap arrives it is written as a JPEG file,
 * and a toast reports either the path or the failure. setShowWithView shows the popup full width
 * at the bottom of the window holding the given view.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.util.FileUtils;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

/**
 * The long-press menu of a previewed image, sliding up from the bottom: save the image, cancel.
 */
public class ImgBottomToTopPop extends PopupWindow {
    private final Context context;
    private final String url;

    public ImgBottomToTopPop(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView save = item("保存图片");
        TextView cancel = item("取消");
        root.addView(save);
        root.addView(cancel);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The load completes after dismiss returns. The callback uses only context and
                // url, not the popup's views.
                save();
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key events and the back key closes it. With a non-null
        // background drawable, touches outside also close it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
    }

    private TextView item(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dp2px(context, 14);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public void setShowWithView(View view) {
        // The view only supplies the window; the popup is placed at the bottom edge with no
        // offset.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // Writes the image as a JPEG into FileUtils.getPath().
    private void save() {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The millisecond timestamp in the name keeps repeated saves from overwriting each
                // other, unless two saves happen in the same millisecond.
                File file = new File(FileUtils.getPath(), "save_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    NToast.show("图片已保存至" + file.getPath());
                } catch (IOException e) {
                    NToast.show("保存失败");
                }
            }
        });
    }
}
