/*
 * Holds a single pay_url string, with a getter and no setter.
 */
package com.jallarel.wangxin.model;

/**
 * 账单支付接口返回的支付地址
 */
public class PayUrlModel {

    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }
}
