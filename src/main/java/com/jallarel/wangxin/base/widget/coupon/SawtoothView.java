/*
 * Draws a saw-tooth edge as filled circles centred on the right edge: one large circle at each of
 * the top and bottom corners and a column of smaller ones between them. onMeasure derives both
 * radii, the circle count and the spacing from the measured size. onDraw rebuilds one path from
 * those values on each draw and fills it in the XML colour, which is transparent by default.
 */
package com.jallarel.wangxin.base.widget.coupon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jallarel.wangxin.R;

/**
 * 锯齿 View
 */
public class SawtoothView extends View {

    private Paint paint = new Paint();
    private Path path = new Path();
    private int radius;
    private int smallRadius;
    private int spacing;
    private int count;
    private int color = 0x00000000;

    public SawtoothView(Context context){
        super(context);
    }

    public SawtoothView(Context context, AttributeSet attrs){
        super(context, attrs);
        initAttributes(attrs);
    }

    public SawtoothView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SawtoothView);
        color = typedArray.getColor(R.styleable.SawtoothView_sawtoothColor, color);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        radius = (getMeasuredWidth() / 2);

        smallRadius = radius / 2;

        // This is the height left after the two corner radii, counted in small-circle diameters;
        // for example, height 220 and radius 10 give (220 - 20) / 10 / 2 = 10.
        count = (getMeasuredHeight() - radius * 2) / radius / 2;

        // The leftover height is spread over count - 1 gaps, but at least one, e.g.
        // (220 - 20 - 100) / 9 = 11 with integer division.
        spacing = (getMeasuredHeight() - radius * 2 - count * radius) / Math.max(count - 1, 1);
    }

    @Override
    protected void onDraw(Canvas canvas){

        paint.setColor(color);
        paint.setAntiAlias(true);
        path.reset();
        path.moveTo(radius, 0);

        path.addCircle(getWidth(), 0f, radius, Path.Direction.CW);

        for (int i = 1; i <= count; i++) {
            // With the numbers above, the centres fall at 5 + 21 * i, so 26, 47 and so on up to
            // 215.
            path.addCircle(getWidth(), smallRadius + (radius + spacing) * i, smallRadius, Path.Direction.CW);
        }

        path.addCircle(getWidth(), getHeight(), radius, Path.Direction.CW);

        canvas.drawPath(path, paint);
    }
}
