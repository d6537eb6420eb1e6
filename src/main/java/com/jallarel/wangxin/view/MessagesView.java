package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.mine.MessagesBean;
import com.jallarel.wangxin.model.mine.MessagesModel;

/**
 * Callbacks for message data. Delete results carry the bean and the server msg, so the screen
 * knows which entry to change.
 */
public interface MessagesView extends BaseView {

    void messageData(MessagesModel data);

    void deleteSuccess(MessagesBean bean, String msg);

    void deleteFail(MessagesBean bean, String msg);

    void readSuccess(MessagesBean bean);

    void readFail(MessagesBean bean);

}
