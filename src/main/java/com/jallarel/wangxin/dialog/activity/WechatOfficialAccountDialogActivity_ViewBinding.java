/*
 * Binds WechatOfficialAccountDialogActivity's picture, next button and close icon fields to views
 * found by id in the source view. A missing view or a wrong type fails when the binding is built.
 * unbind nulls all three fields, and because target is cleared first, a second call throws
 * IllegalStateException.
 */
package com.jallarel.wangxin.dialog.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class WechatOfficialAccountDialogActivity_ViewBinding implements Unbinder {
  private WechatOfficialAccountDialogActivity target;

  @UiThread
  public WechatOfficialAccountDialogActivity_ViewBinding(WechatOfficialAccountDialogActivity target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatOfficialAccountDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.btnNext = null;
    target.ivClose = null;
  }
}
