/*
 * Pages through messages of one type and marks single messages as read or deleted for a
 * MessagesView. Each request sends the fixed client and version fields and the stored token. The
 * calls for a single message take the id from the MessagesBean and capture that bean in the
 * handler lambda. So readSuccess, readFail, deleteSuccess and deleteFail hand the same object back
 * to the view.
 */
package com.jallarel.wangxin.presenter.message;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.MessagesView;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.mine.MessagesBean;
import com.jallarel.wangxin.model.mine.MessagesModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息列表页面解析消息封装
 */
public class MessagePresenter extends BasePresenter<MessagesView> {

    public void loadMessages(int page, String type) {
        Map<String, String> params = new HashMap<>();

        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("type", type);
        // page is sent as its decimal string; for example, 3 becomes "3".
        params.put("page", "" + page);
        subscribeTask(RetrofitManager.getInstance().createApiService().getMessages(params), respond -> handleMessages(respond));
    }

    private void handleMessages(HttpRespond respond) throws Exception {
        // On success the data goes to the view as a MessagesModel; otherwise only the server
        // message is shown.
        if (respond.code == 1) {
            if (view != null) view.messageData((MessagesModel) respond.data);
        } else {
            if (view != null) view.showMsg(respond.msg);
        }
    }

    public void markRead(MessagesBean bean) {
        Map<String, String> params = new HashMap<>();

        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        // The id is read from the bean when the request is built, so bean must be non-null here.
        params.put("message_id", bean.getMessage_id());
        subscribeTask(RetrofitManager.getInstance().createApiService().viewMessage(params), respond -> handleMarkRead(bean, respond));
    }

    private void handleMarkRead(MessagesBean bean, HttpRespond result) throws Exception {

        // A null result gives neither readSuccess nor readFail.
        if (result != null) {
            if (result.code == 1) {
                if (view != null) view.readSuccess(bean);
            } else {
                if (view != null) view.readFail(bean);
            }
        }
    }

    public void deleteMessage(MessagesBean bean) {
        Map<String, String> params = new HashMap<>();

        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("message_id", bean.getMessage_id());
        subscribeTask(RetrofitManager.getInstance().createApiService().deleteMessage(params), respond -> handleDeleteMessage(bean, respond));
    }

    private void handleDeleteMessage(MessagesBean bean, HttpRespond result) throws Exception {

        if (result != null) {
            if (result.code == 1) {
                // Both delete callbacks receive result.msg along with the bean, leaving it to the
                // view whether to show it.
                if (view != null) view.deleteSuccess(bean, result.msg);
            } else {
                if (view != null) view.deleteFail(bean, result.msg);
            }
        }
    }
}
