/*
 * Supplies a list-item delegate for a load-failure row with a retry link: crate returns a
 * CreateHolderDelegate using the given span size and the del_load_erro layout, and each holder it
 * creates wires the caller's listener to the refresh text.
 */
package garvora.qianlian.sc.com.zaohongmaapp.del;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;

/**
 * Description: 加载失败时展示的信息（点击重试）
 */
public class LoadErroDel {

    public static CreateHolderDelegate<String> crate(final int spanSize, final OnMyClickListener listener) {
        return new CreateHolderDelegate<String>() {

            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_load_erro;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView, listener);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {

        @Bind(R.id.tv_refresh)
        TextView tv_refresh;

        /**
         * The listener is attached once per holder, at creation, so every later bind of the same
         * holder keeps the same retry callback.
         */
        public Holder(View itemView, OnMyClickListener listener) {
            super(itemView);
            tv_refresh.setOnClickListener(listener);
        }

        @Override
        protected void bindView(String data) {
            tv_refresh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
