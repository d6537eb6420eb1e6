/*
 * Registers a new account from a phone number, password and SMS code, tagged with the device id
 * from AppPrefs. A successful reply is treated like a login: the user, token and account are
 * stored in AppPrefs before the RegisterView is told. The new account is therefore signed in at
 * once for requests that read the token from AppPrefs.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.view.RegisterView;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    // 注册获取数据
    public void register(String phone, String password, String sms_code) {


        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("uuid", AppPrefs.getInstance().getDevice());// 客户端设备唯一标志号
        params.put("sms_code", sms_code);// 短信验证码
        params.put("password", password);// 密码
        params.put("phone", phone);
        subscribeTask(RetrofitManager.getInstance().createApiService().register(params),
                httpRespond -> handleRegisterResponse(httpRespond));

    }

    /**
     * A server refusal calls registerFail after the server message. A null reply shows a local
     * retry message and then calls registerFail. The view gets the same failure callback in both
     * cases and tells them apart only by the message.
     */
    private void handleRegisterResponse(HttpRespond httpRespond) throws Exception {

        if (httpRespond != null) {
            if (view != null)
                view .showMsg(httpRespond.msg);
            // 注册成功
            if (httpRespond.code == 1) {
                // User info is saved even if data is null. The token, the account and the zero
                // delete-bill count are saved only when data is present, yet registerSuccess runs
                // either way, so a success without data keeps the previously stored token.
                AppPrefs.getInstance().setUserInfo((UserInfoBean) httpRespond.data);
                if (httpRespond.data != null) {
                    AppPrefs.getInstance().setToken(((UserInfoBean) httpRespond.data).getToken());
                    AppPrefs.getInstance().setDeleteBillList(0);
                    AppPrefs.getInstance().setAccount(((UserInfoBean) httpRespond.data).getPhone());
                    if (view !=null)
                        view.registerSuccess();
                } else {
                    if (view !=null)
                        view.registerSuccess();
                }
            }else{
                if (view !=null)
                    view.registerFail();
            }

        }else{
            if (view !=null) {
                view.showMsg("注册失败，请重试");
                view.registerFail();
            }
        }

    }


}
