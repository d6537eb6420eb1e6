/*
 * Gives every item a right divider and only position 0 a left one, so neighbours are split by a
 * single divider and the first item is closed on both sides.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

/**
 * 右侧分割线，仅第一项加左侧分割线
 */

public class RightFirstLeftDividerItemDecoration extends Y_DividerItemDecoration {
    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        boolean[] boo = {true, false, true, false};
        if(adapterPosition!=0){
            boo[0] = false;
        }
        return boo;
    }

    protected RightFirstLeftDividerItemDecoration() {
        super(null, 0f, 0);
    }
}
