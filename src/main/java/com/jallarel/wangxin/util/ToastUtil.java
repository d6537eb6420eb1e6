/*
 * Shows a short toast at the bottom of the screen, raised by 220 px, and ignores the call when the
 * context is null.
 */
package com.jallarel.wangxin.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 类描述：toast工具类
 */
public class ToastUtil {

    public static void showToast(Context context, CharSequence text) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 220);
        toast.setText(text);
        toast.show();
    }

}
