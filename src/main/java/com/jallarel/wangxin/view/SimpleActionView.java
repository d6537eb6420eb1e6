package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

/**
 * Callbacks for a plain action: show a message, then cancel, confirm or retry.
 */
public interface SimpleActionView extends BaseView {

    void onMessage(String message);
    void onCancel();
    void onConfirm();
    void onRetry();

}
