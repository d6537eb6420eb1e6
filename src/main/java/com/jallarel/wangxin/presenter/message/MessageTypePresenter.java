/*
 * Loads the list of message types from getMessageList and gives it to a MessageTypeView, or shows
 * the server message when the code is not 1.
 */
package com.jallarel.wangxin.presenter.message;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.MessageTypeView;
import com.jallarel.wangxin.model.HttpRespond;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTypePresenter extends BasePresenter<MessageTypeView> {

    public void loadMessageTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        subscribeTask(RetrofitManager.getInstance().createApiService().getMessageList(params), respond -> handleMessageTypes(respond));
    }

    private void handleMessageTypes(HttpRespond respond) throws Exception {
        if (respond.code == 1) {
            // The data is passed on as a raw List, and its element type is not checked here.
            if (view != null) view.msgTypeData((List) respond.data);
        } else {
            if (view != null) view.showMsg(respond.msg);
        }
    }
}
