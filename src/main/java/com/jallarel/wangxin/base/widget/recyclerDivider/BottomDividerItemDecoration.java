/*
 * Gives every item only a bottom divider. The size is in dp and the colour is an ARGB int; the
 * base class converts the size and stores both.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

import android.content.Context;
import android.support.annotation.ColorInt;

/**
 * 底部分割线
 */

public class BottomDividerItemDecoration extends Y_DividerItemDecoration {

    public BottomDividerItemDecoration(Context context, int dividerSize, @ColorInt int dividerColor) {
        super(context, dividerSize, dividerColor);
    }

    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        boolean[] boo = {false, false, false, true};
        return boo;
    }
}
