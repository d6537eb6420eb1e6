/*
 * The agreement text sits one level down, reached through getReg_agreement().getContent(). Either
 * step may return null if that field was never filled.
 */
package com.jallarel.wangxin.model;

/**
 * 用户注册协议：reg_agreement 对象里的 content 是协议的 HTML 内容
 */
public class UserProtocolBean {

    private RegAgreementBean reg_agreement;

    public RegAgreementBean getReg_agreement() {
        return reg_agreement;
    }

    public static class RegAgreementBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
