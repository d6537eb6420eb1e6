/*
 * Binds a bank card. bindBankCard sends the card number, holder name, bank, SMS code, fixed client
 * and version fields and the stored token through subscribeTask. handleBindResult then shows the
 * server message and reports success when code is 1, failure otherwise.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.view.BindCardView;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于绑定银行卡
 *
 */

public class BindBankCardPresenter extends BasePresenter<BindCardView> {

    /**
     * bankName is sent as open_bank and smsCode, the SMS verification code, as sms_code.
     */
    public void bindBankCard(String bankAccount, String bankAccountName, String bankName, String smsCode) {
        Map<String, String> map = new HashMap<>();
        map.put("bankcard_no", bankAccount);
        map.put("bankcard_realname", bankAccountName);
        map.put("open_bank", bankName);
        map.put("sms_code", smsCode);
        map.put("client", "android");
        map.put("version", "1.0.0");
        // The token is read at call time, so the latest stored token is sent.
        map.put("token", AppPrefs.getInstance().getToken());
        subscribeTask(RetrofitManager.getInstance().createApiService().bindBankCard(map),
                httpRespond -> handleBindResult(httpRespond));
    }

    /**
     * The message is shown whatever the code; any code other than 1 calls bindFail, and the view
     * is checked before each call.
     */
    private void handleBindResult(HttpRespond httpRespond) throws Exception {
        if (view != null) {
            view.showMsg(httpRespond.msg);
        }
        if (httpRespond.code == 1) {
            if (view != null) {
                view.bindSuccess();
            }
        } else {
            if (view != null) {
                view.bindFail();
            }
        }
    }
}
