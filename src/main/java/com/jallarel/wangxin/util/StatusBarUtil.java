/*
 * Reads the status bar height and switches the status bar icons between dark and light across
 * Android versions and two vendor ROMs. setStatusBarDarkMode picks a method once and caches it in
 * darkModeType. On Android 6.0 and up it uses the platform light-status-bar flag; otherwise it
 * uses one of two reflection paths chosen by RomUtil, or none. Each path returns whether it
 * applied the change. Reflection failures are logged and reported through CrashReport rather than
 * thrown.
 */
package com.jallarel.wangxin.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 类描述：使透明状态栏成为可能的工具类
 */
public class StatusBarUtil {

    /**
     * -1 means not looked up yet. It stays -1 when the system dimen is missing, so the lookup
     * repeats on each call and -1 is returned.
     */
    private static int statusBarHeight = -1;

    public static int getStatusBarHeight(Activity activity) {
        if (statusBarHeight == -1) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    private static int meizuMode = -1;
    private static int miuiMode = -1;

    /**
     * 0 means not chosen yet. 13 is the platform flag, 10 and 11 are the RomUtil.isMiui and
     * isFlyme paths, and -1 is none. It is set on the first call only, so later calls reuse the
     * same path.
     */
    private static int darkModeType = 0;

    public static boolean setStatusBarDarkMode(Activity activity, boolean darkMode) {
        boolean result = false;
        //android4.4以下直接返回
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (darkModeType == 0) {
                // The platform check comes first, so a matching ROM on 6.0 or later still uses the
                // platform flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    darkModeType = 13;
                } else if (RomUtil.isMiui()) {
                    darkModeType = 10;
                } else if (RomUtil.isFlyme()) {
                    darkModeType = 11;
                } else {
                    darkModeType = -1;
                }
            }


            if (darkModeType != -1) {
                result = setDarkModeByType(activity, darkModeType, darkMode);
            }
        }
        return result;
    }

    private static boolean setDarkModeByType(Activity activity, int type, boolean darkMode) {
        boolean result;
        switch (type) {
            case 10:
                result = setMiuiDarkMode(activity, darkMode);
                break;
            case 11:
                result = setFlymeDarkMode(activity, darkMode);
                break;
            // Type 13 lands here.
            default:
                //设置亮色主题
                result = setMarshmallowDarkMode(activity, darkMode);
                break;
        }
        return result;
    }

    private static boolean setMarshmallowDarkMode(Activity activity, boolean darkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            if (decor != null) {
                int ui = decor.getSystemUiVisibility();
                if (darkMode) {
                    // darkMode true sets the light-status-bar flag, which draws dark icons for a
                    // light bar.
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                // The flags are written only when they differ, which avoids a needless visibility
                // update.
                if (decor.getSystemUiVisibility() != ui) {
                    decor.setSystemUiVisibility(ui);
                }
                return true;
            }
        }
        return false;
    }

    private static boolean setFlymeDarkMode(Activity activity, boolean darkMode) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkModelFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkModelFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag bit is a static field, so it is read with a null instance. The window's own
            // flags are then toggled and applied again through setAttributes.
            int bit = darkModelFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            Log.e("StatusBarUtil", "setFlymeUI: ", e);
            CrashReport.postCatchedException(e);
            return false;
        }
    }

    private static boolean setMiuiDarkMode(Activity activity, boolean darkMode) {
        try {
            Window window = activity.getWindow();
            Class<? extends Window> clazz = activity.getWindow().getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = (int) field.get(layoutParams);
            Method extraFlagField = clazz.getDeclaredMethod("setExtraFlags", int.class, int.class);
            extraFlagField.setAccessible(true);
            if (darkMode) {
                // setExtraFlags takes a value and a mask: (flag, flag) sets the bit, and (0, flag)
                // clears only that bit.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
            return true;
        } catch (Exception e) {
            Log.e("StatusBarUtil", "setFlymeUI: ", e);
            CrashReport.postCatchedException(e);
            return false;
        }
    }

}
