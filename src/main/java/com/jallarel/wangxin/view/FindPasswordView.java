/*
 * Callbacks reporting success or failure of password recovery, without any payload.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

public interface FindPasswordView extends BaseView {

    void findPwdSuccess();

    void finPwdFail();

}
