/*
 * Backs the user's own screen with two separate requests. checkUpdate asks the server for a newer
 * app version. loadUserInfo fetches the profile of the logged-in user, stores it in AppPrefs and
 * passes it to the AppUpdateView.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.UpdateBean;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.StringUtil;
import com.jallarel.wangxin.view.AppUpdateView;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测更新、获取用户信息
 */

public class MinePresenter extends BasePresenter<AppUpdateView> {

    //检测更新
    public void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");

        subscribeTask(RetrofitManager.getInstance().createApiService().checkVersion(params),
                httpRespond -> handleUpdateResponse(httpRespond));
    }

    /**
     * Only a code 1 reply that carries data reaches findNewVersion. A null reply does nothing, and
     * so does a code 1 reply without data. Any other code shows the server message.
     */
    private void handleUpdateResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond != null) {
            if (httpRespond.code == 1) {
                if (view != null && httpRespond.data != null) {
                    view.findNewVersion((UpdateBean) httpRespond.data);
                }
            } else {
                if (view != null) view.showMsg(httpRespond.msg);
            }
        }
    }

    public void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("ver", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        // The device id passes through StringUtil.toTrimmedString before sending.
        params.put("uuid", StringUtil.toTrimmedString(AppPrefs.getInstance().getDevice()));

        subscribeTask(RetrofitManager.getInstance().createApiService().getUserInfo(params),
                httpRespond -> handleUserInfoResponse(httpRespond));
    }

    /**
     * The user info is saved to AppPrefs before the view is told, so a view that reads AppPrefs
     * inside userInfoSuccess already sees the new data. A code other than 1 calls userInfoFail
     * without showing the server message.
     */
    private void handleUserInfoResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond.code == 1) {
            UserInfoBean data = (UserInfoBean) httpRespond.data;
            AppPrefs.getInstance().setUserInfo(data);
            if (view != null) view.userInfoSuccess(data);
        } else {
            if (view != null) view.userInfoFail();
        }
    }
}
