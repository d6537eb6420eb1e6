/*
 * Stand-in for the QQ SDK's Tencent (share to QQ friends or Qzone), written for this project
 * from its callers. This stand-in cannot hand anything to the QQ app, so every share ends in
 * listener.onError saying QQ is not available.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    /** 无法调起 QQ 时的错误码 */
    public static final int ERROR_QQ_NOT_AVAILABLE = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener, "shareToQQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener, "shareToQzone");
    }

    private void notAvailable(IUiListener listener, String action) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ 未安装或不可用",
                    action + " (appId " + appId + "): no QQ client in this build"));
        }
    }
}
