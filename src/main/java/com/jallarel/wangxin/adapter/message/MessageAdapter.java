/*
 * Binds message list rows with time, title and content, starting from an empty list.
 */
package com.jallarel.wangxin.adapter.message;

import android.widget.CheckBox;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.mine.MessagesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 消息之 - 消息
 */
public class MessageAdapter extends BaseQuickAdapter<MessagesBean, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.adapter_message, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MessagesBean item) {
        TextView time = helper.getView(R.id.tv_time);
        TextView title = helper.getView(R.id.tv_title);
        TextView des = helper.getView(R.id.tv_content);
        CheckBox checkBox = helper.getView(R.id.check_box);
        // A view value of "0" checks the box, and any other value, including null, leaves it
        // unchecked. It is set on every bind, so recycled rows do not keep an old state.
        checkBox.setChecked("0".equals(item.getView()));

        time.setText(item.getCreate_time());
        title.setText(item.getTitle());
        des.setText(item.getContent());
    }
}
