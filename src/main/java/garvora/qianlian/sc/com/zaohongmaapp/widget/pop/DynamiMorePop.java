/*
 * Shows a full-width bottom sheet using the post-way layout with one of its two choices hidden.
 * This leaves one action, whose text is set here, plus a cancel entry. Tapping that action reports
 * index 1 through the ChooseItemCallBack, and the popup does not dismiss itself on that tap.
 * Cancel or a touch outside dismisses the sheet, and the dismiss listener then restores the
 * activity's opacity. setCallBack must be called before the action can be tapped, and
 * setShowWithView both shows the sheet and dims the activity.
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

public class DynamiMorePop extends PopupWindow {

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

    public DynamiMorePop(Activity c) {
        super(c);
        this.context = c;
        view = LayoutInflater.from(c).inflate(R.layout.pop_dynamic_post_way, null);
        initPop();
    }

    /**
     * Replaces the action's label. It can be used only after construction, because initPop is what
     * finds tv_shiming.
     */
    public void setTv_shiming(String te) {
        this.tv_shiming.setText(te);
    }

    private void initPop() {
        setFocusable(true);
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(w);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        tv_niming = (TextView) view.findViewById(R.id.tv_niming);
        // GONE also frees the space tv_niming takes, so the shared layout shows just one action
        // above cancel.
        tv_niming.setVisibility(View.GONE);
        tv_shiming = (TextView) view.findViewById(R.id.tv_shiming);
        tv_shiming.setText("删除");


        tvCancle.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });

        tv_shiming.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Sends index 1 for this action, and this popup sends no other index. callBack is
                // used without a null check, so it must be set before the sheet is shown.
                callBack.onItemClick(1);
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }

    public void setShowWithView(View view) {
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }


    /**
     * Sets the alpha of the whole host activity window, 0.3 while shown and 1.0 once dismissed, by
     * writing the changed attributes back to the window.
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
