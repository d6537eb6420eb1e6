/*
 * Stand-in for the Weibo SDK 4.x WbShareCallback (the outcome of a share), written for this
 * project from its callers.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
