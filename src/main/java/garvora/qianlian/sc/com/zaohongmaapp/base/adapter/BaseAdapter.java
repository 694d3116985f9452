package garvora.qianlian.sc.com.zaohongmaapp.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter made of CreateHolderDelegates: each delegate is one view type, and the
 * items are the delegates' data in injection order.
 */
public class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<CreateHolderDelegate> delegates = new ArrayList<>();

    public static BaseAdapter createBaseAdapter() {
        return new BaseAdapter();
    }

    public void injectHolderDelegate(CreateHolderDelegate<?> delegate) {
        delegates.add(delegate);
    }

    /**
     * Sets a grid whose column count is the largest onSpanSize of the injected delegates; each row
     * takes its delegate's onSpanSize columns.
     */
    public void setLayoutManager(RecyclerView recyclerView) {
        int spanCount = 1;
        for (CreateHolderDelegate delegate : delegates) {
            spanCount = Math.max(spanCount, delegate.onSpanSize());
        }
        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return delegates.get(getItemViewType(position)).onSpanSize();
            }
        });
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (CreateHolderDelegate delegate : delegates) {
            count += delegate.getItemCount();
        }
        return count;
    }

    /**
     * The view type is the index of the delegate that holds the item at position.
     */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            int count = delegates.get(i).getItemCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        return -1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CreateHolderDelegate delegate = delegates.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutRes(), parent, false);
        return delegate.onCreateHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        for (CreateHolderDelegate delegate : delegates) {
            int count = delegate.getItemCount();
            if (position < count) {
                holder.bindView(delegate.getItem(position));
                return;
            }
            position -= count;
        }
    }
}
