/*
 * Shows a full-width sheet at the bottom of an activity's window with three text choices and a
 * close image, and dims that activity while the sheet is visible. The constructor inflates the
 * layout and initPop then configures the window and looks up the child views, so setListenner
 * works only after construction has filled those fields. setShowWithView shows the sheet and sets
 * the activity's alpha to 0.3. Any dismissal, by the close image or a touch outside, runs the
 * dismiss listener that restores full opacity.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;

public class ChoosePostDynamicPop extends PopupWindow {

    private TextView tv_text, tv_take_photo, tv_choose;
    private Activity context;
    private View view;
    private ImageView tv_canale;
    private View tview;




    public ChoosePostDynamicPop(Activity c) {
        super(c);
        this.context = c;
        view = LayoutInflater.from(c).inflate(R.layout.pop_post_choose_dynamic_type, null);
        initPop();
    }

    /**
     * Binds the listeners in this order: tv_text, then tv_take_photo, then tv_choose. None of
     * these taps dismisses the popup here, so only tv_canale or an outside touch closes it.
     */
    public void setListenner(OnMyClickListener listenner1, OnMyClickListener listenner2, OnMyClickListener listenner3) {
        tv_text.setOnClickListener(listenner1);
        tv_take_photo.setOnClickListener(listenner2);
        tv_choose.setOnClickListener(listenner3);
    }

    private void initPop() {
        setFocusable(true);
        // The width is the default display's width in pixels, so the sheet spans the screen.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(w);
        // A fully transparent background keeps the layout's own look; together with
        // setFocusable(true), the popup then closes on a touch outside it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        tv_choose = (TextView) view.findViewById(R.id.tv_choose);
        tv_canale = (ImageView) view.findViewById(R.id.tv_canale);
        tv_canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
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
     * Reads the host window's attributes, changes only alpha, and writes them back, because the
     * window takes the change only through setAttributes. The value is 0.3 while shown and 1.0
     * after dismissal.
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
