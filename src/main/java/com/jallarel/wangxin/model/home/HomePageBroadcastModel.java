/*
 * Holds three strings with getters only. orderTotals is a String, so any arithmetic on the count
 * needs parsing first.
 */
package com.jallarel.wangxin.model.home;

/**
 * 首页系统轮播消息；orderTotals 为已帮助查询的人数
 */
public class HomePageBroadcastModel {

    private String message;
    private String time;
    private String orderTotals;

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getOrderTotals() {
        return orderTotals;
    }
}
