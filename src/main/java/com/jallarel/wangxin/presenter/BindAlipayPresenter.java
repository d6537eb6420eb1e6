/*
 * Binds an Alipay account. bindAlipay sends the account, real name, SMS code, fixed client and
 * version fields and the stored token through subscribeTask, and handleBindResult shows the server
 * message, then reports success when code is 1 and failure otherwise.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.view.BindAccountView;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定支付宝账号
 */

public class BindAlipayPresenter extends BasePresenter<BindAccountView> {
    public void bindAlipay(String account, String name, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("alipay_no", account);
        map.put("alipay_realname", name);
        map.put("sms_code", code);
        map.put("client", "android");
        map.put("version", "1.0.0");
        // The token is read at call time, so the latest stored token is sent.
        map.put("token", AppPrefs.getInstance().getToken());
        subscribeTask(RetrofitManager.getInstance().createApiService().bindAlipay(map),
                httpRespond -> handleBindResult(httpRespond));
    }

    /**
     * The message is shown in both cases, and any code other than 1 counts as failure; the view is
     * checked before each call, so a response that arrives after the view is gone is dropped.
     */
    private void handleBindResult(HttpRespond httpRespond) throws Exception {
        if (view != null) {
            view.showMsg(httpRespond.msg);
        }
        if (httpRespond.code == 1) {
            if (view != null) {
                view.bindSuccess();
            }
        } else {
            if (view != null) {
                view.bindFail();
            }
        }
    }
}
