/*
 * Pays an order directly with the user's pay password through payOrderDirect and reports the
 * result to a PayStatusView. The handler shows the server message first, then picks paySuccess,
 * orderClosed or payFail from the code and the message.
 */
package com.jallarel.wangxin.presenter;

import android.text.TextUtils;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.PayStatusView;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PayWithPasswordPresenter extends BasePresenter<PayStatusView> {

    public void payWithPassword(String order_no, String type, String pay_password, String card_no) {

        Map<String, String> params = new HashMap<>();

        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());

        params.put("order_no", order_no);
        params.put("type", type);
        params.put("pay_password", pay_password);
        // As in PayStatusPresenter.submitPay, card_no is left out when it is null or empty.
        if (!TextUtils.isEmpty(card_no)) {
            params.put("card_no", card_no);
        }
        subscribeTask(RetrofitManager.getInstance().createApiService().payOrderDirect(params), result -> handlePayWithPassword(result));
    }

    private void handlePayWithPassword(HttpRespond result) throws Exception {

        if (result != null) {
            // The message is shown and the log line written only when a view is attached.
            if (view != null) {
                view.showMsg(result.msg);
                LogUtil.log("支付信息打印");
            }
            if (result.code == 1) {
                if (view != null) view.paySuccess();
            } else if (result.code == 0) {
                if (view != null) {

                    // Code 0 with this exact msg means the order is closed. Every other non-1
                    // code, including -1, ends in payFail.
                    if ("订单已关闭".equals(result.msg)) {
                        view.orderClosed();
                    } else {

                        view.payFail();
                    }
                }
            } else {

                if (view != null) view.payFail();
            }
        }

    }
}
