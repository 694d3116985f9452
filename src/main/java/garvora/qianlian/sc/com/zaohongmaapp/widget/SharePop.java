/*
 * Builds a share sheet for the given activity. show inflates the share layout once, sizes each
 * cell to a quarter of the screen width less 52dp, and wires five platform cells to
 * ShareUtils.showShare, a copy-link cell and three custom action cells set up from listBeans and
 * the callbacks. It then shows a new full-width PopupWindow at the bottom and dims the activity
 * window until that popup is dismissed. The constructors only store fields, which show reads on
 * each call; vh and pop_view keep the inflated view across calls.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ShareContentBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.SharePopListBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.GetTextViewCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;
import garvora.qianlian.sc.com.zaohongmaapp.util.ScreenUtil;
import garvora.qianlian.sc.com.zaohongmaapp.util.ShareUtils;

/**
 * 分享弹出框
 */
public class SharePop extends PopupWindow {
    private Activity mContext;
    private ShareContentBean shareContentBean;
    /**
     * Receives tvCtr1 when the first custom cell is clicked; when null, a toast is shown.
     */
    private GetTextViewCallBack callBack;
    /**
     * Set directly as the second custom cell's click listener, so null leaves that cell with no
     * listener.
     */
    private View.OnClickListener callback1;
    private GetTextViewCallBack callBack2;
    /**
     * Setup for the three custom cells by index 0, 1 and 2; null or empty hides the custom row.
     */
    private List<SharePopListBean> listBeans;

    /**
     * Cell width in pixels, e.g. on a 1080px-wide screen where dp2px gives 156 for 52dp, (1080 -
     * 156) / 4 = 231.
     */
    private int width;

