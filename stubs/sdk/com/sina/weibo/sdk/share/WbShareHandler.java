/*
 * Stand-in for the Weibo SDK 4.x WbShareHandler (shares a message through the Weibo app),
 * written for this project from its callers. This stand-in cannot hand a message to the Weibo
 * app, so no result ever comes back through onActivityResult: shareMessage reports the failure
 * at once to the activity when it is the WbShareCallback (as ShareDialogActivity is), and
 * doResultIntent, should a result arrive anyway, reports a failure too.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** WbSdk.install 之后才能注册成功 */
    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Log.w("WbShareHandler", "no Weibo client in this build (registered=" + registered + ")");
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareFail();
        }
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareFail();
        }
    }
}
