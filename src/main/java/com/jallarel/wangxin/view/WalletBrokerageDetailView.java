/*
 * A single callback that passes the loaded brokerage detail model to the screen.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.wallet.WalletBokerageDetailModel;

public interface WalletBrokerageDetailView extends BaseView {

    void showBrokerageDetail(WalletBokerageDetailModel model);
}
