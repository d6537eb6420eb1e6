/*
 * Changes either the login password, checked against the old one, or the withdrawal password,
 * confirmed by an SMS code. Both requests carry the stored token, and both replies are handled the
 * same way. A null reply fails; otherwise the server message is shown, then code 1 leads to
 * modifySuccess and any other code to modifyFail on the ModifyPasswordView.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.view.ModifyPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码、修改提现密码
 */
public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordView> {

    /**
     * 修改密码的网络请求
     *
     * @param oldPassword 原密码
     * @param newPassword 新密码
     */
    public void modifyPassword(String oldPassword, String newPassword) {

        Map<String, String> params = new HashMap<>();
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("client", "1.0.0");
        params.put("version", "1.0.0");
        // The phone comes from the user info kept in AppPrefs, so that info must have been stored
        // earlier, for example by a login. getPhone is called on it without a check.
        params.put("phone", AppPrefs.getInstance().getUserInfo().getPhone());
        params.put("password", oldPassword);
        params.put("newPassword", newPassword);

        subscribeTask(RetrofitManager.getInstance().createApiService().resetUserPassword(params),
                httpRespond -> handleModifyPasswordResponse(httpRespond));
    }

    /**
     * A null reply calls modifyFail and shows no message. A non-null reply always shows its
     * message before the success or failure callback.
     */
    private void handleModifyPasswordResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond == null) {
            if (view != null) view.modifyFail();
            return;
        }
        if (view != null)
            view.showMsg(httpRespond.msg);
        if (httpRespond.code == 1) {
            if (view != null) view.modifySuccess();
        } else {
            if (view != null) view.modifyFail();
        }
    }

    /**
     * 修改提现密码的网络请求
     *
     * @param payPassword 新提现密码
     * @param smsCode     短信验证码
     */
    public void modifyPayPassword(String payPassword, String smsCode) {

        Map<String, String> params = new HashMap<>();
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("client", "1.0.0");
        params.put("version", "1.0.0");
        params.put("sms_code", smsCode);
        // Unlike modifyPassword, no phone or old password is sent; the SMS code is sent in their
        // place.
        params.put("pay_password", payPassword);

        subscribeTask(RetrofitManager.getInstance().createApiService().resetPayPassword(params),
                httpRespond -> handlePayPasswordResponse(httpRespond));
    }

    /**
     * The handling matches the login-password reply, so the view cannot tell from the callback
     * which of the two changes finished.
     */
    private void handlePayPasswordResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond == null) {
            if (view != null) view.modifyFail();
            return;
        }
        if (view != null)
            view.showMsg(httpRespond.msg);
        if (httpRespond.code == 1) {
            if (view != null) view.modifySuccess();
        } else {
            if (view != null) view.modifyFail();
        }
    }
}
