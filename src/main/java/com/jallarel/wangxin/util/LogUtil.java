package com.jallarel.wangxin.util;

import android.util.Log;

/**
 * 日志工具：每个级别都可以只给内容、给 tag 和内容、或者给 tag、内容和异常；
 * 没有给出 tag 时使用默认 tag，内容是异常时打印它的堆栈
 */
public class LogUtil {

    private static final String TAG = "wangxin";

    public static void log(Object msg) {
        print(Log.DEBUG, TAG, msg, null);
    }

    public static void log(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, TAG, msg, null);
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public static void debug(Object msg) {
        print(Log.DEBUG, TAG, msg, null);
    }

    public static void debug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public static void logDebug(Object msg) {
        print(Log.DEBUG, TAG, msg, null);
    }

    public static void logDebug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public static void i(Object msg) {
        print(Log.INFO, TAG, msg, null);
    }

    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public static void info(Object msg) {
        print(Log.INFO, TAG, msg, null);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public static void logInfo(Object msg) {
        print(Log.INFO, TAG, msg, null);
    }

    public static void logInfo(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public static void verbose(Object msg) {
        print(Log.VERBOSE, TAG, msg, null);
    }

    public static void verbose(String tag, Object msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable t) {
        print(Log.VERBOSE, tag, msg, t);
    }

    public static void e(Object msg) {
        print(Log.ERROR, TAG, msg, null);
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void error(Object msg) {
        print(Log.ERROR, TAG, msg, null);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void logError(Object msg) {
        print(Log.ERROR, TAG, msg, null);
    }

    public static void logError(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void logException(Object msg) {
        print(Log.ERROR, TAG, msg, null);
    }

    public static void logException(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logException(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    private static void print(int priority, String tag, Object msg, Throwable t) {
        if (msg instanceof Throwable) {
            t = (Throwable) msg;
            msg = "";
        }
        String text = String.valueOf(msg);
        if (t != null) {
            text += '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, text);
    }
}
