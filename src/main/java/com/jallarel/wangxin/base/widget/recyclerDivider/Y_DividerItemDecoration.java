/*
 * Base class for RecyclerView dividers in which a subclass decides, per position, which of the
 * left, top, right and bottom sides get one. getItemOffsets reserves dividerSize pixels on each
 * chosen side. onDraw fills that reserved strip, outside the child's margins, for each attached
 * child. Both call getDividerSides with the layout position from the child's LayoutParams, so the
 * same answer drives both the space and the paint.
 */
package com.jallarel.wangxin.base.widget.recyclerDivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 分割线通用
 */

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    // dividerSize最好用dp做单位
    private int dividerSize;
    private Paint dividerPaint;

    public Y_DividerItemDecoration(Context context, float dividerSize, @ColorInt int dividerColor) {
        // The dp value is converted to pixels using the display density and then truncated; for
        // example, 1.5 dp at density 2.0 gives 3 px, and 1 dp at density 2.75 gives 2 px.
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public Y_DividerItemDecoration(Context context, int dividerSize, @ColorInt int dividerColor) {
        this(context, (float) dividerSize, dividerColor);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // The returned array is read at indexes 0 to 3 as left, top, right and bottom, so a
            // subclass must return at least four entries.
            boolean[] sides = getDividerSides(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
            if (sides[0]) {
                drawLeftDivider(view, c, parent);
            }
            if (sides[1]) {
                drawTopDivider(view, c, parent);
            }
            if (sides[2]) {
                drawRightDivider(view, c, parent);
            }
            if (sides[3]) {
                drawBottomDivider(view, c, parent);
            }
        }
    }

    private void drawBottomDivider(View view, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Horizontal strips reach one divider size past each side margin, and vertical strips
        // reach past the top and bottom, so the strips overlap in the corner squares.
        int dl = view.getLeft() - layoutParams.leftMargin - dividerSize;
        int dr = view.getRight() + layoutParams.rightMargin + dividerSize;
        int dt = view.getBottom() + layoutParams.bottomMargin;
        int db = dt + dividerSize;
        c.drawRect(dl, dt, dr, db, dividerPaint);
    }


    private void drawTopDivider(View view, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int dl = view.getLeft() - layoutParams.leftMargin - dividerSize;
        int dr = view.getRight() + layoutParams.rightMargin + dividerSize;
        int dt = view.getTop() - layoutParams.topMargin;
        // The strip grows upward from the top margin edge, so the rectangle is passed with db
        // before dt to keep its top above its bottom.
        int db = dt - dividerSize;
        c.drawRect(dl, db, dr, dt, dividerPaint);
    }

    private void drawLeftDivider(View view, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int dt = view.getTop() - layoutParams.topMargin - dividerSize;
        int db = view.getBottom() + layoutParams.bottomMargin + dividerSize;
        int dr = view.getLeft() - layoutParams.leftMargin;
        int dl = dr - dividerSize;
        c.drawRect(dl, dt, dr, db, dividerPaint);
    }

    private void drawRightDivider(View view, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int dt = view.getTop() - layoutParams.topMargin - dividerSize;
        int db = view.getBottom() + layoutParams.bottomMargin + dividerSize;
        int dl = view.getRight() + layoutParams.rightMargin;
        int dr = dl + dividerSize;
        c.drawRect(dl, dt, dr, db, dividerPaint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean[] sides = getDividerSides(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        // Each side gets either dividerSize or 0; for example, sides {false, true, false, true}
        // with size 3 give an offset of (0, 3, 0, 3).
        outRect.set(sides[0] ? dividerSize : 0, sides[1] ? dividerSize : 0, sides[2] ? dividerSize : 0, sides[3] ? dividerSize : 0);
    }

    /**
     * 返回左、上、右、下四边是否绘制分割线
     */
    public abstract boolean[] getDividerSides(int adapterPosition);

}
