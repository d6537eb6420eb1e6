/*
 * Copies text to the system clipboard as plain text with an empty label, shows a toast and returns
 * true on success. Empty or null text shows an error toast and returns false, and a missing
 * clipboard service also returns false, without a toast.
 */
package com.jallarel.wangxin.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 类描述：剪贴板工具类
 */
public class ClipboardUtil {

    public static boolean copyToClipboard(Context context, String copyStr) {
        if (TextUtils.isEmpty(copyStr)) {
            Toast.makeText(context, "未获取到复制内容，请退出重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("", copyStr);
            cm.setPrimaryClip(mClipData);
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

}
