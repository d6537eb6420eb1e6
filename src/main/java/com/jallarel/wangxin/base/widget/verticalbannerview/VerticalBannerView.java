/*
 * Shows one adapter item at a time with two child views that swap roles on each step. setAdapter
 * and every data change rebuild both views from position 0. Once started, a task every 4 s binds
 * the next item into the hidden view, slides it up from below and slides the shown one out the
 * top. The started flag survives detach, so reattaching resumes the scrolling, while stop clears
 * it.
 */
package com.jallarel.wangxin.base.widget.verticalbannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 垂直滚动的公告栏：一次显示 BannerAdapter 的一条，start 之后每隔几秒向上滚到下一条，循环显示。
 */
public class VerticalBannerView extends FrameLayout implements BannerAdapter.OnDataChangedListener {

    private static final long INTERVAL = 4000;
    private static final long ANIM_DURATION = 500;

    private BannerAdapter adapter;
    /**
     * currentView shows the item at position; nextView waits below it for the next one.
     */
    private View currentView;
    private View nextView;
    private int position;
    private boolean started;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        setupViews();
    }

    /**
     * Starts scrolling; with fewer than two items nothing moves.
     */
    public void start() {
        started = true;
        // Removing the task first keeps repeated start calls from queueing more than one copy.
        removeCallbacks(scrollTask);
        if (adapter != null && adapter.getCount() > 1) {
            postDelayed(scrollTask, INTERVAL);
        }
    }

    public void stop() {
        started = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public void onDataChanged() {
        setupViews();
        if (started) {
            start();
        }
    }

    private void setupViews() {
        removeAllViews();
        position = 0;
        currentView = null;
        nextView = null;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentView = adapter.createView(this);
        nextView = adapter.createView(this);
        adapter.bindView(currentView, adapter.getItem(0));
        // nextView stays hidden until it scrolls in.
        nextView.setVisibility(INVISIBLE);
        addView(nextView);
        // currentView is added last so it draws above nextView.
        addView(currentView);
    }

    private void scrollToNext() {
        // With no views or fewer than two items there is nothing to scroll to, so the step does
        // nothing.
        if (currentView == null || adapter.getCount() < 2) {
            return;
        }
        // The position wraps around: with 3 items it goes 0, 1, 2, 0.
        position = (position + 1) % adapter.getCount();
        adapter.bindView(nextView, adapter.getItem(position));
        final View out = currentView;
        final View in = nextView;
        currentView = in;
        nextView = out;
        // The slide distance is the view's current height, so the incoming view starts exactly one
        // banner below.
        int height = getHeight();
        // Stops any slide still running on either view before the new ones begin.
        in.animate().cancel();
        out.animate().cancel();
        in.setTranslationY(height);
        in.setVisibility(VISIBLE);
        in.animate().translationY(0).setDuration(ANIM_DURATION);
        out.setTranslationY(0);
        // Once the outgoing view is off the top, it is hidden and moved back to offset 0, ready to
        // be rebound and slid in on a later step.
        out.animate().translationY(-height).setDuration(ANIM_DURATION).withEndAction(() -> {
            out.setVisibility(INVISIBLE);
            out.setTranslationY(0);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
