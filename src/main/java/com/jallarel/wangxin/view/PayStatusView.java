package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

/**
 * Callbacks for each final payment state, plus the pay page URL to load.
 */
public interface PayStatusView extends BaseView {

    void paySuccess();
    void payFail();
    void payCancel();
    void orderClosed();

    void getPayStatus(String payUrl);
}
