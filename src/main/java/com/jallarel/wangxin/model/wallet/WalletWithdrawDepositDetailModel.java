/*
 * Holds one result of withdrawal rows: two int counters and a list of RevenuesBean. Each row
 * carries plain strings plus a nested PayReqData object, so the data forms three levels: model,
 * row, payment details. All classes are plain accessors with no validation; counters default to 0
 * and references to null.
 */
package com.jallarel.wangxin.model.wallet;

import java.util.List;

public class WalletWithdrawDepositDetailModel {

    /**
     * Stored as given; nothing here ties count or pageTotals to the size of revenues.
     */
    private int count;
    private int pageTotals;
    /**
     * Returned as the same list reference that was set, so the holder and any caller share it.
     */
    private List<RevenuesBean> revenues;

    public List<RevenuesBean> getRevenues() {
        return revenues;
    }

    public void setRevenues(List<RevenuesBean> revenues) {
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
     * Static nested, so rows need no outer instance; the type name differs from RevenueBean in
     * WalletBokerageDetailModel only by its final s.
     */
    public static class RevenuesBean {

        private String note;
        private String transfer_time;
        /**
         * Kept as a String, so a numeric use needs parsing; "10.50" and "10.5" are different
         * values here.
         */
        private String amount;
        /**
         * transfer_type and transfer_type_text, like status and status_text, are separate fields;
         * setting one never updates the other.
         */
        private String transfer_type;
        private String out_trade_no;
        private String status;
        /**
         * Null unless set, so reading fields through getPay_req_data needs a null check first.
         */
        private PayReqData pay_req_data;
        private String transfer_type_text;
        private String status_text;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getTransfer_time() {
            return transfer_time;
        }

        public void setTransfer_time(String transfer_time) {
            this.transfer_time = transfer_time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTransfer_type() {
            return transfer_type;
        }

        public void setTransfer_type(String transfer_type) {
            this.transfer_type = transfer_type;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public PayReqData getPay_req_data() {
            return pay_req_data;
        }

        public void setPay_req_data(PayReqData pay_req_data) {
            this.pay_req_data = pay_req_data;
        }

        public String getTransfer_type_text() {
            return transfer_type_text;
        }

        public void setTransfer_type_text(String transfer_type_text) {
            this.transfer_type_text = transfer_type_text;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        /**
         * Holds the alipay and bankcard fields side by side; the class itself neither records nor
         * enforces which group is filled for a row.
         */
        public static class PayReqData {

            private String alipay_no;
            private String alipay_realname;
            private String bankcard_no;
            private String bankcard_realname;
            private String open_bank;

            public String getAlipay_no() {
                return alipay_no;
            }

            public void setAlipay_no(String alipay_no) {
                this.alipay_no = alipay_no;
            }

            public String getAlipay_realname() {
                return alipay_realname;
            }

            public void setAlipay_realname(String alipay_realname) {
                this.alipay_realname = alipay_realname;
            }

            public String getBankcard_no() {
                return bankcard_no;
            }

            public void setBankcard_no(String bankcard_no) {
                this.bankcard_no = bankcard_no;
            }

            /**
             * These accessors come in a different order from the field declarations; nothing here
             * depends on that order.
             */
            public String getOpen_bank() {
                return open_bank;
            }

            public void setOpen_bank(String open_bank) {
                this.open_bank = open_bank;
            }

            public String getBankcard_realname() {
                return bankcard_realname;
            }

            public void setBankcard_realname(String bankcard_realname) {
                this.bankcard_realname = bankcard_realname;
            }
        }
    }
}
