/*
 * Callbacks reporting whether the profile update succeeded or failed, with no payload.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

public interface ProfileUpdateView extends BaseView {

    void updateSuccess();

    void updateFail();

}
