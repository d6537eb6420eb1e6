/*
 * Stand-in for smartown's codeView CodeView (a row of boxes for a numeric code or pay password),
 * written for this project from its callers. KeyboardView types into it.
 */
package com.smartown.codeView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CodeView extends LinearLayout {
    /** 明文显示数字 */
    public static final int SHOW_TYPE_WORD = 1;
    /** 密码圆点 */
    public static final int SHOW_TYPE_PASSWORD = 2;

    public interface Listener {
        void onValueChanged(String value);

        void onComplete(String value);
    }

    private int length = 6;
    private int showType = SHOW_TYPE_WORD;
    private final StringBuilder value = new StringBuilder();
    private Listener listener;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildBoxes();
    }

    public void setLength(int length) {
        this.length = length;
        value.setLength(Math.min(value.length(), length));
        buildBoxes();
    }

    public void setShowType(int showType) {
        this.showType = showType;
        refresh();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getValue() {
        return value.toString();
    }

    /** 输入一位；已满时忽略 */
    public void input(String digit) {
        if (value.length() >= length) {
            return;
        }
        value.append(digit);
        changed();
    }

    /** 删除最后一位 */
    public void delete() {
        if (value.length() == 0) {
            return;
        }
        value.setLength(value.length() - 1);
        changed();
    }

    private void changed() {
        refresh();
        String v = value.toString();
        if (listener != null) {
            listener.onValueChanged(v);
            if (v.length() == length) {
                listener.onComplete(v);
            }
        }
    }

    private void buildBoxes() {
        removeAllViews();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < length; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.LTGRAY);
            box.setBackground(border);
            addView(box, new LayoutParams(0, size, 1));
        }
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            String text = "";
            if (i < value.length()) {
                text = showType == SHOW_TYPE_PASSWORD ? "●" : String.valueOf(value.charAt(i));
            }
            ((TextView) getChildAt(i)).setText(text);
        }
    }
}
