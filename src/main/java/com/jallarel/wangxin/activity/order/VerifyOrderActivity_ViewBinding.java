/*
 * Connects each @BindView field of VerifyOrderActivity to the view with the matching id inside a
 * given view tree, and clears those fields again. The constructor does every lookup at once.
 * unbind may be called only once, and afterwards the activity's view fields are null, so any code
 * that still touches them would fail.
 */
package com.jallarel.wangxin.activity.order;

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

public class VerifyOrderActivity_ViewBinding implements Unbinder {
  private VerifyOrderActivity target;

  @UiThread
  public VerifyOrderActivity_ViewBinding(VerifyOrderActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_tv, "field 'idCardTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.countDownTimeTv = Utils.findRequiredViewAsType(source, R.id.count_down_time_tv, "field 'countDownTimeTv'", TextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CCMagicSwipeRefreshLayout.class);
    target.statusDesTv = Utils.findRequiredViewAsType(source, R.id.status_des_tv, "field 'statusDesTv'", TextView.class);
    target.priceHint = Utils.findRequiredViewAsType(source, R.id.price_hint, "field 'priceHint'", TextView.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled right after the check, so a second call hits the check and throws
    // IllegalStateException instead of clearing again.
    VerifyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.priceTv = null;
    target.nameTv = null;
    target.idTv = null;
    target.createTimeTv = null;
    target.userNameTv = null;
    target.idCardTv = null;
    target.phoneTv = null;
    target.countDownTimeTv = null;
    target.sureBtn = null;
    target.swipeRefreshLayout = null;
    target.statusDesTv = null;
    target.priceHint = null;
    target.bgIv = null;
  }
}
