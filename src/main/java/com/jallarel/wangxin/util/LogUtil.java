/*
 * Every public overload passes its arguments to print, which takes a priority, a tag, a message
 * object and an optional throwable, and writes one entry through Log.println. Overloads without a
 * tag use the fixed TAG. The method names only choose the priority among debug, info, verbose and
 * error.
 */
package com.jallarel.wangxin.util;

import android.util.Log;

/**
 * 日志工具：按级别打印内容，可以给出 tag 和异常；
 * 没有给出 tag 时使用默认 tag，内容是异常时打印它的堆栈
 */
public class LogUtil {

    /**
     * Used by every overload that takes no tag.
     */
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

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(Object msg) {
        print(Log.DEBUG, TAG, msg, null);
    }

    public static void debug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(Object msg) {
        print(Log.INFO, TAG, msg, null);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void verbose(Object msg) {
        print(Log.VERBOSE, TAG, msg, null);
    }

    public static void verbose(String tag, Object msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void logError(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    /**
     * Takes no Throwable parameter; a Throwable passed as msg still has its stack trace printed by
     * print.
     */
    public static void logException(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    private static void print(int priority, String tag, Object msg, Throwable t) {
        // A Throwable passed as the message takes the place of t, and the text becomes empty, so
        // the entry is a newline followed by the stack trace.
        if (msg instanceof Throwable) {
            t = (Throwable) msg;
            msg = "";
        }
        // String.valueOf turns a null message into "null" instead of throwing.
        String text = String.valueOf(msg);
        if (t != null) {
            // Appending the trace keeps the message and the stack trace in a single log entry.
            text += '\n' + Log.getStackTraceString(t);
        }
        // println takes the priority directly, so this one call serves every level.
        Log.println(priority, tag, text);
    }
}
