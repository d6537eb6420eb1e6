/*
 * A single callback with no data that tells the screen to open the loan market.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

public interface LoanMarketView extends BaseView {

    void openLoanMarket();

}
