/*
 * Serves a coupon dialog through two separate requests. getNewCoupon asks for coupons newly given
 * to the logged-in user, and queryCard looks up one coupon by its number. Both send the client,
 * version and stored token. Each reply handler either hands the parsed cards to the
 * CouponDialogView or calls dataError.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.model.mine.CouponSingleModel;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.view.CouponDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：获取优惠券
 */

public class CouponPresenter extends BasePresenter<CouponDialogView> {
    /**
     * 获取新优惠券
     */
    public void getNewCoupon() {
        LogUtil.info("getNewCoupon", "getNewCoupon");
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());

        subscribeTask(RetrofitManager.getInstance().createApiService().getNewCoupons(params),
                httpRespond -> handleNewCouponResponse(httpRespond));
    }

    private void handleNewCouponResponse(HttpRespond httpRespond) throws Exception {
        // Success needs a non-null reply, code 1 and non-null data; anything else, including a
        // null reply, calls dataError. A good reply whose card list is null calls neither
        // getNewCards nor dataError, so the view hears nothing.
        if (httpRespond != null && httpRespond.code == 1 && httpRespond.data != null) {
            ArrayList<CouponModel.CouponBean> newCards = ((CouponModel) httpRespond.data).getCards();
            if (view != null && newCards != null) {
                view.getNewCards(newCards);
            }
        } else {
            if (view != null) {
                view.dataError();
            }
        }
    }

    /**
     * 查看优惠券
     * @param card_no 优惠券编号
     */
    public void queryCard(String card_no){
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("card_no", card_no);

        subscribeTask(RetrofitManager.getInstance().createApiService().getCoupon(params),
                httpRespond -> handleCardResponse(httpRespond));
    }

    private void handleCardResponse(HttpRespond httpRespond) throws Exception {
        // The success test matches the new-coupon handler. The card is read from CouponSingleModel
        // and passed to getCard without checking whether it is null.
        if (httpRespond != null && httpRespond.code == 1 && httpRespond.data != null) {
            if (view != null) {
                view.getCard(((CouponSingleModel) httpRespond.data).getCard());
            }
        } else {
            if (view != null) {
                view.dataError();
            }
        }
    }
}
