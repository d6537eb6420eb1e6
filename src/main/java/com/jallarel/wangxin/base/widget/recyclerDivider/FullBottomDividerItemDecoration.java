/*
 * Gives every item only a bottom divider, which the base class draws across the item's width plus
 * one divider size past each end.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

/**
 * 底部分割线
 *
 * @Remark: 分割线从左侧开始到右侧
 */

public class FullBottomDividerItemDecoration extends Y_DividerItemDecoration {
    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        boolean[] boo = {false, false, false, true};
        return boo;
    }

    protected FullBottomDividerItemDecoration() {
        super(null, 0f, 0);
    }
}
