/*
 * Connects OrderPayActivity's sixteen view fields to views in its layout and disconnects them
 * again. The constructor looks each view up by id and casts it, and unbind nulls the same fields.
 * Both must list the same fields and stay in step with the activity's @BindView declarations.
 */
package com.jallarel.wangxin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws, naming the field, if the id is absent
   * from source or the view has another type. A layout change therefore fails at bind time rather
   * than later.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.categoryNameTv = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'categoryNameTv'", TextView.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.balancePayRb = Utils.findRequiredViewAsType(source, R.id.balance_pay_rb, "field 'balancePayRb'", RadioButton.class);
    target.wechatPayRb = Utils.findRequiredViewAsType(source, R.id.wechat_pay_rb, "field 'wechatPayRb'", RadioButton.class);
    target.alipayPayRb = Utils.findRequiredViewAsType(source, R.id.alipay_pay_rb, "field 'alipayPayRb'", RadioButton.class);
    target.payWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'payWayTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.payWayRg = Utils.findRequiredViewAsType(source, R.id.pay_way_rg, "field 'payWayRg'", RadioGroup.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.couponTitleTv = Utils.findRequiredViewAsType(source, R.id.coupon_title_tv, "field 'couponTitleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CCMagicSwipeRefreshLayout.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any use of them after
    // unbind sees null.
    target.tvTitle = null;
    target.imageIv = null;
    target.categoryNameTv = null;
    target.orderNoTv = null;
    target.orderAmountTv = null;
    target.balancePayRb = null;
    target.wechatPayRb = null;
    target.alipayPayRb = null;
    target.payWayTv = null;
    target.priceTv = null;
    target.payWayRg = null;
    target.couponTv = null;
    target.couponTitleTv = null;
    target.refreshLayout = null;
    target.sureBtn = null;
    target.couponLl = null;
  }
}
