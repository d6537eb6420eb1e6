/*
 * Binds messages grouped by type: each row shows the type text, the content and the time, with a
 * leading icon chosen from the message type.
 */
package com.jallarel.wangxin.adapter.message;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.mine.MessagesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 消息之 - 按类型显示的消息
 */
public class MessageTypeAdapter extends BaseQuickAdapter<MessagesBean, BaseViewHolder> {

    public MessageTypeAdapter() {
        super(R.layout.adapter_message_type, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MessagesBean item) {
        TextView type = helper.getView(R.id.type_tv);
        TextView content = helper.getView(R.id.content_tv);
        TextView time = helper.getView(R.id.time_tv);
        type.setText(item.getMessage_type_text());
        content.setText(item.getContent());
        time.setText(item.getCreate_time());

        // Only type "2" gets the commission icon; every other type, including null, gets the
        // system icon.
        if ("2".equals(item.getMessage_type())) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_commission);//分成
            // setCompoundDrawables does not size the drawable itself, so the bounds are set to the
            // drawable's minimum size before it is placed to the left of the type text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            type.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_msg_sys);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            type.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
