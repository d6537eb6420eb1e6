/*
 * Stand-in for the Weibo SDK 4.x WbSdk (installs the app's AuthInfo), written for this project
 * from its callers.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {
    private static AuthInfo authInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** 未 install 时为 null */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
