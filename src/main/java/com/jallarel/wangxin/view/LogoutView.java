/*
 * Callbacks reporting whether logging out succeeded or failed, without any payload.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

public interface LogoutView extends BaseView {

    void logoutSuccess();

    void logoutFail();

}
