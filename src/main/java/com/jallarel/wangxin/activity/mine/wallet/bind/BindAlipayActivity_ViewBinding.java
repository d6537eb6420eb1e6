/*
 * Connects BindAlipayActivity's annotated fields, from the toolbar to the form inputs and the
 * countdown send button, to views in its layout. unbind nulls them again and works only once.
 */
package com.jallarel.wangxin.activity.mine.wallet.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.CountDownTextView;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so the layout must
    // contain all eleven ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
    target.alipayAccountEt = Utils.findRequiredViewAsType(source, R.id.alipay_account_et, "field 'alipayAccountEt'", EditText.class);
    target.realNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'realNameEt'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.msgCodeEt = Utils.findRequiredViewAsType(source, R.id.msg_code_et, "field 'msgCodeEt'", EditText.class);
    // dividingLineV is a plain View, so no type check is made for it.
    target.dividingLineV = Utils.findRequiredView(source, R.id.dividing_line_v, "field 'dividingLineV'");
    // The layout must hold a CountDownTextView at this id, since the activity starts its countdown
    // through this field.
    target.sendMsgCodeTv = Utils.findRequiredViewAsType(source, R.id.send_msg_code_tv, "field 'sendMsgCodeTv'", CountDownTextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayActivity target = this.target;
    // Unbinding twice fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, and later callbacks must not rely on
    // them.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.flToolbar = null;
    target.alipayAccountEt = null;
    target.realNameEt = null;
    target.phoneTv = null;
    target.msgCodeEt = null;
    target.dividingLineV = null;
    target.sendMsgCodeTv = null;
    target.sureBtn = null;
  }
}