    /**
     * Without callbacks or listBeans the custom row is hidden, and clicks on the first and third
     * custom cells only show a toast.
     */
    public SharePop(Activity mContext, ShareContentBean shareContentBean) {
        this.mContext = mContext;
        this.shareContentBean = shareContentBean;
        width = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 52)) / 4.0f);
    }

    public SharePop(Activity mContext, ShareContentBean shareContentBean, GetTextViewCallBack listener, View.OnClickListener listener1, GetTextViewCallBack listener2) {
        this.mContext = mContext;
        this.shareContentBean = shareContentBean;
        this.callBack = listener;
        this.callback1 = listener1;
        this.callBack2 = listener2;
        width = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 52)) / 4.0f);
    }

    public SharePop(Activity mContext, ShareContentBean shareContentBean, GetTextViewCallBack listener, View.OnClickListener listener1, GetTextViewCallBack listener2, List<SharePopListBean> listBeans) {
        this.mContext = mContext;
        this.shareContentBean = shareContentBean;
        this.callBack = listener;
        this.callback1 = listener1;
        this.callBack2 = listener2;
        this.listBeans = listBeans;
        width = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 52)) / 4.0f);
    }

    public void show(View llParent) {
        PopupWindow pop = new PopupWindow(mContext);
        // The first call inflates and keeps the view; later calls read the holder back from the
        // view's tag.
        if (vh == null) {
            pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_share_layout, null);
            vh = new ViewHolder(pop_view);
            pop_view.setTag(vh);
        } else {
            vh = (ViewHolder) pop_view.getTag();
        }

        // One LayoutParams instance is shared by all eleven cells, giving each the same fixed
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        vh.llShare1.setLayoutParams(layoutParams);
        vh.llShare2.setLayoutParams(layoutParams);
        vh.llShare3.setLayoutParams(layoutParams);
        vh.llShare4.setLayoutParams(layoutParams);
        vh.llShare5.setLayoutParams(layoutParams);
        vh.llShare6.setLayoutParams(layoutParams);
        vh.llShare7.setLayoutParams(layoutParams);
        vh.llShare8.setLayoutParams(layoutParams);

        vh.llCtr1.setLayoutParams(layoutParams);
        vh.llCtr2.setLayoutParams(layoutParams);
        vh.llCtr3.setLayoutParams(layoutParams);

        // Set again on each show so that Close dismisses the popup created by this call.
        vh.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        vh.llShare1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Each of the five platform cells passes a different platform name with the same
                // content bean.
                ShareUtils.showShare(mContext, WechatMoments.Name, shareContentBean);
            }
        });

        vh.llShare2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                ShareUtils.showShare(mContext, Wechat.Name, shareContentBean);
            }
        });

        vh.llShare3.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                ShareUtils.showShare(mContext, QQ.Name, shareContentBean);
            }
        });

        vh.llShare4.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                ShareUtils.showShare(mContext, QZone.Name, shareContentBean);
            }
        });

        vh.llShare5.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                ShareUtils.showShare(mContext, SinaWeibo.Name, shareContentBean);
            }
        });

        // The copy cell is only made visible when there is a URL; nothing here hides it, so
        // otherwise its visibility comes from the layout or an earlier call.
        if (!TextUtils.isEmpty(shareContentBean.getUrl())) {
            vh.llShare6.setVisibility(View.VISIBLE);
            vh.llShare6.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shareContentBean.getUrl());
                    NToast.show("复制成功");
                }
            });
        }

        // A non-empty list is read at indexes 0, 1 and 2, so it needs at least three entries; a
        // null entry hides its cell, and isDontshow can hide a filled one.
        if (listBeans != null && listBeans.size() > 0) {
            if (listBeans.get(0) != null) {
                vh.tvCtr1.setText(listBeans.get(0).getText());
                Drawable drawable = mContext.getResources().getDrawable(listBeans.get(0).getRes());
                // setCompoundDrawables draws using the drawable's own bounds, so they are set here
                // to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                vh.tvCtr1.setCompoundDrawables(null, drawable, null, null);
                vh.llCtr1.setVisibility(listBeans.get(0).isDontshow() ? View.GONE : View.VISIBLE);
            } else {
                vh.llCtr1.setVisibility(View.GONE);
            }


            if (listBeans.get(1) != null) {
                vh.tvCtr2.setText(listBeans.get(1).getText());
                Drawable drawable = mContext.getResources().getDrawable(listBeans.get(1).getRes());
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                vh.tvCtr2.setCompoundDrawables(null, drawable, null, null);
                vh.llCtr2.setVisibility(listBeans.get(1).isDontshow() ? View.GONE : View.VISIBLE);

            } else {
                vh.llCtr2.setVisibility(View.GONE);
            }



            if (listBeans.get(2) != null) {
                vh.tvCtr3.setText(listBeans.get(2).getText());
                Drawable drawable = mContext.getResources().getDrawable(listBeans.get(2).getRes());
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                vh.tvCtr3.setCompoundDrawables(null, drawable, null, null);

                vh.llCtr3.setVisibility(listBeans.get(2).isDontshow() ? View.GONE : View.VISIBLE);
            } else {
                vh.llCtr3.setVisibility(View.GONE);
            }


        }


        // The seventh share cell is hidden on every show; the eighth keeps its layout visibility.
        vh.llShare7.setVisibility(View.GONE);
        vh.llCtr1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

                if (callBack != null)
                    callBack.onResult(vh.tvCtr1);
                else
                    NToast.show("not info for click");
            }
        });
        // Unlike the other two custom cells, the second has no fallback toast when its listener is
        // null.
        vh.llCtr2.setOnClickListener(callback1);
        vh.llCtr3.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (callBack2 != null)
                    callBack2.onResult(vh.tvCtr3);
                else
                    NToast.show("not info for click");
            }
        });
        // With no custom entries, both the custom scroll row and its separator line are hidden.
        if (listBeans == null || listBeans.size() == 0) {

            vh.hs_ctr.setVisibility(View.GONE);
            vh.ll_line.setVisibility(View.GONE);
        }
        // Focusable, together with the background set below, lets the popup take the back key.
        pop.setFocusable(true);
        // Full display width in pixels, so the popup spans the screen.
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        pop.setWidth(w);

        // 让popwindow的背景对焦 back键等事件才生效
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pop.setBackgroundDrawable(dw);

        // 添加弹出、弹入的动画
        pop.setAnimationStyle(R.style.AnimationPreview2);

        pop.setContentView(pop_view);

        pop.update();
        // Anchored at the bottom center of the window that holds llParent, with no offset.
        pop.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the activity once the popup is shown; the dismiss listener below undoes it.
        lightoff(true);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {

                lightoff(false);

            }
        });

    }

    private ViewHolder vh;
    private View pop_view;

    /**
     * Sets the whole activity window's alpha to 0.3 when dimming and 1 when restoring; writing the
     * attributes back with setAttributes applies the change.
     */
    private void lightoff(boolean isoff) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        if (isoff) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1f;
        }
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * Holds the popup's views, filled by ButterKnife through the generated binder.
     */
    class ViewHolder {
        @Bind(R.id.ll_share_1)
        LinearLayout llShare1;
        @Bind(R.id.ll_share_2)
        LinearLayout llShare2;
        @Bind(R.id.ll_share_3)
        LinearLayout llShare3;
        @Bind(R.id.ll_share_4)
        LinearLayout llShare4;
        @Bind(R.id.ll_share_5)
        LinearLayout llShare5;
        @Bind(R.id.ll_share_6)
        LinearLayout llShare6;
        @Bind(R.id.ll_share_7)
        LinearLayout llShare7;
        @Bind(R.id.ll_share_8)
        LinearLayout llShare8;
        @Bind(R.id.tv_ctr1)
        TextView tvCtr1;
        @Bind(R.id.ll_ctr_1)
        LinearLayout llCtr1;
        @Bind(R.id.tv_ctr2)
        TextView tvCtr2;
        @Bind(R.id.ll_ctr_2)
        LinearLayout llCtr2;
        @Bind(R.id.tv_ctr3)
        TextView tvCtr3;
        @Bind(R.id.ll_ctr_3)
        LinearLayout llCtr3;
        @Bind(R.id.ll_close)
        LinearLayout llClose;
        @Bind(R.id.hs_ctr)
        HorizontalScrollView hs_ctr;
        @Bind(R.id.ll_line)
        View ll_line;

        ViewHolder(View view) {
            // Fills every annotated field from the view; an id missing from the layout makes
            // binding fail.
            ButterKnife.bind(this, view);
        }

    }

}
