/*
 * Gives every item only a bottom divider. The dp size is taken as a float, so a fractional size
 * such as 0.5 reaches the base class's pixel conversion unrounded.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

import android.content.Context;
import android.support.annotation.ColorInt;

/**
 * 仅底部分割线
 */

public class DividerItemDecorationFFFT extends Y_DividerItemDecoration {

    public DividerItemDecorationFFFT(Context context, float dividerSize, @ColorInt int dividerColor) {
        super(context, dividerSize, dividerColor);
    }

    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        boolean[] boo = {false, false, false, true};
        return boo;
    }

}
