/*
 * Shows a full-width bottom sheet that offers two ways to post plus a cancel entry, and turns each
 * choice into an integer sent to the ChooseItemCallBack. The constructor inflates the layout and
 * initPop sets up the window, finds the three text views and attaches their listeners. Neither
 * posting choice dismisses the sheet here. Only cancel or a touch outside closes it, and either
 * way the dismiss listener restores the activity's opacity, which setShowWithView had lowered to
 * 0.3.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;

public class DynamicPostWayPop extends PopupWindow {

    private TextView tv_niming, tv_shiming;
    private TextView tvCancle;
    private Activity context;
    private View view;
    private ChooseItemCallBack callBack;

    public ChooseItemCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ChooseItemCallBack callBack) {
        this.callBack = callBack;
    }

    public DynamicPostWayPop(Activity c) {
        super(c);
        this.context = c;
        view = LayoutInflater.from(c).inflate(R.layout.pop_dynamic_post_way, null);
        initPop();
    }

    private void initPop() {
        setFocusable(true);
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(w);
        // The transparent background, together with focusable mode, lets a touch outside the sheet
        // dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        // update() applies the focus, width, background and content set above to the popup before
        // its child views are looked up.
        update();
        tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        tv_niming = (TextView) view.findViewById(R.id.tv_niming);
        tv_shiming = (TextView) view.findViewById(R.id.tv_shiming);


        tvCancle.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        tv_niming.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // tv_niming maps to 1 and tv_shiming maps to 0. callBack is read without a null
                // check, so setCallBack must come before the sheet is shown.
                callBack.onItemClick(1);
            }
        });
        tv_shiming.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                callBack.onItemClick(0);
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }

    /**
     * Anchors the sheet at the bottom center of the window that holds the given view, with zero
     * offsets, then dims the activity. Only the dismiss listener undoes the dimming.
     */
    public void setShowWithView(View view) {
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }


    /**
     * Writes alpha 0.3 or 1.0 into the activity window's attributes. Both calls, from
     * setShowWithView and from the dismiss listener, go through this method.
     */
    private void lightoff(boolean isoff) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isoff) {
            lp.alpha = 0.3f;
        } else
            lp.alpha = 1.0f;
        context.getWindow().setAttributes(lp);
    }


}
