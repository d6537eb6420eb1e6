/*
 * Holds the ButterKnife binder for BalanceWithdrawalChoiceActivity: the constructor fills its six
 * view fields from a root view, and unbind clears them.
 */
package com.jallarel.wangxin.activity.mine.wallet.withdrawal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;

public class BalanceWithdrawalChoiceActivity_ViewBinding implements Unbinder {
  private BalanceWithdrawalChoiceActivity target;

  @UiThread
  public BalanceWithdrawalChoiceActivity_ViewBinding(BalanceWithdrawalChoiceActivity target,
      View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'myBalance'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CCMagicSwipeRefreshLayout.class);
    target.alipayBtn = Utils.findRequiredViewAsType(source, R.id.alipay_btn, "field 'alipayBtn'", Button.class);
    target.bankCardBtn = Utils.findRequiredViewAsType(source, R.id.bank_card_btn, "field 'bankCardBtn'", Button.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceWithdrawalChoiceActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvTitle = null;
    target.myBalance = null;
    target.swipeRefreshLayout = null;
    target.alipayBtn = null;
    target.bankCardBtn = null;
    target.bgIv = null;
  }
}
