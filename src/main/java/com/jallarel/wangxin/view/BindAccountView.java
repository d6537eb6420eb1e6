/*
 * Callbacks reporting whether binding an account succeeded or failed, with no payload.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

public interface BindAccountView extends BaseView {

    void bindSuccess();

    void bindFail();

}
