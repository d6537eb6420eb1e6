/*
 * Fetches one page of the user's withdrawal records. fetchDepositDetails sends the page number
 * with the fixed client and version fields and the stored token through subscribeTask.
 * handleDepositResult passes the data to the view when code is 1 and shows the server message
 * otherwise.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.wallet.WalletWithdrawDepositDetailModel;
import com.jallarel.wangxin.view.WalletWithdrawDetailView;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户的提现记录
 */

public class DepositDetailPresenter extends BasePresenter<WalletWithdrawDetailView> {
    /**
     * Fetches one page of withdrawal records; page is sent as a decimal string with no range check,
     * so 3 becomes "3".
     */
    public void fetchDepositDetails(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1.0.0");
        map.put("page", page + "");
        map.put("token", AppPrefs.getInstance().getToken());
        subscribeTask(RetrofitManager.getInstance().createApiService().getTransferLog(map),
                httpRespond -> handleDepositResult(httpRespond));
    }

    private void handleDepositResult(HttpRespond httpRespond) throws Exception {
        // On code 1, data is cast to WalletWithdrawDepositDetailModel; any other code only shows
        // the message.
        if (httpRespond.code == 1) {
            if (view != null) {
                view.showWithdrawDetail((WalletWithdrawDepositDetailModel) httpRespond.data);
            }
        } else {
            if (view != null) {
                view.showMsg(httpRespond.msg);
            }
        }
    }
}
