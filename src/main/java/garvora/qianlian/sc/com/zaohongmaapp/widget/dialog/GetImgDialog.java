/*
 * Shows a modal share card built from a ShareImgInfoBean and can save that card to external
 * storage as a PNG. The constructor stores the bean and activity, then initView inflates the
 * layout, binds it through ViewHolder, sizes the window and inner views from the screen width,
 * fills in text and images, and wires the close and save buttons. Saving draws the card view onto
 * a white bitmap, writes it to a folder in external storage and asks the media scanner to index
 * the file. Back presses and outside touches are disabled, so the close and save buttons are the
 * only ways the code dismisses the dialog.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ShareContentBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.GlideLoad;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;

public class GetImgDialog extends Dialog {


    private ViewHolder vh;
    private ShareContentBean.ShareImgInfoBean bean;
    private Activity mActivity;

    /**
     * initView runs inside the constructor, so bean and mActivity must be assigned first; a null
     * bean throws from this constructor.
     */
    public GetImgDialog(Activity activity, ShareContentBean.ShareImgInfoBean bean) {
        super(activity);

        this.bean = bean;
        mActivity = activity;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_get_img, null);
        vh = new ViewHolder(view);
        setContentView(view);
        // With both flags off, the close icon and the save button are the only dismiss paths set
        // up here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Worked example: a 1080 px screen with an 80 dp margin of 240 px gives a width of 840;
        // the height is (int)(840 / 0.52) = 1615 plus the 60 dp allowance.
        lp.width = ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 80f);
        lp.height = (int) ((ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 80f)) / .52) + ScreenUtil.dp2px(mActivity, 60f);

        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);


        // The card gets the window's width and the height without the 60 dp, so the window is 60
        // dp taller than the card.
        RelativeLayout.LayoutParams w = new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 80f),
                (int) ((ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 80f)) / .52));
        vh.main.setLayoutParams(w);


        // The inner card is 80 dp narrower than the outer card, sits below ll_head, is centred
        // horizontally and has a 16 dp top margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 160f),
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.BELOW, vh.ll_head.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, ScreenUtil.dp2px(mActivity, 16f), 0, 0);
        vh.ll_min_card.setLayoutParams(params);

        // The goods image is a square whose side equals the inner card's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 160f),
                ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mActivity, 160f));
        vh.ivGoodsImg.setLayoutParams(layoutParams);


        vh.ivClose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        vh.tvSave.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The card is captured before dismiss, while it is still laid out and has a
                // nonzero size.
                viewSaveToImage(vh.main);
                dismiss();
            }
        });
        GlideLoad.GlideLoadCircle(bean.getInfo().getHead(), vh.ivHead);
        GlideLoad.GlideLoadImgCenterCrop(bean.getShopinfo().getImg_one(), vh.ivGoodsImg);
        // Concatenating with the empty string turns each value, such as a numeric price, into text
        // for setText.
        vh.tvName.setText(""+bean.getInfo().getTitle());
        vh.tvGoodsName.setText(""+bean.getShopinfo().getTitle());
        vh.tvPrice.setText("" + bean.getShopinfo().getCommodity_price());

        /**
         * 去除dialog顶部灰线
         */
        try {
            Context context = getContext();
            // If no view matches this identifier, the call on the missing view throws; the
            // exception is caught and printed, so the dialog still opens.
            int dividerID = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the views of dialog_get_img; ButterKnife.bind fills every field through the binder,
     * which throws if any id is missing.
     */
    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.main)
        CardView main;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.iv_ewm)
        ImageView ivEwm;
        @Bind(R.id.tv_save)
        TextView tvSave;
        @Bind(R.id.ll_min_card)
        LinearLayout ll_min_card;
        @Bind(R.id.ll_head)
        LinearLayout ll_head;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 保存到sd卡
     */
    private void viewSaveToImage(View view) {
        // The white drawing-cache colour is set before capture, and destroyDrawingCache at the end
        // releases the cache.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);// 设置白色背景
        Bitmap cachebmp = loadBitmapFromView(view);
        FileOutputStream fos = null;
        // 判断手机设备是否有SD卡
        String imagePath = "";
        try {
            // 判断SD卡是否已挂载
            String storage = Environment.getExternalStorageState();
            // When storage is not mounted, the thrown exception sends control to the same failure
            // toast as an I/O error.
            if (storage.equals(Environment.MEDIA_MOUNTED)) {
                File appDir = new File(Environment.getExternalStorageDirectory(), "凸觅");
                if (!appDir.exists()) {
                    // The result of mkdir is not checked; if the folder cannot be made, the
                    // FileOutputStream constructor throws and the failure toast is shown.
                    appDir.mkdir();
                }
                // The file name is the current time in milliseconds plus .png.
                String fileName = System.currentTimeMillis() + ".png";
                File file = new File(appDir, fileName);
                fos = new FileOutputStream(file);
                imagePath = file.getAbsolutePath();
            } else {
                throw new Exception("创建文件失败!");
            }

            // PNG is lossless, so Bitmap.compress ignores the quality value of 90 for this format.
            cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));
            NToast.show("保存成功！");
        } catch (Exception e) {
            e.printStackTrace();
            NToast.show("保存失败！");
        } finally {
            // The finally block closes the stream when compress or flush throws; after a normal
            // close, closing again has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // imagePath is still empty here when storage was not mounted.
        NToast.log("imagePath=" + imagePath);
        view.destroyDrawingCache();

    }

    /**
     * Draws v onto a fresh bitmap of the view's current size. A view that has not been laid out
     * has a width or height of 0, and createBitmap throws for that.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // 如果不设置canvas画布为白色，则生成透明
        c.drawColor(Color.WHITE);
        // The view is laid out at the origin with its own size, so it draws from the bitmap's
        // top-left corner.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }
}
