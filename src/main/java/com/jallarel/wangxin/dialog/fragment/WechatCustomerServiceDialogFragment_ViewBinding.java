/*
 * Fills the dialog fragment's four view fields by looking up each id in the inflated layout, and
 * clears them again on unbind. findRequiredViewAsType throws if an id is missing or the view has a
 * different type, and the field name goes into the message.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class WechatCustomerServiceDialogFragment_ViewBinding implements Unbinder {
  private WechatCustomerServiceDialogFragment target;

  @UiThread
  public WechatCustomerServiceDialogFragment_ViewBinding(
      WechatCustomerServiceDialogFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.wechatQrcode = Utils.findRequiredViewAsType(source, R.id.wechat_qrcode, "field 'wechatQrcode'", ImageView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatCustomerServiceDialogFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivClose = null;
    target.wechatQrcode = null;
    target.btnCopy = null;
  }
}
