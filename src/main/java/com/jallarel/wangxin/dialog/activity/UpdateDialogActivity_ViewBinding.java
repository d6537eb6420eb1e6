/*
 * Binds UpdateDialogActivity's title, WebView, cancel, divider and confirm fields to views found
 * by id in the source view. A missing view or a wrong type fails at construction. The divider is
 * looked up as a plain View with no type check. unbind nulls all five fields, and a second call
 * throws IllegalStateException.
 */
package com.jallarel.wangxin.dialog.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class UpdateDialogActivity_ViewBinding implements Unbinder {
  private UpdateDialogActivity target;

  @UiThread
  public UpdateDialogActivity_ViewBinding(UpdateDialogActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wvUpdate = Utils.findRequiredViewAsType(source, R.id.wv_update, "field 'wvUpdate'", WebView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvUpdate = null;
    target.tvCancel = null;
    target.vLine = null;
    target.tvConfirm = null;
  }
}
