/*
 * One page of the order list, with the total number of pages and this page's OrdersBean items.
 */
package com.jallarel.wangxin.model.order;

import java.util.List;

/**
 * 描述：订单管理列表（分页）
 */
public class OrderModel {

    private int pageTotals;
    private List<OrdersBean> orders;

    public int getPageTotals() {
        return pageTotals;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }
}
