/*
 * Sends a logout request with the stored token and reports the result to a LogoutView, showing a
 * message before logoutSuccess or logoutFail.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.LogoutView;
import com.jallarel.wangxin.model.HttpRespond;

import java.util.HashMap;
import java.util.Map;

public class LogoutPresenter extends BasePresenter<LogoutView> {

    public void logout() {

        Map<String, String > account = new HashMap<>();

        account.put("client", "android");
        // The version key here is ver, unlike the version key used by the order and payment
        // requests.
        account.put("ver", "1.0.0");
        account.put("token", AppPrefs.getInstance().getToken());

        subscribeTask(RetrofitManager.getInstance().createApiService().logout(account), respond -> handleLogout(respond));

    }

    private void handleLogout(HttpRespond respond) throws Exception{
        // A null response still gives an attached view a fixed failure message and logoutFail.
        if (respond == null) {
            if(view != null)view.showMsg("退出登录失败");
            if(view != null)view.logoutFail();
            return;
        }

        if(view != null)view.showMsg(respond.msg);
        if(respond.code == 1){
            if(view != null)view.logoutSuccess();
        }else{
            if(view != null)view.logoutFail();
        }
    }
}
