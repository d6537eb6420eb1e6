package com.jallarel.wangxin.base.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 下拉刷新布局：在 support 库 SwipeRefreshLayout 之上，把下拉的距离报给 ScrollChangedListener
 * （用于下拉时缩放头部背景）。
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /**
     * Told how far the spinner has been pulled while the finger is down, and told to reset when
     * the pull ends.
     */
    public interface ScrollChangedListener {
        /**
         * @param pullDistance    how far the spinner has moved down, in px
         * @param refreshDistance the pull that starts a refresh, in px
         */
        void onScrollChanged(float pullDistance, float refreshDistance);

        void onScrollReset();
    }

    private ScrollChangedListener scrollChangedListener;
    private float lastPullDistance;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            notifyReset();
        } else if (action == MotionEvent.ACTION_MOVE) {
            notifyPull();
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        notifyPull();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        notifyPull();
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        notifyReset();
    }

    /**
     * The spinner is the first child (the support layout adds it before any inflated child); its
     * distance from its start offset is the pull.
     */
    private void notifyPull() {
        if (scrollChangedListener == null || isRefreshing() || getChildCount() == 0
                || !(getChildAt(0) instanceof ImageView)) {
            return;
        }
        float pull = Math.max(0, getChildAt(0).getTop() - getProgressViewStartOffset());
        if (pull != lastPullDistance) {
            lastPullDistance = pull;
            scrollChangedListener.onScrollChanged(pull, getProgressViewEndOffset());
        }
    }

    private void notifyReset() {
        if (scrollChangedListener != null && lastPullDistance > 0) {
            lastPullDistance = 0;
            scrollChangedListener.onScrollReset();
        }
    }
}
