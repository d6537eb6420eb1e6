package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.view.FindPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */

public class FindPwdPresenter extends BasePresenter<FindPasswordView> {

    /**
     * Sent without a token. The device id and SMS code go with the phone and the new password.
     */
    public void findPassword(String phone, String pwd, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");

        params.put("version", "1.0.0");
        params.put("uuid", AppPrefs.getInstance().getDevice());// 客户端设备唯一标志号
        params.put("sms_code", smsCode);// 短信验证码
        params.put("password", pwd);// 新密码
        params.put("phone", phone);// 手机号码
        subscribeTask(RetrofitManager.getInstance().createApiService().resetPassword(params),
                httpRespond -> handleFindPwdResponse(httpRespond));
    }

    /**
     * The server message is shown for every non-null response, and findPwdSuccess follows only on
     * code 1. A null response shows a local error and calls finPwdFail.
     */
    private void handleFindPwdResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond != null) {
            if (view != null)
                view.showMsg(httpRespond.msg);
            // 找回密码成功
            if (httpRespond.code == 1) {
                if (view != null)
                    view.findPwdSuccess();
            }
        } else {
            if (view != null) {
                view.showMsg("找回密码失败，请重试");
                view.finPwdFail();
            }
        }

    }
}
