/*
 * Loads the order list and single orders, and cancels or deletes orders, for an OrderDetailView.
 * Every request sends the fixed client and version fields and the stored token. It also sends page
 * and status, or an order_no. Each one hands its call to subscribeTask with a lambda bound to a
 * private handler. Cancel and delete capture orderNo in that lambda, so the handler can tell the
 * view which order the response concerns. Handlers that show respond.msg do so before the success
 * or failure callback.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.view.OrderDetailView;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.order.OrderModel;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BasePresenter<OrderDetailView> {

    public void loadOrders(int page, String status) {

        Map<String, String> params = new HashMap<>();

        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        // The page number becomes a string by concatenation; for example, page 2 is sent as "2".
        params.put("page", "" + page);
        params.put("status", status);
        subscribeTask(RetrofitManager.getInstance().createApiService().getOrders(params), respond -> handleOrders(respond));
    }

    private void handleOrders(HttpRespond respond) throws Exception {
        // On success respond.data is cast to OrderModel; on any other code only the server message
        // reaches the view.
        if (respond.code == 1) {
            if (view != null) view.showOrder(((OrderModel) respond.data));
        } else {
            if (view != null) view.showMsg(respond.msg);
        }
    }

    public void loadOrderDetail(String orderNo) {

        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("order_no", orderNo);
        subscribeTask(RetrofitManager.getInstance().createApiService().viewOrder(params), respond -> handleOrderDetail(respond));

    }

    private void handleOrderDetail(HttpRespond respond) throws Exception{
        // The detail handler passes no order data to the view; after the message it only signals
        // onOrderLoaded or onOrderFailed.
        if (view != null) view.showMsg(respond.msg);
        if (respond.code == 1) {
            if (view != null) view.onOrderLoaded();
        } else {
            if (view != null) view.onOrderFailed();
        }
    }

    public void cancelOrder(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("order_no", orderNo);
        subscribeTask(RetrofitManager.getInstance().createApiService().closeOrder(params), respond -> handleCancelOrder(orderNo, respond));
    }

    private void handleCancelOrder(String orderNo, HttpRespond respond) throws Exception{
        if (view != null) view.showMsg(respond.msg);
        if (respond.code == 1) {
            // A successful cancel reports the order number through showOrderNo, the same callback
            // deleteOrder uses on success. A failed cancel reports it through showOrderStatus.
            if (view != null) view.showOrderNo(orderNo);
        } else {
            if (view != null) view.showOrderStatus(orderNo);
        }
    }

    public void deleteOrder(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("order_no", orderNo);
        subscribeTask(RetrofitManager.getInstance().createApiService().deleteOrder(params), respond -> handleDeleteOrder(orderNo, respond));
    }

    /**
     * On success the view drops the order's row through showOrderNo; on failure only the msg shows.
     */
    private void handleDeleteOrder(String orderNo, HttpRespond respond) throws Exception {
        if (view != null) view.showMsg(respond.msg);
        if (respond.code == 1) {
            if (view != null) view.showOrderNo(orderNo);
        }
    }
}
