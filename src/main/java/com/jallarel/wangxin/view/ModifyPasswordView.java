/*
 * Callbacks reporting success or failure of changing the password, with no payload.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

public interface ModifyPasswordView extends BaseView {

    void modifySuccess();

    void modifyFail();

}
