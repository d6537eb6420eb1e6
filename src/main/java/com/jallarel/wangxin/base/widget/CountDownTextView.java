package com.jallarel.wangxin.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 验证码倒计时按钮：startCountDown 后不可点击，每秒显示剩余秒数，结束后恢复原文字并重新可点击。
 */
public class CountDownTextView extends AppCompatTextView {

    private int secondsLeft;
    /**
     * The text shown before the countdown, put back when it ends. Null while not counting.
     */
    private CharSequence idleText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                showSecondsLeft();
                postDelayed(this, 1000);
            } else {
                finishCountDown();
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts (or restarts) counting down from the given number of seconds.
     */
    public void startCountDown(int seconds) {
        removeCallbacks(tick);
        if (idleText == null) {
            idleText = getText();
        }
        if (seconds <= 0) {
            finishCountDown();
            return;
        }
        secondsLeft = seconds;
        setEnabled(false);
        showSecondsLeft();
        postDelayed(tick, 1000);
    }

    private void showSecondsLeft() {
        setText(secondsLeft + "s后重新获取");
    }

    private void finishCountDown() {
        removeCallbacks(tick);
        if (idleText != null) {
            setText(idleText);
            idleText = null;
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The page is going away: stop ticking and leave the view usable.
        finishCountDown();
        super.onDetachedFromWindow();
    }
}
