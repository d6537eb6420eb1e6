/*
 * Updates the user's nickname and real-name details by sending a nested JSON body. The userInfo
 * object holds the nickname and a realInfo object with realname and id_card, beside client,
 * version and token. The reply reaches the ProfileUpdateView as a message followed by
 * updateSuccess or updateFail.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.view.ProfileUpdateView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoPresenter extends BasePresenter<ProfileUpdateView> {

    // 修改用户信息
    public void updateUserInfo(String nickName, String id_card, String realname) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("client", "android");
            requestData.put("version", "1.0.0");
            requestData.put("token", AppPrefs.getInstance().getToken());
            JSONObject realInfoJson = new JSONObject();
            realInfoJson.put("realname", realname);
            realInfoJson.put("id_card", id_card);
            // The nesting produces, for example,
            // {"userInfo":{"nickname":"a","realInfo":{"realname":"b","id_card":"c"}}} alongside
            // the client, version and token members.
            JSONObject userInfoJson = new JSONObject();
            userInfoJson.put("nickname", nickName);
            userInfoJson.put("realInfo", realInfoJson);
            requestData.put("userInfo", userInfoJson);
        } catch (JSONException e) {
            // A JSONException is only printed, and the body is still built from the members added
            // before it.
            e.printStackTrace();
        }

        String jsonString = requestData.toString();
        // JSONObject writes each slash as \/; only that escape is undone, the others are kept.
        jsonString = jsonString.replace("\\/", "/");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);

        subscribeTask(RetrofitManager.getInstance().createApiService().updateUserInfo(body),
                httpRespond -> handleUpdateUserInfoResponse(httpRespond));
    }

    /**
     * With no view attached, the reply is dropped before it is read. Otherwise the message is
     * always shown first, then code 1 picks updateSuccess and any other code picks updateFail.
     */
    private void handleUpdateUserInfoResponse(HttpRespond httpRespond) throws Exception {
        if (view == null) {
            return;
        }
        view.showMsg(httpRespond.msg);
        if (httpRespond.code == 1) {
            view.updateSuccess();
        } else {
            view.updateFail();
        }
    }
}
