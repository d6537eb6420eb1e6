/*
 * Draws a vertical coupon cut line: a filled circle centred on the middle of the top edge and
 * another on the bottom edge, joined by a dashed line. onMeasure sets the radius to half the width
 * and configures both paints, so drawing depends on a measure having run first. The colour comes
 * from an XML attribute and stays transparent when the view is built from a Context alone.
 */
package com.jallarel.wangxin.base.widget.coupon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jallarel.wangxin.R;

/**
 * 分割线
 */
public class CutOffView extends View {

    private Paint circlePaint = new Paint();
    private Paint linePaint = new Paint();

    private Path linePath = new Path();
    /**
     * The dashes are 8 px drawn and 4 px skipped, starting at phase 0.
     */
    private DashPathEffect dashEffect = new DashPathEffect(new float[]{8, 4}, 0);
    private int radius;
    private int lineColor = 0x00000000;

    public CutOffView(Context context){
        super(context);
    }

    public CutOffView(Context context, AttributeSet attrs){
        super(context, attrs);
        initAttributes(attrs);
    }

    public CutOffView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CutOffView);
        lineColor = typedArray.getColor(R.styleable.CutOffView_cutOffColor, lineColor);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        radius = getMeasuredWidth() / 2;
        circlePaint.setColor(lineColor);
        circlePaint.setAntiAlias(true);

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setPathEffect(dashEffect);
        linePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas){
        canvas.drawCircle(radius, 0, radius, circlePaint);
        canvas.drawCircle(radius, getHeight(), radius, circlePaint);

        linePath.reset();
        // The line stops one diameter short of each end; for example, width 20 gives radius 10 and
        // a line from y = 20 to height - 20.
        linePath.moveTo(radius, radius + radius);
        linePath.lineTo(radius, getHeight() - radius - radius);
        canvas.drawPath(linePath, linePaint);
    }
}
