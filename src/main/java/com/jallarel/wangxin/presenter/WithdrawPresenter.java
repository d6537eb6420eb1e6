/*
 * Handles balance withdrawal and its fee quote. withdraw and fetchServiceCharge send the same
 * fields (transfer type, amount, fixed client and version, stored token) to two endpoints, and
 * each result goes through subscribeTask to its own handler. The withdrawal handler shows the
 * message and then reports success or failure, while the fee handler passes the fee to
 * ServiceCharge.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.wallet.BalanceWithdrawalModel;
import com.jallarel.wangxin.view.ServiceChargeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于用户余额提现
 *
 */

public class WithdrawPresenter extends BasePresenter<ServiceChargeView> {

    /**
     * type and amount are sent as given, with no check here.
     */
    public void withdraw(String type, String amount) {
        Map<String, String> map = new HashMap<>();
        map.put("client", "android");
        map.put("transfer_type", type);
        map.put("amount", amount);
        map.put("version", "1.0.0");
        map.put("token", AppPrefs.getInstance().getToken());
        subscribeTask(RetrofitManager.getInstance().createApiService().transferBalance(map),
                httpRespond -> handleWithdrawResult(httpRespond));
    }

    /**
     * The message is shown first; with code 1 and data present, the view gets the new balance
     * through success(balance), with code 1 and null data it gets success(), and any other code
     * calls fail.
     */
    private void handleWithdrawResult(HttpRespond httpRespond) throws Exception {
        if (view != null) {
            view.showMsg(httpRespond.msg);
        }
        if (httpRespond.code == 1) {
            if (view != null) {
                if (httpRespond.data != null) {
                    view.success(((BalanceWithdrawalModel) httpRespond.data).getBalance());
                } else {
                    view.success();
                }
            }
        } else {
            if (view != null) {
                view.fail();
            }
        }
    }

    public void fetchServiceCharge(String type, String amount) {
        Map<String, String> map = new HashMap<>();
        map.put("client", "android");
        map.put("transfer_type", type);
        map.put("amount", amount);
        map.put("version", "1.0.0");
        map.put("token", AppPrefs.getInstance().getToken());
        subscribeTask(RetrofitManager.getInstance().createApiService().getWalletCost(map),
                httpRespond -> handleServiceChargeResult(httpRespond));
    }

    /**
     * On code 1, data is cast to String and passed on as the fee; on any other code the fee is
     * reset to "0" before the message is shown, so the view never keeps a stale fee.
     */
    private void handleServiceChargeResult(HttpRespond httpRespond) throws Exception {
        if (httpRespond.code == 1) {
            if (view != null) {
                view.ServiceCharge((String) httpRespond.data);
            }
        } else {
            if (view != null) {
                view.ServiceCharge("0");
                view.showMsg(httpRespond.msg);
            }
        }
    }
}
