/*
 * A single callback that hands the screen the loaded CouponModel for the coupon list.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.mine.CouponModel;

public interface CouponListView extends BaseView {

    void couponsDataSuccess(CouponModel couponModel);

}
