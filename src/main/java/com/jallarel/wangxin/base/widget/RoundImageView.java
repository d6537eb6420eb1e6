/*
 * Clips the image's drawing to a path that is rebuilt on every size change. A square view becomes
 * a circle with radius half its width, and any other shape becomes a rectangle with 6dp rounded
 * corners converted to pixels. onDraw wraps the normal drawing in a save, clip and restore, so the
 * clip does not outlive this view's draw.
 */
package com.jallarel.wangxin.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形/圆角图片：宽高相等时裁成圆形（头像、图标），否则裁成圆角矩形（横幅）。
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Corner radius of non-square views, in dp.
     */
    private static final float CORNER_RADIUS_DP = 6f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // For example, 100x100 px gives radius 50, a full circle, while 300x100 px at density 3
        // gives 18 px corners.
        float radius = w == h ? w / 2f : CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
