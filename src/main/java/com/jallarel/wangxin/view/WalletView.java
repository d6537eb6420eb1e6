/*
 * A single callback that hands the screen the loaded MyWalletModel.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.wallet.MyWalletModel;

public interface WalletView extends BaseView {
    void walletData(MyWalletModel myWalletModel);
}
