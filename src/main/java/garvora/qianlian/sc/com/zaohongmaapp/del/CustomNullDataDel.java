/*
 * Supplies a list-item delegate for an empty-data row: crate returns a CreateHolderDelegate whose
 * span size comes from its argument and whose layout is null_nodata, and each holder it creates
 * can show the given text in the layout's content view.
 */
package garvora.qianlian.sc.com.zaohongmaapp.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.BaseViewHolder;
import garvora.qianlian.sc.com.zaohongmaapp.base.adapter.CreateHolderDelegate;

/**
 * Description: 自定义的加载暂无数据的布局
 */
public class CustomNullDataDel {

    public static CreateHolderDelegate<String> crate(final int spanSize, final int res, final String content) {
        return new CreateHolderDelegate<String>() {

            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView, res, content);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_btn)
        TextView tvBtn;

        /**
         * Relies on the bound fields being set once super returns, so tvContent can be used here;
         * a null or empty content keeps whatever text the layout itself defines.
         */
        public Holder(View itemView, int res, String content) {
            super(itemView);
            if (content != null && !content.equals("")) {
                tvContent.setText(content);
            }
        }

        @Override
        protected void bindView(String data) {

        }
    }

}
