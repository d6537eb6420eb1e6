/*
 * Callbacks reporting whether registration succeeded or failed, without any payload.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

public interface RegisterView extends BaseView {

    void registerSuccess();

    void registerFail();

}
