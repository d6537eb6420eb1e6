/*
 * A single callback that passes the loaded withdraw detail model to the screen for display.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.wallet.WalletWithdrawDepositDetailModel;

public interface WalletWithdrawDetailView extends BaseView {

    void showWithdrawDetail(WalletWithdrawDepositDetailModel model);
}
