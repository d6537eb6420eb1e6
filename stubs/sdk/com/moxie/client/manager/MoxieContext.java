/*
 * Stand-in for the Moxie SDK's MoxieContext (the SDK's own page, handed to the callback),
 * written for this project from its callers.
 */
package com.moxie.client.manager;

public class MoxieContext {

    MoxieContext() {
    }

    /** 关闭 SDK 页面；此替身不打开页面，无需关闭 */
    public void finish() {
    }
}
