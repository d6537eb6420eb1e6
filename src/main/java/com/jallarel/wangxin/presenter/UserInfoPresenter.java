/*
 * Loads the user's profile and the menu list for a MineView. The profile handler saves the
 * returned UserInfoBean into AppPrefs before passing it to the view, so the profile is stored even
 * when no view is attached. Menus go straight to the view and are not stored.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.MineView;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.mine.MenuModel;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenter extends BasePresenter<MineView> {

    public void loadUserInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("ver", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        // The device id passes through StringUtil.toTrimmedString before it is sent as uuid,
        // whereas CaptchaPresenter sends it as stored.
        params.put("uuid", StringUtil.toTrimmedString(AppPrefs.getInstance().getDevice()));

        subscribeTask(RetrofitManager.getInstance().createApiService().getUserInfo(params), respond -> handleUserInfo(respond));

    }

    private void handleUserInfo(HttpRespond respond) throws Exception {

        if (respond.code == 1) {
            UserInfoBean userInfo = (UserInfoBean) respond.data;
            AppPrefs.getInstance().setUserInfo(userInfo);

            if (view != null) view.userInfoSuccess(userInfo);

        } else {
            // Any code other than 1 gives only userInfoFail, with no message, and leaves the saved
            // user info in AppPrefs unchanged.
            if (view != null) view.userInfoFail();

        }
    }

    /**
     * 菜单
     */
    public void loadMenus() {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        subscribeTask(RetrofitManager.getInstance().createApiService().getMenus(params), respond -> handleMenus(respond));
    }

    private void handleMenus(HttpRespond respond) throws Exception {
        // A null response, a code other than 1, missing data or a detached view all end with no
        // callback to the view.
        if (respond != null && respond.code == 1 && respond.data != null && view != null) {
            view.menus(((MenuModel) respond.data).getMenus());
        }
    }
}
