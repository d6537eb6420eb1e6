package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

/**
 * Callbacks for quick login; the failure flag asks for the screen's own failure message.
 */
public interface QuickLoginView extends BaseView {

    void loginSuccess();

    void loginFail(boolean showFailMsg);

}
