/*
 * Callbacks implemented by CouponDialogActivity: a batch of new coupons, a single coupon from a
 * card query, or a data error that closes the dialog.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.mine.CouponModel;

import java.util.List;

public interface CouponDialogView extends BaseView {

    void getNewCards(List<CouponModel.CouponBean> couponList);

    void dataError();

    void getCard(CouponModel.CouponBean coupon);

}
