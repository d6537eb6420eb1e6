/*
 * Holds one string field, status, which is read only through its getter.
 */
package com.jallarel.wangxin.model.wallet;

/**
 * 描述：订单支付状态，status "1" 已支付，"0" 未支付
 */
public class OrderStatusModel {

    private String status;

    public String getStatus() {
        return status;
    }
}
