// Stand-in for the smartrefresh library (not its code): a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A FrameLayout around one content child (its first child). Pulling down while the content is at
 * its top refreshes; pulling up while it can't scroll further down loads more. autoRefresh() and
 * autoLoadMore() do the same from code. The listeners run until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private View headerView;
    private View footerView;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    // 1 pulling down, -1 pulling up, 0 no drag
    private int drag;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        headerView = replaceEdgeView(headerView, header.getView(), Gravity.TOP);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        footerView = replaceEdgeView(footerView, footer.getView(), Gravity.BOTTOM);
        return this;
    }

    private View replaceEdgeView(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        // The header is simply hidden at once in this stub, while the real library animates it
        // back out of view.
        show(headerView, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        show(footerView, false);
        return this;
    }

    /** Starts a refresh: calls the refresh listener. False when disabled or already refreshing. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || refreshListener == null) {
            return false;
        }
        refreshing = true;
        show(headerView, true);
        // The listener runs immediately and the header only turns visible, whereas the real
        // library first animates the header into view.
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts loading more: calls the load-more listener. False when disabled or already loading. */
    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || loading || refreshing || loadMoreListener == null) {
            return false;
        }
        loading = true;
        show(footerView, true);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    private void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    // Picks the drag direction once the finger has moved past the touch slop.
    private void detectDrag(float dy) {
        View content = content();
        if (drag != 0 || content == null) {
            return;
        }
        if (dy > touchSlop && enableRefresh && !refreshing && !content.canScrollVertically(-1)) {
            drag = 1;
        } else if (dy < -touchSlop && enableLoadMore && !loading && !content.canScrollVertically(1)) {
            drag = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            drag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectDrag(ev.getY() - downY);
        }
        return drag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                detectDrag(dy);
                if (drag != 0 && content != null) {
                    // Only the content moves, by half the drag distance; the header and footer
                    // stay hidden and are not pulled along, unlike the real library, where they
                    // follow the drag.
                    content.setTranslationY(drag > 0 ? Math.max(dy, 0) / 2 : Math.min(dy, 0) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (drag > 0 && dy > triggerDistance) {
                        autoRefresh();
                    } else if (drag < 0 && -dy > triggerDistance) {
                        autoLoadMore();
                    }
                }
                drag = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
