/*
 * Binds coupon rows like the selectable coupon list but without selection: amount, title, product
 * scope and validity period, plus either a stamp image or a use button depending on status. Only
 * unused coupons, status "1", get a visible use button, and tapping it calls useCoupon, which
 * opens either the category chooser or the order screen.
 */
package com.jallarel.wangxin.adapter.mine;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.order.AddOrderActivity;
import com.jallarel.wangxin.activity.order.MoreCategoriesActivity;
import com.jallarel.wangxin.base.widget.coupon.CouponAutoSizeTextView;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description:优惠券适配器
 */

public class CouponNewAdapter extends BaseQuickAdapter<CouponModel.CouponBean, BaseViewHolder> {

    public CouponNewAdapter(List<CouponModel.CouponBean> data) {
        super(R.layout.adapter_coupon_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel.CouponBean item) {
        CouponAutoSizeTextView moneyView = helper.getView(R.id.money_tv);
        moneyView.setText(item.getAmount());
        helper.setText(R.id.title_tv, item.getTitle());
        // A null category or category id "0" marks a coupon valid for every product; useCoupon
        // applies the same test.
        if (item.getCategory() == null || "0".equals(item.getCategory_id())) {
            helper.setText(R.id.des_tv, "适用于所有产品");
        } else {
            helper.setText(R.id.des_tv, "仅可用于" + item.getCategory().getCategory_name());
        }
        helper.setText(
                R.id.period_of_validity_tv,
                item.getCreate_time() + "-" + item.getExpire_time());

        //立即使用
        View toUse = helper.getView(R.id.immediate_use_tv);
        //状态图片
        ImageView statusView = helper.getView(R.id.signet_iv);
        // Status "1" hides the stamp and wires the use button; "2" and "3" show the used or
        // expired stamp; any other value hides both.
        if ("1".equals(item.getStatus())) { //优惠券状态（1-未使用 2-已使用 3-已过期）
            toUse.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.INVISIBLE);

            toUse.setOnClickListener(view -> useCoupon(item, view));
        } else if ("2".equals(item.getStatus())) {
            statusView.setImageResource(R.mipmap.ic_coupon_used_new);
            statusView.setVisibility(View.VISIBLE);
            toUse.setVisibility(View.INVISIBLE);

        } else if ("3".equals(item.getStatus())) {
            statusView.setImageResource(R.mipmap.ic_coupon_overdue_new);
            statusView.setVisibility(View.VISIBLE);
            toUse.setVisibility(View.INVISIBLE);
        } else {
            statusView.setVisibility(View.INVISIBLE);
            toUse.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 立即使用
     */
    private void useCoupon(CouponModel.CouponBean item, View view) {
        item.setChecked(true);
        // Coupons without a specific category open the category chooser with the coupon; otherwise
        // mContext is cast to Activity, so it must be one, and the order screen starts with
        // request code 111 and the category details.
        if (item.getCategory() == null || "0".equals(item.getCategory_id())) {
            MoreCategoriesActivity.actionStart(mContext, item);
        } else {
            AddOrderActivity.actionStart((Activity) mContext, 111,
                    item.getCategory().getCategory_id(),
                    item.getCategory().getCategory_name(),
                    item.getCategory().getDescription(),
                    item.getCategory().getTags(),
                    item);
        }
    }
}
