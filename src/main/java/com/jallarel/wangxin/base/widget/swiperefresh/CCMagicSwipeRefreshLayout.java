/*
 * A pull-to-refresh layout whose spinner is tinted one fixed colour. Both constructors call init,
 * so inflated and code-built instances look alike.
 */
package com.jallarel.wangxin.base.widget.swiperefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 应用统一样式的下拉刷新布局（主题蓝色的加载圈）。
 */
public class CCMagicSwipeRefreshLayout extends SwipeRefreshLayout {

    public CCMagicSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    public CCMagicSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setColorSchemeColors(Color.parseColor("#3A7BD5"));
    }
}
