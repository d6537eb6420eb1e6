/*
 * Holds one result made of two int counters plus a list of RevenueBean rows, each row being six
 * strings with plain accessors. Nothing checks that count or pageTotals agree with the list size;
 * they are stored as given.
 */
package com.jallarel.wangxin.model.wallet;

import java.util.List;

/**
 * 描述：我的佣金钱包-明细
 */
public class WalletBokerageDetailModel {

    private int count;
    private int pageTotals;
    /**
     * Stays null until setRevenues is called; the getter returns the stored list itself, not a
     * copy.
     */
    private List<RevenueBean> revenues;

    public List<RevenueBean> getRevenues() {
        return revenues;
    }

    public void setRevenues(List<RevenueBean> revenues) {
        this.revenues = revenues;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageTotals() {
        return pageTotals;
    }

    public void setPageTotals(int pageTotals) {
        this.pageTotals = pageTotals;
    }

    /**
     * Static nested class, so rows can be created without an outer instance.
     */
    public static class RevenueBean {

        private String revenue_no;
        private String note;
        private String revenue_time;
        /**
         * Amount is a String, so arithmetic or sorting by value needs parsing first; string order
         * differs from numeric order, e.g. "10" sorts before "9".
         */
        private String amount;
        private String type;
        private String type_text;

        public String getRevenue_no() {
            return revenue_no;
        }

        public void setRevenue_no(String revenue_no) {
            this.revenue_no = revenue_no;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getRevenue_time() {
            return revenue_time;
        }

        public void setRevenue_time(String revenue_time) {
            this.revenue_time = revenue_time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }
    }
}
