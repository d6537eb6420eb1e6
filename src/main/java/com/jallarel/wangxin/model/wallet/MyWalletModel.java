/*
 * Carries the three wallet amounts as strings with getters only; parse them before any arithmetic.
 */
package com.jallarel.wangxin.model.wallet;

/**
 * 描述：我的钱包：余额、本月佣金、累计佣金（金额均为字符串）
 */
public class MyWalletModel {

    private String balance;
    private String monthRevenue;
    private String revenue;

    public String getBalance() {
        return balance;
    }

    public String getMonthRevenue() {
        return monthRevenue;
    }

    public String getRevenue() {
        return revenue;
    }
}
