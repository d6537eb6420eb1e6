/*
 * Callbacks that pass the order bean from verification and report whether payment succeeded or
 * failed.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.order.OrdersBean;

public interface OrderPayView extends BaseView {

    void vrifyOrderData(OrdersBean bean);

    void paySuccess();

    void payFail();

}
