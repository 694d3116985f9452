/*
 * Shows a full-width popup at the bottom of the screen that lists the names from a ChoiceBean in a
 * RecyclerView. Tapping a name passes its id to the registered callback and closes the popup,
 * while the cancel text only closes it. The constructor inflates the layout and wires everything
 * once through initPop. Showing through setShowWithView dims the host activity, and the dismiss
 * listener brightens it again, so any way of closing undims the screen.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseAdapter;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.bean.ChoiceBean;
import garvora.qianlian.sc.com.zaohongmaapp.callback.ChooseItemCallBack;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;

public class ChooseItemPop extends PopupWindow {

    private Activity           context;
    private View               view;
    private TextView           tvCancle;
    private ChooseItemCallBack callBack;
    private RecyclerView               recycle;
    private ChoiceBean                 choiceBean;
    private BaseAdapter                baseAdapter;
    private CreateHolderDelegate<ChoiceBean.ListBean> delegate;

    public ChooseItemCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ChooseItemCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * choiceBean must be non-null, because initPop reads its list while the popup is still being
     * constructed.
     */
    public ChooseItemPop(Activity context, ChoiceBean choiceBean) {
        super(context);
        this.context = context;
        this.choiceBean = choiceBean;
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_item, null);
        initPop();

    }

    private void initPop() {
        setFocusable(true);//设置焦点
        // The width is in pixels, so the popup spans the whole display width.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();//获取屏幕宽度
        setWidth(w); //设置窗口大小
        // Colour 0 is fully transparent.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);//去除边框细线
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        //初始化控件
        tvCancle = view.findViewById(R.id.tv_cancel);
        recycle = view.findViewById(R.id.recycle);

        tvCancle.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        // Runs on every dismissal, whether from cancel, an item tap or another close, and resets
        // the window alpha to 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });


        delegate = new CreateHolderDelegate<ChoiceBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.item_choose_iten;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ChoiceBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(ChoiceBean.ListBean bean) {
                        TextView tv_name  = itemView.findViewById(R.id.tv_name);
                        tv_name.setText(bean.getName() + "");
                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // setCallBack must have been called before the user taps an item;
                                // otherwise callBack is null here and this call throws.
                                callBack.onItemClick(bean.getId());
                                dismiss();
                            }
                        });

                    }
                };
            }
        };


        baseAdapter = BaseAdapter.createBaseAdapter();
        // The delegate is filled with the list's items and then handed to the adapter as the
        // holder factory for each row.
        baseAdapter.injectHolderDelegate(delegate.cleanAfterAddAllData(choiceBean.getList()));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

    }

    /**
     * The anchor view only provides the window to attach to; zero offsets leave the popup centred
     * at the bottom edge.
     */
    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    /**
     * true dims the activity window to 0.3 alpha and false restores 1; the edited attributes only
     * take effect once written back with setAttributes.
     */
    private void lightoff(boolean isoff) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isoff) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1f;
        }
        context.getWindow().setAttributes(lp);

    }
}
