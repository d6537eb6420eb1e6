/*
 * Wraps exactly one CouponModel.CouponBean, the type nested in CouponModel, under the field card.
 */
package com.jallarel.wangxin.model.mine;

public class CouponSingleModel {


    private CouponModel.CouponBean card;

    public CouponModel.CouponBean getCard() {
        return card;
    }

    public void setCard(CouponModel.CouponBean card) {
        this.card = card;
    }


}
