/*
 * Lets the user pick a price range from two scrolling pickers that hold the same list of options,
 * then hands back the range text and both chosen ids. The constructor inflates the layout.
 * initView looks up the views, sizes the window to the full screen width and a third of its
 * height, and ends with initDate, which loads the list into both pickers and selects index 0. The
 * context is cast to Activity, so it must be one. setReturnTimeStr must be called before Submit is
 * tapped, because choosePrice calls that receiver without a null check.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.bean.MyDateBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.widget.ScrollerDatePicker;

public class ChoosePricePop extends PopupWindow {
    private TextView tvClose, tvSubmit;
    private ScrollerDatePicker pickMin, pickMax;
    private Context context;
    private View view;
    private String choosePriceStr = null;

    /**
     * The receiver of a submitted range, set through setReturnTimeStr and used only by
     * choosePrice.
     */
    ReturnPriceStr returnTimeStr;
    private ArrayList<ChoiceBean.ListBean> list = new ArrayList<>();

    /**
     * The list is read once, during construction, to build the picker entries, so changes made to
     * it afterwards do not reach the pickers.
     */
    public ChoosePricePop(Context context, ArrayList<ChoiceBean.ListBean> list) {
        super(context);
        this.list = list;
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_select_price_layout, null);
        initView();
    }

    public void setReturnTimeStr(ReturnPriceStr r) {
        returnTimeStr = r;
    }

    private void initView() {
        tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        pickMin = (ScrollerDatePicker) view.findViewById(R.id.pick_year);
        pickMax = (ScrollerDatePicker) view.findViewById(R.id.pick_month);
        // The pickers have no measured size until the first layout pass, so their width and height
        // are read in a global-layout listener.
        ViewTreeObserver viewTreeObserver = pickMin.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it sizes the pickers exactly once and
                // later layouts do not run it again.
                pickMin.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                pickMin.setControlWidth(pickMin.getWidth(), pickMin.getHeight());
                // pickMax is sized from pickMin's measured width and height, not from its own.
                pickMax.setControlWidth(pickMin.getWidth(), pickMin.getHeight());
            }
        });

        tvClose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                choosePrice();
            }
        });

        setFocusable(true);
        // With a display 1920 pixels high, the sheet's height is 1920 / 3 = 640 pixels.
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() / 3;
        this.setWidth(w);
        this.setHeight(h);
        ColorDrawable dw = new ColorDrawable(0xffff0000);
        setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
        initDate();
    }

    private void initDate() {
        ArrayList<MyDateBean> mlist = new ArrayList<>();
        // Each ListBean becomes a MyDateBean that carries its id and uses its name as the
        // displayed text. An empty list leaves both pickers with no entries.
        for (int i = 0; i < list.size(); i++) {
            MyDateBean mBean = new MyDateBean();
            mBean.setId(list.get(i).getId());
            mBean.setDate(list.get(i).getName());
            mlist.add(mBean);
        }
        pickMin.setData(mlist);
        pickMax.setData(mlist);
        // Both pickers start on the first entry, so an immediate Submit sends the same option as
        // both minimum and maximum.
        pickMin.setDefault(0);
        pickMax.setDefault(0);
    }

    public void setShowWithView(View view) {
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }


    /**
     * This method is public, so callers can also dim or restore the activity themselves; it sets
     * the window alpha to 0.3 for true and 1.0 for false.
     */
    public void lightoff(boolean isoff) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        if (isoff) {
            lp.alpha = 0.3f;
        } else
            lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }


    private void choosePrice() {
        // Joins the two labels with a tilde, so labels 100 and 500 give "100~500". The id of
        // pickMax is passed before the id of pickMin, matching the order of onSubmit's parameters.
        // The two picks are passed as chosen, with no check of their order. The popup closes after
        // the callback returns.
        choosePriceStr = pickMin.getSelectedText() + "~" + pickMax.getSelectedText();
        returnTimeStr.onSubmit(choosePriceStr, pickMax.getSelectedID(), pickMin.getSelectedID());
        dismiss();
    }

    /**
     * Receives the range text followed by the two ids, with maxId before minId.
     */
    public interface ReturnPriceStr {
        void onSubmit(String priceStr, int maxId, int minId);
    }
}
