/*
 * Gives every item a left and a top divider and adds a right divider at odd positions; for
 * example, position 3 gets left, top and right.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

/**
 * 间隔分割线，奇数位置加右侧分割线
 */

public class LeftTopOddRightDividerItemDecoration extends Y_DividerItemDecoration {
    @Override
    public boolean[] getDividerSides(int adapterPosition) {
        boolean[] boo ={true,true,false,false};
        // 奇数位置加右侧分割线
        if(adapterPosition%2==1){
            boo[2]=true;
        }
        return boo;
    }

    protected LeftTopOddRightDividerItemDecoration() {
        super(null, 0f, 0);
    }
}
