package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

/**
 * The failure flag tells the screen whether the credentials were the cause.
 */
public interface LoginView extends BaseView {

    void loginSuccess();

    void loginFail(boolean isCredentialsFail);

}
