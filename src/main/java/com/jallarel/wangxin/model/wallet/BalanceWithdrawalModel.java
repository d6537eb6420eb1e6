/*
 * Carries the balance left after a withdrawal, as a string with only a getter.
 */
package com.jallarel.wangxin.model.wallet;

/**
 * 描述：零钱提现结果，balance 为提现后的余额
 */
public class BalanceWithdrawalModel {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
