/*
 * Binds coupon rows with amount, title, product scope, validity period and a look that depends on
 * status, and in selectable mode lets the user check at most one coupon. The selection is held in
 * selectedBean and its check view in selectedView; setSelectedCoupon presets it, convert marks the
 * matching row by card number, and toggleCheck updates both fields and tells the listener. When
 * selection is off, an unused coupon shows a use button that opens an ordering screen through
 * useCoupon.
 */
package com.jallarel.wangxin.adapter.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.order.AddOrderActivity;
import com.jallarel.wangxin.activity.order.MoreCategoriesActivity;
import com.jallarel.wangxin.base.widget.coupon.CouponAutoSizeTextView;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.util.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description:优惠券适配器
 */

public class CouponAdapter extends BaseQuickAdapter<CouponModel.CouponBean, BaseViewHolder> {
    /**
     * Check view of the currently selected row, used by toggleCheck to clear its highlight when
     * another row is picked.
     */
    private View selectedView;

    public interface CouponSelectListener {
        void couponSelect(CouponModel.CouponBean checkedCoupon);
    }

    private CouponSelectListener selectListener;
    private CouponModel.CouponBean selectedBean;
    /**
     * When false, check views are hidden and background taps do nothing; it starts false.
     */
    private boolean selectable;

    public CouponAdapter(List<CouponModel.CouponBean> data) {
        super(R.layout.adapter_coupon, data);
        selectable = false;
    }

    public void setOnCouponSelectListener(CouponSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Only this bean's card number matters when convert marks rows, so a different instance with
     * the same card number shows as checked.
     */
    public void setSelectedCoupon(CouponModel.CouponBean bean) {
        selectedBean = bean;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel.CouponBean item) {
        CouponAutoSizeTextView moneyView = helper.getView(R.id.money_tv);
        moneyView.setText(item.getAmount());
        helper.setText(R.id.title_tv, item.getTitle());
        // A missing category or category id "0" means the coupon applies to all products;
        // useCoupon uses the same test to pick the target screen.
        if (item.getCategory() == null || "0".equals(item.getCategory_id())) {
            helper.setText(R.id.des_tv, "适用于所有产品");
        } else {
            helper.setText(R.id.des_tv, "仅可用于" + item.getCategory().getCategory_name());
        }
        helper.setText(
                R.id.period_of_validity_tv,
                item.getCreate_time() + "-" + item.getExpire_time());

        //背景
        final LinearLayout bg = helper.getView(R.id.bg_ll);
        //选中框
        View checkView = helper.getView(R.id.check_view);
        checkView.setVisibility(selectable ? View.VISIBLE : View.GONE);
        //优惠券状态（1-未使用 2-已使用 3-已过期）
        //立即使用
        View toUse = helper.getView(R.id.immediate_use_tv);
        if ("1".equals(item.getStatus())) {
            bg.setSelected(true);
            helper.setVisible(R.id.signet_iv, false);
            // Unused coupons show the use button only when selection is off, so in selectable mode
            // a row is chosen by tapping its background instead.
            toUse.setVisibility(selectable ? View.INVISIBLE : View.VISIBLE);
        } else {
            if ("2".equals(item.getStatus())) {
                bg.setSelected(true);
                helper.setImageResource(R.id.signet_iv, R.mipmap.ic_coupon_used);
                helper.setVisible(R.id.signet_iv, true);
                toUse.setVisibility(View.INVISIBLE);
            } else if ("3".equals(item.getStatus())) {
                bg.setSelected(false);
                helper.setImageResource(R.id.signet_iv, R.mipmap.ic_coupon_overdue);
                helper.setVisible(R.id.signet_iv, true);
                toUse.setVisibility(View.INVISIBLE);
            } else {
                bg.setSelected(true);
                helper.setVisible(R.id.signet_iv, false);
                toUse.setVisibility(View.INVISIBLE);
            }
        }
        // The handler is attached only for unused coupons outside selectable mode, the one case
        // where the button is visible.
        if (toUse.getVisibility() == View.VISIBLE) {
            toUse.setOnClickListener(view -> useCoupon(item, view));
        }

        // The checked flag is recomputed on every bind from selectedBean, overwriting the item's
        // own flag; a row that matches by card number also becomes selectedView.
        if (checkView.getVisibility() == View.VISIBLE) {
            if (selectedBean != null) {
                if (TextUtils.equals(
                        selectedBean.getCard_no(),
                        item.getCard_no())) {
                    item.setChecked(true);
                    selectedView = checkView;
                } else {
                    item.setChecked(false);
                }
            } else {
                item.setChecked(false);
            }
            checkView.setSelected(item.isChecked());
            bg.setOnClickListener(view -> toggleCheck(item, checkView, view));
        }
    }

    /**
     * 立即使用
     */
    private void useCoupon(CouponModel.CouponBean item, View view) {
        item.setChecked(true);
        LogUtil.log("CouponAdapter", "selected card no:-->" + item.getCard_no());
        if (item.getCategory() == null || "0".equals(item.getCategory_id())) {
            MoreCategoriesActivity.actionStart(mContext, item);
        } else {
            // mContext must be an Activity here because of the cast; the order screen is started
            // with request code 111, the category's id, name, description and tags, and the
            // coupon.
            AddOrderActivity.actionStart((Activity) mContext, 111,
                    item.getCategory().getCategory_id(),
                    item.getCategory().getCategory_name(),
                    item.getCategory().getDescription(),
                    item.getCategory().getTags(),
                    item);
        }
    }

    /**
     * 切换选择状态
     */
    private void toggleCheck(CouponModel.CouponBean item, View checkView, View view) {
        // Example: with A selected, tapping B checks B, clears A's flag and check view, and makes
        // B the selection; tapping B again unchecks it, and the listener receives null.
        item.setChecked(!item.isChecked());
        checkView.setSelected(item.isChecked());
        if (selectedBean != null && selectedBean != item
                && selectedView != null && selectedView != checkView) {
            selectedBean.setChecked(false);
            selectedView.setSelected(false);
        }
        selectedBean = item.isChecked() ? item : null;
        selectedView = item.isChecked() ? checkView : null;
        if (selectListener != null) {
            selectListener.couponSelect(selectedBean);
        }
    }
}
