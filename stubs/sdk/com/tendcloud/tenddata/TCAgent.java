/*
 * Stand-in for TalkingData's TCAgent (an analytics service), written for this project from its
 * callers. Nothing is sent anywhere; events and pages are only logged when LOG_ON is true.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {
    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = true;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channel) {
        log("init channel=" + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        log("reportUncaughtExceptions=" + report);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " / " + label);
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.d(TAG, message);
        }
    }
}
