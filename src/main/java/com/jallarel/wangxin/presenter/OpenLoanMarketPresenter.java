/*
 * Fetches system settings, saves three values from them in AppPrefs, and then tells a
 * LoanMarketView to continue.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.LoanMarketView;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.OpenLoanMarketBean;

public class OpenLoanMarketPresenter extends BasePresenter<LoanMarketView> {

    public void loadOpenLoanMarket(){
        subscribeTask(RetrofitManager.getInstance().createApiService().getSystemSettings(), respond -> handleOpenLoanMarket(respond));
    }

    private void handleOpenLoanMarket(HttpRespond respond) throws Exception{
        if(respond != null){
            if(respond.code == 1 && respond.data != null){
                // The market counts as open only when open_loan_market is exactly the string "1",
                // so any other value, null included, stores false. open_zxwk_sync_user is compared
                // with the number 1.
                AppPrefs.getInstance().setLoadMarketOpen("1".equals(((OpenLoanMarketBean)respond.data).getOpen_loan_market()));
                AppPrefs.getInstance().setLoadMarketUrl(((OpenLoanMarketBean)respond.data).getLoan_market_url());
                AppPrefs.getInstance().setOpenZxwkSyncUser(((OpenLoanMarketBean)respond.data).getOpen_zxwk_sync_user() == 1);
            }
        }
        // openLoanMarket runs whether or not the request succeeded, so after a failure the view
        // sees whatever AppPrefs already held.
        if(view != null)view.openLoanMarket();
    }
}
