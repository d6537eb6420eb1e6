/*
 * Binds each withdrawal record into one row of the adapter_wallet_withdraw_deposit_detail layout.
 * BaseQuickAdapter inflates the layout for each row and calls convert with that row's holder and
 * its RevenuesBean, which fills four text views.
 */
package com.jallarel.wangxin.adapter.wallet;

import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.wallet.WalletWithdrawDepositDetailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 提现明细列表适配器
 */
public class WalletWithdrawDepositDetailAdapter extends BaseQuickAdapter<WalletWithdrawDepositDetailModel.RevenuesBean,BaseViewHolder> {

    public WalletWithdrawDepositDetailAdapter(List<WalletWithdrawDepositDetailModel.RevenuesBean> data) {
        // The list becomes the adapter's row data, one row per RevenuesBean in list order.
        super(R.layout.adapter_wallet_withdraw_deposit_detail,data);
    }
    @Override
    protected void convert(BaseViewHolder holder , WalletWithdrawDepositDetailModel.RevenuesBean item) {
        TextView titleTv = holder.getView(R.id.title_tv);
        TextView desTv = holder.getView(R.id.des_tv);
        TextView timeTv = holder.getView(R.id.time_tv);
        TextView amountTv = holder.getView(R.id.amount_tv);

        // Type and time come from the transfer fields, unlike the earnings adapter, which reads
        // the revenue type and revenue time.
        titleTv.setText(item.getTransfer_type_text());// 类型
        desTv.setText(item.getNote());// 说明
        timeTv.setText(item.getTransfer_time());// 时间
        amountTv.setText(item.getAmount());// 金额
    }

}
