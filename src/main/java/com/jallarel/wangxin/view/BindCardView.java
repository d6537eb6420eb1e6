/*
 * Callbacks reporting whether binding a card succeeded or failed, with no payload.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

public interface BindCardView extends BaseView {

    void bindSuccess();

    void bindFail();

}
