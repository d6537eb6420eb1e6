/*
 * Gives each item a bottom divider except position 0, and adds a right divider at odd positions;
 * for example, position 0 gets none, 1 gets right and bottom, and 2 gets only bottom.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

/**
 * 底部分割线
 */

public class BottomOddRightDividerItemDecoration extends Y_DividerItemDecoration {
    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        boolean[] boo = {false, false, false, true};
        if (adapterPosition == 0) {
            boo[3] = false;
        }
        // 奇数位置加右侧分割线
        if (adapterPosition % 2 == 1) {
            boo[2] = true;
        }
        return boo;
    }

    protected BottomOddRightDividerItemDecoration() {
        super(null, 0f, 0);
    }
}
