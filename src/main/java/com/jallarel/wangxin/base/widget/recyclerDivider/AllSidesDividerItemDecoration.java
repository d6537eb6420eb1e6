/*
 * Reserves space for a divider on all four sides of every item and paints it there, using the base
 * class's offset and drawing logic.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

/**
 * 四边分割线
 */

public class AllSidesDividerItemDecoration extends Y_DividerItemDecoration {
    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        return new boolean[]{true, true, true, true};
    }

    protected AllSidesDividerItemDecoration() {
        super(null, 0f, 0);
    }
}
