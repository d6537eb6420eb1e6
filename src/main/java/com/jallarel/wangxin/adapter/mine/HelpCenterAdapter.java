/*
 * Shows help entries as an accordion where tapping a row shows or hides its content, and opening
 * one entry collapses the previously tapped one. expandedBean remembers the last tapped entry so
 * that toggleExpand can close it when another entry opens.
 */
package com.jallarel.wangxin.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.mine.HelpCenterModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 帮助中心列表适配器
 */

public class HelpCenterAdapter extends BaseQuickAdapter<HelpCenterModel.HelpCenterListBean, BaseViewHolder> {

    private HelpCenterModel.HelpCenterListBean expandedBean;

    public HelpCenterAdapter() {
        super(R.layout.adapter_help_center, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCenterModel.HelpCenterListBean item) {
        LinearLayout bgView = helper.getView(R.id.line_item_view);
        ImageView iconView = helper.getView(R.id.iv_left);
        TextView titleView = helper.getView(R.id.tv_group);
        TextView contentView = helper.getView(R.id.tv_child);

        titleView.setText(item.getTitle());
        contentView.setText(item.getContent());

        // The item's own expanded flag sets the arrow icon and the content visibility on every
        // bind.
        if (item.isExpanded()) {
            iconView.setImageResource(R.mipmap.icon_down);
            contentView.setVisibility(View.VISIBLE);
        } else {
            iconView.setImageResource(R.mipmap.icon_right);
            contentView.setVisibility(View.GONE);
        }
        bgView.setOnClickListener(view -> toggleExpand(item, view));
    }

    private void toggleExpand(HelpCenterModel.HelpCenterListBean bean, View view) {
        bean.setExpanded(!bean.isExpanded());
        // Example: with A open, tapping B opens B and closes A; tapping B again closes B, and
        // expandedBean stays B.
        if (expandedBean != null && expandedBean != bean && expandedBean.isExpanded()) {
            expandedBean.setExpanded(false);
        }
        expandedBean = bean;
        // A full refresh rebinds every row, so both the opened and the closed entries redraw.
        notifyDataSetChanged();
    }
}
