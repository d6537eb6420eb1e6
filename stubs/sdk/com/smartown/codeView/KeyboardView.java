/*
 * Stand-in for smartown's codeView KeyboardView (an on-screen digit keyboard feeding a
 * CodeView), written for this project from its callers. Built in code: a "hide" bar on top,
 * then 1-9, 0 and a delete key.
 */
package com.smartown.codeView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds an on-screen digit pad in code: a hide bar that hides the whole view, then keys 1-9, a
 * blank spacer, 0 and delete. A tap passes the key's label to the attached CodeView, deleting or
 * inputting it, and does nothing before setCodeView.
 */
public class KeyboardView extends LinearLayout {
    private static final String DELETE = "删除";

    private CodeView codeView;
    private final TextView hideView;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        hideView = key("收起", 14);
        hideView.setOnClickListener(v -> setVisibility(GONE));
        addView(hideView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            for (String label : row) {
                TextView key = key(label, 22);
                if (label.isEmpty()) {
                    key.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    key.setOnClickListener(this::onKey);
                }
                LayoutParams lp = new LayoutParams(0, dp(50), 1);
                lp.setMargins(1, 1, 1, 1);
                line.addView(key, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setCodeView(CodeView codeView) {
        this.codeView = codeView;
    }

    /** 是否显示顶部的“收起”条 */
    public void setHideViewStatus(boolean show) {
        hideView.setVisibility(show ? VISIBLE : GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private void onKey(View v) {
        if (codeView == null) {
            return;
        }
        String label = ((TextView) v).getText().toString();
        if (DELETE.equals(label)) {
            codeView.delete();
        } else {
            codeView.input(label);
        }
    }

    private TextView key(String label, int sp) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(Color.WHITE);
        return key;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
