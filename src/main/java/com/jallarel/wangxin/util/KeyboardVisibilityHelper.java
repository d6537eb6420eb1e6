/*
 * Guesses whether the soft keyboard is open by comparing the window's visible height with the root
 * view's height on each global layout pass. It reports only when the visible height changes. The
 * constructor needs the activity's content view to be set already, as it hooks the first child of
 * the content frame.
 */
package com.jallarel.wangxin.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 类描述：键盘是否弹出状态监听类
 */
public class KeyboardVisibilityHelper {

    private View contentView;
    /**
     * Starts at 0, so the first layout pass always reports.
     */
    private int previousVisibleHeight;
    private KeyboardStatusListener statusListener;

    /**
     * 构造方法
     *
     * @param act 当前页面的Activity
     */
    public KeyboardVisibilityHelper(Activity act) {
        contentView = ((FrameLayout) act.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboardState();
            }
        });
    }

    public void setStatusListener(KeyboardStatusListener listener) {
        this.statusListener = listener;
    }

    private void checkKeyboardState() {
        int currentVisibleHeight = getVisibleHeight();//获取屏幕的可见区高度
        if (currentVisibleHeight != previousVisibleHeight) {
            int totalHeight = contentView.getRootView().getHeight();//获取"content"根节点的总高度，即屏幕高度
            int keyBoardHeight = totalHeight - currentVisibleHeight;//键盘高度
            // The keyboard counts as shown when over a quarter of the root is hidden: a 1920 px
            // root with 1000 px visible hides 920 px, which is above 480, so the result is true.
            boolean isKeyboardShown = keyBoardHeight > totalHeight / 4;
            if (statusListener != null) {
                statusListener.showStatus(isKeyboardShown);
            }
            previousVisibleHeight = currentVisibleHeight;
        }
    }

    private int getVisibleHeight() {//获取屏幕的可见区高度
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public interface KeyboardStatusListener {
        void showStatus(boolean isShow);
    }

}
