/*
 * Binds each revenue entry of the earnings detail list into one row of the
 * adapter_wallet_bokerage_detail layout. BaseQuickAdapter inflates that layout for each row and
 * calls convert with the row's holder and its RevenueBean, which fills four text views.
 */
package com.jallarel.wangxin.adapter.wallet;

import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.wallet.WalletBokerageDetailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 收益明细列表适配器
 */
public class WalletBokerageDetailAdapter extends BaseQuickAdapter<WalletBokerageDetailModel.RevenueBean,BaseViewHolder> {

    public WalletBokerageDetailAdapter(List<WalletBokerageDetailModel.RevenueBean> data) {
        // The given list is handed to BaseQuickAdapter as the row data, and rows follow its order.
        super(R.layout.adapter_wallet_bokerage_detail,data);
    }
    @Override
    protected void convert(BaseViewHolder holder , WalletBokerageDetailModel.RevenueBean item) {
        // Rows are recycled, so all four fields are set on every call; a skipped field would keep
        // the text of the entry shown in that row before.
        TextView titleTv = holder.getView(R.id.title_tv);
        TextView desTv = holder.getView(R.id.des_tv);
        TextView timeTv = holder.getView(R.id.time_tv);
        TextView amountTv = holder.getView(R.id.amount_tv);

        titleTv.setText(item.getType_text());// 类型
        desTv.setText(item.getNote());// 说明
        timeTv.setText(item.getRevenue_time());// 时间
        amountTv.setText(item.getAmount());// 金额
    }

}
