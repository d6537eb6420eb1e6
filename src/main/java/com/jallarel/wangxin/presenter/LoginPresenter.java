/*
 * Logs in with a phone number and password and tags the request with the device id from AppPrefs.
 * On success, the handler stores the returned user, token and account in AppPrefs before telling
 * the LoginView. Later requests that read the token from AppPrefs then use the new login.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.view.LoginView;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {

    // 登陆获取数据
    public void login(String password, String phone) {


        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("uuid", AppPrefs.getInstance().getDevice());// 客户端设备唯一标志号
        params.put("password", password);// 密码
        params.put("phone", phone);
        subscribeTask(RetrofitManager.getInstance().createApiService().login(params),
                httpRespond -> handleLoginResponse(httpRespond));

    }

    /**
     * The server message is shown for any non-null reply. The flag passed to loginFail tells the
     * two failures apart: false when the server answered with a code other than 1, and true when
     * no reply arrived.
     */
    private void handleLoginResponse(HttpRespond httpRespond) throws Exception {

        if (httpRespond != null) {
            if (view != null)
            view .showMsg(httpRespond.msg);
            // 登陆成功
            if (httpRespond.code == 1) {
                // User info is stored even when data is null. The token, the account and a zero
                // delete-bill count are saved only when data is present. loginSuccess is called in
                // both cases, so a success without data keeps whatever token was stored before.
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
