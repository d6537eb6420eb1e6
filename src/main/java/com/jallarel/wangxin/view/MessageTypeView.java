/*
 * A single callback that passes the list of message types, each one a MessagesBean.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.mine.MessagesBean;

import java.util.List;

public interface MessageTypeView extends BaseView {

    void msgTypeData(List<MessagesBean> msgTypes);

}
