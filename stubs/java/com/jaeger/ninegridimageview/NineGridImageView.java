// Stand-in for the ninegridimageview library (not its code): a small working replacement with the members this app calls.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Lays out up to 9 images in a grid (one image alone, 4 as 2x2 in STYLE_GRID, else 3 columns).
 * The adapter makes and fills each cell; a tap goes to the adapter and then to the listener.
 * A cell takes the width its LayoutParams give, else a third of the width.
 */
public class NineGridImageView<T> extends ViewGroup {
    public static final int STYLE_GRID = 0;

    private static final int MAX = 9;
    private final int gap;
    private int showStyle = STYLE_GRID;
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;
    private int columns = 1;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setShowStyle(int style) {
        showStyle = style;
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        itemImageClickListener = listener;
    }

    public void setImagesData(final List<T> list) {
        removeAllViews();
        // A null or empty list just leaves the grid empty in this stub, whereas the library hides
        // the whole view for it and shows it again for a non-empty list.
        if (list == null || adapter == null) {
            return;
        }
        int count = Math.min(list.size(), MAX);
        for (int i = 0; i < count; i++) {
            // The stub asks the adapter for a fresh cell on every call, while the library reuses
            // the cells it made before.
            final ImageView imageView = adapter.generateImageView(getContext());
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemImageClick(getContext(), imageView, index, list);
                    if (itemImageClickListener != null) {
                        itemImageClickListener.onItemImageClick(getContext(), imageView, index, list);
                    }
                }
            });
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, list.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (count == 0) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        columns = count == 1 ? 1 : (count == 4 && showStyle == STYLE_GRID ? 2 : 3);
        LayoutParams lp = getChildAt(0).getLayoutParams();
        cellSize = lp != null && lp.width > 0 ? lp.width : (available - 2 * gap) / 3;
        if (available > 0 && columns * cellSize + (columns - 1) * gap > available) {
            cellSize = (available - (columns - 1) * gap) / columns;
        }
        cellSize = Math.max(cellSize, 0);
        int rows = (count + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int width = columns * cellSize + (columns - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
