/*
 * Fetches one page of the user's commission records. fetchBrokerageDetails sends the page number
 * with the fixed client and version fields and the stored token through subscribeTask.
 * handleBrokerageResult passes the data to the view when code is 1 and shows the server message
 * otherwise.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.wallet.WalletBokerageDetailModel;
import com.jallarel.wangxin.view.WalletBrokerageDetailView;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户的佣金明细
 *
 */

public class BrokerageDetailPresenter extends BasePresenter<WalletBrokerageDetailView> {
    /**
     * The page number is sent as a decimal string with no range check. For example, 2 becomes
     * "2", and 0 or negative values are sent as well.
     */
    public void fetchBrokerageDetails(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1.0.0");
        map.put("page", page + "");
        map.put("token", AppPrefs.getInstance().getToken());
        subscribeTask(RetrofitManager.getInstance().createApiService().getRevenueLog(map),
                httpRespond -> handleBrokerageResult(httpRespond));
    }

    private void handleBrokerageResult(HttpRespond httpRespond) throws Exception {
        // On code 1, data is cast to WalletBokerageDetailModel; any other code only shows the
        // message, so the view gets no detail model on failure.
        if (httpRespond.code == 1) {
            if (view != null) {
                view.showBrokerageDetail((WalletBokerageDetailModel) httpRespond.data);
            }
        } else {
            if (view != null) {
                view.showMsg(httpRespond.msg);
            }
        }
    }
}
