/*
 * Logs in with a phone number and an SMS code instead of a password, tagged with the device id
 * from AppPrefs. On success it stores the user, token and account in AppPrefs before telling the
 * QuickLoginView, just as the password login does.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.view.QuickLoginView;

import java.util.HashMap;
import java.util.Map;

public class SmsLoginPresenter extends BasePresenter<QuickLoginView> {
    // 短信登陆获取数据
    public void smsLogin(String phone, String sms_code) {

        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("uuid", AppPrefs.getInstance().getDevice());// 客户端设备唯一标志号
        params.put("sms_code", sms_code);// 短信验证码
        params.put("phone", phone);
        subscribeTask(RetrofitManager.getInstance().createApiService().smsLogin(params),
                httpRespond -> handleSmsLoginResponse(httpRespond));

    }

    /**
     * The server message is shown for any reply that arrived. loginFail(false) means the server
     * answered with a code other than 1. loginFail(true) means no reply arrived, and in that case
     * no message is shown here.
     */
    private void handleSmsLoginResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond != null) {
            if (view != null)
                view .showMsg(httpRespond.msg);

            // 登陆成功
            if (httpRespond.code == 1) {
                // setUserInfo runs even with null data. The token, the account and a zero
                // delete-bill count are saved only when data exists, and loginSuccess is called in
                // both branches, so a success without data keeps the previous token.
                AppPrefs.getInstance().setUserInfo((UserInfoBean) httpRespond.data);
                if (httpRespond.data != null) {
                    AppPrefs.getInstance().setToken(((UserInfoBean) httpRespond.data).getToken());
                    AppPrefs.getInstance().setDeleteBillList(0);
                    AppPrefs.getInstance().setAccount(((UserInfoBean) httpRespond.data).getPhone());
                    if (view !=null)
                        view.loginSuccess();
                } else {
                    if (view !=null)
                        view.loginSuccess();
                }
            }else{
                if (view !=null)
                    view.loginFail(false);
            }

        }else{
            if (view !=null)
                view.loginFail(true);
        }

    }
}
