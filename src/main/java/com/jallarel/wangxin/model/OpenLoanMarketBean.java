/*
 * Plain holder for two strings and one int with matching getters and setters; nothing is
 * validated, so unset strings stay null.
 */
package com.jallarel.wangxin.model;

public class OpenLoanMarketBean {

    private String open_loan_market;
    private String loan_market_url;
    /**
     * Kept as an int, unlike the two String fields, so it defaults to 0 rather than null.
     */
    private int open_zxwk_sync_user;

    public int getOpen_zxwk_sync_user() {
        return open_zxwk_sync_user;
    }

    public void setOpen_zxwk_sync_user(int open_zxwk_sync_user) {
        this.open_zxwk_sync_user = open_zxwk_sync_user;
    }

    public String getOpen_loan_market() {
        return open_loan_market;
    }

    public void setOpen_loan_market(String open_loan_market) {
        this.open_loan_market = open_loan_market;
    }

    public String getLoan_market_url() {
        return loan_market_url;
    }

    public void setLoan_market_url(String loan_market_url) {
        this.loan_market_url = loan_market_url;
    }
}
