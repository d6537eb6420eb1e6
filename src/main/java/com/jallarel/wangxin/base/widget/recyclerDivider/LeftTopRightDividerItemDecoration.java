/*
 * Reserves and paints left, top and right dividers on every item, and never a bottom one.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

/**
 * 左、上、右分割线
 */

public class LeftTopRightDividerItemDecoration extends Y_DividerItemDecoration {
    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        return new boolean[]{true, true, true, false};
    }

    protected LeftTopRightDividerItemDecoration() {
        super(null, 0f, 0);
    }
}
