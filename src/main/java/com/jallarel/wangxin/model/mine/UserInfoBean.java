/*
 * Holds the logged-in user's data, with nested real-name and service objects. Only the
 * pay-password, Alipay and bank-card binding fields have setters, so the client can change those
 * in place. All other fields keep the values they were parsed with.
 */
package com.jallarel.wangxin.model.mine;

/**
 * 登录用户信息。AppPrefs keeps it in storage as Gson JSON, so it stays a plain bean with a no-arg
 * constructor. The is_ flags are "1" when set; a non-zero message checks the message box on the
 * Mine page.
 */
public class UserInfoBean {

    private String token;
    private String phone;
    private String nickname;
    private String avatar;
    /**
     * An int, so a missing value becomes 0, which leaves the message box unchecked.
     */
    private int message;
    /**
     * Null when the response has no real_info object; check it before calling its getters.
     */
    private RealInfoBean real_info;
    private ServiceBean service;
    /**
     * Kept as a string rather than a boolean: compare it with "1", because any other value, null
     * included, means not set.
     */
    private String is_pay_password;
    private String is_bind_alipay;
    private String alipay_no;
    private String alipay_realname;
    private String is_bind_bank;
    private String bankcard_no;
    private String bankcard_realname;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMessage() {
        return message;
    }

    public RealInfoBean getReal_info() {
        return real_info;
    }

    public ServiceBean getService() {
        return service;
    }

    public String getIs_pay_password() {
        return is_pay_password;
    }

    /**
     * A setter changes only this object; the stored JSON changes only when the bean is stored
     * again.
     */
    public void setIs_pay_password(String is_pay_password) {
        this.is_pay_password = is_pay_password;
    }

    public String getIs_bind_alipay() {
        return is_bind_alipay;
    }

    public void setIs_bind_alipay(String is_bind_alipay) {
        this.is_bind_alipay = is_bind_alipay;
    }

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

    public String getIs_bind_bank() {
        return is_bind_bank;
    }

    public void setIs_bind_bank(String is_bind_bank) {
        this.is_bind_bank = is_bind_bank;
    }

    public String getBankcard_no() {
        return bankcard_no;
    }

    public void setBankcard_no(String bankcard_no) {
        this.bankcard_no = bankcard_no;
    }

    public String getBankcard_realname() {
        return bankcard_realname;
    }

    public void setBankcard_realname(String bankcard_realname) {
        this.bankcard_realname = bankcard_realname;
    }

    /**
     * 实名信息：真实姓名和身份证号
     */
    public static class RealInfoBean {

        /**
         * Both fields have getters only and are null if the response omits them.
         */
        private String realname;
        private String id_card;

        public String getRealname() {
            return realname;
        }

        public String getId_card() {
            return id_card;
        }
    }
}
