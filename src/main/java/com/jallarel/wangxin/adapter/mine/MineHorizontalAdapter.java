/*
 * Binds each MineBean to a row of the horizontal personal-center list, setting its name text and
 * an icon taken from a local drawable resource id rather than loaded from a URL.
 */
package com.jallarel.wangxin.adapter.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.mine.MineBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description:个人中心横向布局
 */

public class MineHorizontalAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {

    public MineHorizontalAdapter(List<MineBean> data) {
        super(R.layout.adapter_mine_horizontal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean item) {
        TextView nameView = helper.getView(R.id.tv_name);
        ImageView icon = helper.getView(R.id.iv_icon);

        nameView.setText(item.getName());
        // The value from getMipmap is used directly as a resource id.
        icon.setImageResource(item.getMipmap());
    }
}
