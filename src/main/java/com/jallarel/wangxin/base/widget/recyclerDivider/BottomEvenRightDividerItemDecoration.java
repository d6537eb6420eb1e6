/*
 * Returns a fresh four-slot array per position, in left, top, right, bottom order. Bottom is
 * always set and right is added on 0, 2, 4 and so on, but not on 1 or 3.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

/**
 * 底部分割线，偶数位置加右侧分割线
 */

public class BottomEvenRightDividerItemDecoration extends Y_DividerItemDecoration {
    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        boolean[] boo = {false, false, false, true};
        // Even positions, including 0, also get a right divider.
        if (adapterPosition % 2 == 0) {
            boo[2] = true;
        }
        return boo;
    }

    protected BottomEvenRightDividerItemDecoration() {
        super(null, 0f, 0);
    }
}
