package garvora.qianlian.sc.com.zaohongmaapp.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder of a CreateHolderDelegate. @Bind fields of a subclass are bound in this constructor,
 * so they can be used right after super(itemView).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Shows one item of the delegate's data in this row.
     */
    protected abstract void bindView(T data);
}
