package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.order.OrderModel;

/**
 * Callbacks for the loaded order, the number of the order acted on, and load success or failure.
 */
public interface OrderDetailView extends BaseView {

    void showOrder(OrderModel order);

    void onOrderLoaded();

    void onOrderFailed();

    void showOrderNo(String orderNo);

    void showOrderStatus(String orderNo);

}
