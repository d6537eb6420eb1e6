/*
 * One page of messages of one kind, with the total number of pages.
 */
package com.jallarel.wangxin.model.mine;

import java.util.List;

/**
 * 描述：某类消息的列表（分页）
 */
public class MessagesModel {

    private int pageTotals;
    private List<MessagesBean> messages;

    public int getPageTotals() {
        return pageTotals;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }
}
