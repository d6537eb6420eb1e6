package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

/**
 * The failure flag asks the screen for its own failure message, as no server message came.
 */
public interface LoginView extends BaseView {

    void loginSuccess();

    void loginFail(boolean showFailMsg);

}
