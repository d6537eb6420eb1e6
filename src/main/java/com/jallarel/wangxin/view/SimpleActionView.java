package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

/**
 * Callbacks for the captcha step: the captcha image or its failure, then the SMS code sent or not.
 */
public interface SimpleActionView extends BaseView {

    void showCaptcha(String imgUrl);
    void captchaFail();
    void smsCodeSent();
    void smsCodeFail();

}
