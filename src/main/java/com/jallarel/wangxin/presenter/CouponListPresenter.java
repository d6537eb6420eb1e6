/*
 * Fetches one page of the user's coupons, filtered by status and category, with the stored token.
 * The CouponModel reply goes to the CouponListView, or the view gets an error message or a network
 * failure.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.view.CouponListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券presenter
 */

public class CouponListPresenter extends BasePresenter<CouponListView> {

    public void loadCoupons(String status, String category_id, int pages) {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("category_id", category_id);
        params.put("status", status);
        // The page number is sent as decimal text; for example, 2 becomes "2".
        params.put("page", pages + "");

        subscribeTask(RetrofitManager.getInstance().createApiService().getCoupons(params),
                httpRespond -> handleCouponsResponse(httpRespond));

    }

    /**
     * There are three outcomes. Code 1 passes the data as it is to couponsDataSuccess. Any other
     * code shows the message and hides the loading view. A null reply calls
     * onNetworkConnectFailed. Only the second branch hides the loading view here.
     */
    private void handleCouponsResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond != null) {
            if (httpRespond.code == 1) {
                if (view != null) {
                    view.couponsDataSuccess((CouponModel) httpRespond.data);
                }
            } else {
                if (view != null) {
                    view.showMsg(httpRespond.msg);
                    view.hideLoadingView();
                }
            }
        } else {
            if (view != null) {
                view.onNetworkConnectFailed();
            }
        }
    }

}
