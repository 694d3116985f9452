package garvora.qianlian.sc.com.zaohongmaapp.base.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One item type of a BaseAdapter: its layout, its holder and its own data. The adapter shows the
 * data of its delegates one after the other, in injection order.
 */
public abstract class CreateHolderDelegate<T> {

    private final List<T> data = new ArrayList<>();

    protected abstract int getLayoutRes();

    protected abstract BaseViewHolder<T> onCreateHolder(View itemView);

    /**
     * Grid columns one row of this type takes; the adapter's grid has as many columns as the widest
     * delegate.
     */
    protected int onSpanSize() {
        return 1;
    }

    public void addData(T item) {
        data.add(item);
    }

    /**
     * Replaces the data with a copy of list (none for null).
     */
    public CreateHolderDelegate<T> cleanAfterAddAllData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        return this;
    }

    /**
     * Replaces the data with the single item.
     */
    public CreateHolderDelegate<T> cleanAfterAddData(T item) {
        data.clear();
        data.add(item);
        return this;
    }

    public void clearAll() {
        data.clear();
    }

    int getItemCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
