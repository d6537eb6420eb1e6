/*
 * Submits a payment for an order and checks its result for a PayStatusView. submitPay sends
 * order_no, type and an optional card_no to payOrder; on success the view receives a pay URL
 * through getPayStatus. queryPayStatus asks getOrderPayStatus for the order's pay state. Both
 * handlers ignore a null response and check view before each callback.
 */
package com.jallarel.wangxin.presenter;

import android.text.TextUtils;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.PayStatusView;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.PayUrlModel;
import com.jallarel.wangxin.model.wallet.OrderStatusModel;

import java.util.HashMap;
import java.util.Map;

public class PayStatusPresenter extends BasePresenter<PayStatusView> {

    public void queryPayStatus(String type, String orderNo) {

        Map<String, String> params = new HashMap<>();

        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());

        params.put("order_no", orderNo);
        params.put("type", type);
        subscribeTask(RetrofitManager.getInstance().createApiService().getOrderPayStatus(params), result -> handlePayStatus(result));
    }

    private void handlePayStatus(HttpRespond result) throws Exception {

        if (result != null) {
            if (result.code == 1) {
                if (result.data != null) {
                    if ("1".equals(((OrderStatusModel) result.data).getStatus())) {
                        if (view != null) view.paySuccess();
                    } else if ("0".equals(((OrderStatusModel) result.data).getStatus())) {
                        // Status "0" is reported as a cancel here; any other status value produces
                        // no callback.
                        if (view != null) view.payCancel();
                    }
                } else {
                    if (view != null) view.showMsg(result.msg);
                }
            } else {
                if (view != null) view.payFail();
            }
        }

    }

    public void submitPay(String orderNo, String type, String card_no) {
        // The initial capacity of 10 covers the six keys at most that are added below.
        Map<String, String> params = new HashMap<>(10);

        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("order_no", orderNo);
        params.put("type", type);
        // card_no is sent only when it is non-empty, so a null or "" card leaves the key out of
        // the request.
        if (!TextUtils.isEmpty(card_no)) {
            params.put("card_no", card_no);
        }
        subscribeTask(RetrofitManager.getInstance().createApiService().payOrder(params), result -> handleSubmitPay(result));

    }

    private void handleSubmitPay(HttpRespond result) throws Exception {
        if (result != null) {
            if (result.code == 1) {
                // A success code with null data produces no callback at all.
                if (view != null && result.data != null)
                    view.getPayStatus(((PayUrlModel) result.data).getPay_url());
            } else if (result.code == -1) {
                // Code -1 goes straight to onTokenInvalidate without showing the message.
                if (view != null) view.onTokenInvalidate();
            } else if (result.code == 0) {
                if (view != null) {
                    view.showMsg(result.msg);
                    // Code 0 with exactly this msg text counts as a closed order. Any other code-0
                    // message is shown and treated as a plain failure.
                    if ("订单已关闭".equals(result.msg)) {
                        view.orderClosed();
                    } else {
                        view.payFail();
                    }
                }
            } else {
                if (view != null) {
                    view.showMsg(result.msg);
                    view.payFail();
                }
            }
        }
    }
}
