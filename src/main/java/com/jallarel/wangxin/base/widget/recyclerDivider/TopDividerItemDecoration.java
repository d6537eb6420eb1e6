/*
 * Gives every item, including position 0, only a top divider. The size is in dp and the colour is
 * an ARGB int, which the base class converts and stores.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

import android.content.Context;
import android.support.annotation.ColorInt;

/**
 * 顶部分割线
 */

public class TopDividerItemDecoration extends Y_DividerItemDecoration {

    public TopDividerItemDecoration(Context context, int dividerSize, @ColorInt int dividerColor) {
        super(context, dividerSize, dividerColor);
    }

    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        boolean[] boo = {false, true, false, false};
        return boo;
    }
}
