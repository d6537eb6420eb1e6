package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

/**
 * Callbacks for quick login; the failure flag marks a credentials failure.
 */
public interface QuickLoginView extends BaseView {

    void loginSuccess();

    void loginFail(boolean isCredentialsFail);

}
