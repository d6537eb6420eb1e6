/*
 * Spaces a grid of spanCount columns through item offsets only, drawing nothing. The column is the
 * position modulo spanCount, which assumes one-column items. Each inner gap adds up to spacing,
 * and includeEdge chooses whether the outer edges also get it.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        int position = parent.getChildAdapterPosition(view);
        //获取 view 所在的列
        int column = position % spanCount;

        if(includeEdge){
            //左边间距
            //左边间距随列递减
            outRect.left = spacing - spacing * column / spanCount;
            //右边间距
            //右边间距随列递增
            outRect.right = spacing * (column + 1) / spanCount;

            //顶部间距
            if(position < spanCount){
                outRect.top = spacing;
            }
            //底部间距
            outRect.bottom = spacing;
        }else{
            //左边间距
            outRect.left = spacing * column / spanCount;

            //右边间距
            outRect.right = spacing - spacing * (column + 1) / spanCount;

            //顶部间距
            if(position >= spanCount){
                outRect.top = spacing;
            }
        }
    }
}
