/*
 * Links a custom pull-to-refresh layout to a header view so the header widens as the user pulls
 * and springs back on reset. The listener is attached in a step posted to the layout, so it runs
 * after the work already queued.
 */
package com.jallarel.wangxin.util;

import android.view.View;

import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;

/**
 * 类描述：自定义SwipeRefreshLayout监听列表滑动，变化头部效果
 */
public class SwipeScaleUtil {

    public static void bindScaleEffect(final CCMagicSwipeRefreshLayout swipeLayout, final View layoutTop) {
        swipeLayout.post(() -> {
            attachScaleListener(swipeLayout, layoutTop);
        });

    }

    private static void attachScaleListener(CCMagicSwipeRefreshLayout swipeLayout, final View layoutTop) {
        swipeLayout.setScrollChangedListener(new SwipeRefreshLayout.ScrollChangedListener() {
            @Override
            public void onScrollReset() {
                layoutTop.animate().scaleX(1.0F).scaleY(1.0F).translationY(0.0F);
            }

            @Override
            public void onScrollChanged(float pullDistance, float refreshDistance) {
                // Pulling the full refresh distance gives 1 / 2 + 1 = 1.5. Only X is scaled here,
                // while reset restores both axes and the Y translation.
                float scale = pullDistance / refreshDistance / 2.0F + 1.0F;
                layoutTop.setScaleX(scale);
            }
        });
    }
}
