/*
 * Screen callbacks for adding an order: the resulting order bean on success, or a failure with no
 * details.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.order.OrdersBean;

public interface AddOrderView extends BaseView {

    void addOrderResponse(OrdersBean bean);

    void addOrderFail();

}
