/*
 * Puts a top divider on every item except position 0. Each divider therefore sits between two
 * neighbours, and nothing is drawn above the first item; the size is in dp.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

import android.content.Context;
import android.support.annotation.ColorInt;

/**
 * 仅顶部分割线，第一项除外
 */

public class DividerItemDecorationFTFF extends Y_DividerItemDecoration {

    public DividerItemDecorationFTFF(Context context, int dividerSize, @ColorInt int dividerColor) {
        super(context, dividerSize, dividerColor);
    }

    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        boolean[] boo = {false, true, false, false};
        if(adapterPosition==0){
            boo[1] = false;
        }
        return boo;
    }
}
