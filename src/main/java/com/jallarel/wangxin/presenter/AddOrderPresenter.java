/*
 * Places an order for a service category. addOrder packs the buyer's name, phone, ID card number
 * and category with the fixed client and version values and the stored login token, and
 * subscribeTask sends them through the API service. The reply goes to handleAddOrderResponse,
 * which reports to the attached AddOrderView.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.view.AddOrderView;

import java.util.HashMap;
import java.util.Map;

public class AddOrderPresenter extends BasePresenter<AddOrderView> {
    /**
     * 下单
     *
     * @param category_id 分类id
     * @param realname    真实姓名
     * @param phone       手机号码
     * @param id_card     身份证号
     */
    public void addOrder(String category_id, String realname,
                         String phone, String id_card) {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        // The token is read from AppPrefs when the order is placed, so it is the one saved by the
        // latest login.
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("realname", realname);
        params.put("id_card", id_card);
        params.put("phone", phone);
        params.put("category_id", category_id);

        subscribeTask(RetrofitManager.getInstance().createApiService().addOrder(params),
                httpRespond -> handleAddOrderResponse(httpRespond));
    }

    /**
     * The server message is shown first, whatever the code. Code 1 passes the data, cast to
     * OrdersBean, to addOrderResponse, and any other code calls addOrderFail. Each view call is
     * skipped when no view is attached.
     */
    private void handleAddOrderResponse(HttpRespond httpRespond) throws Exception {
        if (view != null) {
            view.showMsg(httpRespond.msg);
        }
        if (httpRespond.code == 1) {
            if (view != null) {
                view.addOrderResponse((OrdersBean) httpRespond.data);
            }
        }else {
            if (view != null) {
                view.addOrderFail();
            }
        }
    }
}
