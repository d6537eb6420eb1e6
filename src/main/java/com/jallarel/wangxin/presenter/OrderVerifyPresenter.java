/*
 * Looks up an order for payment and checks its pay status for an OrderPayView. verifyOrder calls
 * the same viewOrder endpoint as OrderPresenter.loadOrderDetail, but here the response data is
 * passed on as an OrdersBean. queryOrderStatus maps the returned status string onto paySuccess or
 * payFail.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.OrderPayView;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.model.wallet.OrderStatusModel;

import java.util.HashMap;
import java.util.Map;

public class OrderVerifyPresenter extends BasePresenter<OrderPayView> {

    public void verifyOrder(String orderNo) {
        Map<String, String> params = new HashMap<>();

        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());

        params.put("order_no", orderNo);

        subscribeTask(RetrofitManager.getInstance().createApiService().viewOrder(params), result -> handleVerifyOrder(result));
    }

    private void handleVerifyOrder(HttpRespond respond) throws Exception {

        if (respond.code == 1) {
            if (view != null) view.vrifyOrderData((OrdersBean) respond.data);
        } else {
            if (view != null) view.showMsg(respond.msg);
        }
    }

    public void queryOrderStatus(String type, String orderNo) {

        Map<String, String> params = new HashMap<>();

        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("order_no", orderNo);
        params.put("type", type);
        // This uses the same getOrderPayStatus call and params as PayStatusPresenter.queryPayStatus.
        subscribeTask(RetrofitManager.getInstance().createApiService().getOrderPayStatus(params), result -> handleOrderStatus(result));
    }

    private void handleOrderStatus(HttpRespond result) throws Exception {
        if (result != null) {
            if (result.code == 1) {
                if (result.data != null) {
                    // Status "1" means paid. Any status other than "1" or "0", null included,
                    // produces no callback for that response.
                    if ("1".equals(((OrderStatusModel) result.data).getStatus())) {
                        if (view != null) view.paySuccess();
                    } else if ("0".equals(((OrderStatusModel) result.data).getStatus())) {
                        // PayStatusPresenter reports status "0" as payCancel, but this handler
                        // reports it as payFail.
                        if (view != null) view.payFail();
                    }
                } else {
                    // A success code with no data shows the server message and decides no pay
                    // state.
                    if (view != null) view.showMsg(result.msg);
                }
            } else {
                // A non-1 code also ends in payFail, while a null result produces no callback at
                // all.
                if (view != null) view.payFail();
            }
        }
    }
}
