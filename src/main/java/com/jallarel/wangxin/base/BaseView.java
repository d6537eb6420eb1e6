/*
 * Callbacks that presenters use to report messages, loading end, token expiry and network failure.
 */
package com.jallarel.wangxin.base;

public interface BaseView {
    void showMsg(String msg);
    void hideLoadingView();
    void onTokenInvalidate();
    void onNetworkConnectFailed();
}
