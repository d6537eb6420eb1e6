/*
 * Holds a single card_no string, with a getter and no setter.
 */
package com.jallarel.wangxin.model.jpush;

/**
 * 优惠券推送（type 4）的 data：新发放优惠券的编号
 */
public class JPushCouponBean {

    private String card_no;

    public String getCard_no() {
        return card_no;
    }
}
