/*
 * Fetches the user's wallet: the fixed client and version fields and the stored token go through
 * subscribeTask, and handleWalletResult passes a MyWalletModel to walletData when code is 1 and
 * shows the server message otherwise.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.wallet.MyWalletModel;
import com.jallarel.wangxin.view.WalletView;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取我的钱包
 *
 */

public class WalletPresenter extends BasePresenter<WalletView> {
    public void fetchWallet() {
        Map<String, String> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1.0.0");
        map.put("token", AppPrefs.getInstance().getToken());
        subscribeTask(RetrofitManager.getInstance().createApiService().getMyWallet(map),
                httpRespond -> handleWalletResult(httpRespond));
    }

    private void handleWalletResult(HttpRespond httpRespond) throws Exception {
        // Only code 1 counts as success; the view is checked before each call, so a response that
        // arrives after the view is gone is dropped.
        if (httpRespond.code == 1) {
            if (view != null) {
                view.walletData((MyWalletModel) httpRespond.data);
            }
        } else {
            if (view != null) {
                view.showMsg(httpRespond.msg);
            }
        }
    }
}
