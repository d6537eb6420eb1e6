/*
 * Requests a captcha image and then an SMS code for a phone number, and reports each outcome to a
 * SimpleActionView. Both requests carry the fixed client and version fields plus the device id
 * from AppPrefs as uuid. Each one passes its API call to subscribeTask with a lambda that routes
 * the response to a private handler. Handlers check view for null before every callback, so a
 * response that arrives with no view attached reaches nobody.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.SimpleActionView;
import com.jallarel.wangxin.model.CaptchaBean;
import com.jallarel.wangxin.model.HttpRespond;

import java.util.HashMap;
import java.util.Map;

public class CaptchaPresenter extends BasePresenter<SimpleActionView> {

    public void loadCaptcha() {

        Map<String, String> params = new HashMap<>();

        // Only the captcha request sends the package field; sendSmsCode leaves it out.
        params.put("client", "android");
        params.put("package", "com.jallarel.wangxin");
        params.put("version", "1.0.0");
        params.put("uuid", AppPrefs.getInstance().getDevice());

        subscribeTask(RetrofitManager.getInstance().createApiService().getCaptcha(params), respond -> handleCaptcha(respond));

    }

    /**
     * Every failure path (null response, code other than 1, missing data) ends in captchaFail. On
     * success the image path goes to showCaptcha.
     */
    private void handleCaptcha(HttpRespond respond) throws Exception {
        if (respond != null && respond.code == 1 && respond.data != null) {
            if (view != null) {
                view.showCaptcha(((CaptchaBean) respond.data).getImgPath());
            }

        } else {
            if (view != null) view.captchaFail();
        }
    }

    public void sendSmsCode(String imgCode, String phone, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("uuid", AppPrefs.getInstance().getDevice());
        // Null inputs become empty strings, so the map never holds a null value here; for example,
        // a null imgCode is sent as img_code="".
        params.put("img_code", imgCode == null ? "" : imgCode);
        params.put("phone", phone == null ? "" : phone);
        params.put("type", type == null ? "" : type);

        subscribeTask(RetrofitManager.getInstance().createApiService().sendSmsCode(params), respond -> handleSmsCode(respond));
    }

    private void handleSmsCode(HttpRespond respond) throws Exception {
        // A null response gets no callback at all. Otherwise the server msg is shown before
        // smsCodeSent or smsCodeFail.
        if (respond != null) {
            if (view != null) view.showMsg(respond.msg);
            if (respond.code == 1) {
                if (view != null) view.smsCodeSent();
            } else {
                if (view != null) view.smsCodeFail();
            }
        }
    }
}
