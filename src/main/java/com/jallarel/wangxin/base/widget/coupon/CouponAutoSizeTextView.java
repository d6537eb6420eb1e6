/*
 * Draws an amount string followed by an optional suffix, centred as one line and shrunk until both
 * fit the width. Sizes, colours and both strings are read from XML attributes, or their defaults,
 * at construction, and setText only replaces the main string. onMeasure records the spec sizes
 * that onDraw fits and centres against. Each draw starts again from the configured size,
 * trial-measures on separate TextPaint copies, then paints with the settled size. The suffix keeps
 * its own fixed size and is never shrunk.
 */
package com.jallarel.wangxin.base.widget.coupon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jallarel.wangxin.R;

/**
 * 优惠券金额View
 */
public class CouponAutoSizeTextView extends View {

    /**
     * These hold the raw measure-spec sizes, not the measured size, and onDraw uses them for
     * fitting and centring.
     */
    private int viewWidth;
    private int viewHeight;
    private String text;
    private String suffix;
    private int textSize;

    private float baselineY;
    private Paint textPaint;
    private Paint suffixPaint;

    private TextPaint textMeasurePaint = new TextPaint();
    private TextPaint suffixMeasurePaint = new TextPaint();

    public CouponAutoSizeTextView(Context context){
        super(context);
        initAttributes(null);
    }

    public CouponAutoSizeTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initAttributes(attrs);
    }

    public CouponAutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CouponAutoSizeTextView);
        // The defaults are in pixels.
        textSize = typedArray.getDimensionPixelSize(R.styleable.CouponAutoSizeTextView_couponTextSize, 42);//文字大小
        int suffixSize = typedArray.getDimensionPixelSize(R.styleable.CouponAutoSizeTextView_couponSuffixSize, 12);//后缀文字大小
        text = typedArray.getString(R.styleable.CouponAutoSizeTextView_couponText);//显示的文字
        suffix = typedArray.getString(R.styleable.CouponAutoSizeTextView_couponSuffix);//后缀文字
        int textColor = typedArray.getColor(R.styleable.CouponAutoSizeTextView_couponTextColor, 0xffffffff);//文字颜色
        int suffixColor = typedArray.getColor(R.styleable.CouponAutoSizeTextView_couponSuffixColor, 0xffffffff);//后缀文字颜色
        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        suffixPaint = new Paint();
        suffixPaint.setAntiAlias(true);
        suffixPaint.setStyle(Paint.Style.FILL);
        suffixPaint.setColor(suffixColor);
        suffixPaint.setTextSize(suffixSize);
    }

    /**
     * This invalidates but does not request a new layout, so a longer string is fitted by
     * shrinking the font inside the current width.
     */
    public void setText(String text){
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Both axes are measured with the larger spec, so the view asks for a square of its larger
        // side; for example, exact specs of 300 by 120 measure as 300 by 300.
        if(viewWidth > viewHeight){
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }else{
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        if(text == null || text.length() == 0){
            return;
        }

        // The size is reset before fitting, so a short string drawn after a long one returns to
        // full size instead of keeping the earlier shrink.
        textPaint.setTextSize(textSize);

        textMeasurePaint.set(textPaint);
        float size = textMeasurePaint.getTextSize();

        suffixMeasurePaint.set(suffixPaint);
        float suffixWidth = suffix != null ? suffixMeasurePaint.measureText(suffix) : 0;
        float textWidth = 0;

        float max = viewWidth - suffixWidth;

        // 文字过宽时逐步缩小字号
        textWidth = textMeasurePaint.measureText(text);
        // Steps down 2px at a time, e.g. 42, then 40, then 38, until the text fits in max or the
        // size is 2px or less, so a width too narrow for any text cannot keep the loop going.
        while(textWidth > max && size > 2){
            size -= 2;
            textMeasurePaint.setTextSize(size);
            textWidth = textMeasurePaint.measureText(text);
        }

        textPaint.setTextSize(size);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The baseline sits half the font size below the centre and is raised by half the descent;
        // for example, height 100 and size 40 give 50 + 20 - descent / 2, and viewHeight / 2 is
        // integer division.
        baselineY = viewHeight / 2 + size / 2f - fontMetrics.descent / 2f;


        // Text and suffix are centred as one run; for example, width 200, text 120 and suffix 30
        // give x = 25.
        float x = (viewWidth - textWidth - suffixWidth) / 2f;

        canvas.drawText(text, x, baselineY, textPaint);
        if(suffix != null && suffix.length() != 0){
            canvas.drawText(suffix, x + textWidth, baselineY, suffixPaint);
        }
    }


}
