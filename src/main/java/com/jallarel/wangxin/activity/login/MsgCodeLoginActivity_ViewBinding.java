/*
 * Wires the view fields of MsgCodeLoginActivity the same way: the constructor looks up eleven ids
 * under the source view and stores each view in the matching field of the target, and unbind sets
 * all eleven back to null. A missing id, or a view of the wrong class on a typed lookup, throws an
 * exception that names the field. Only the target reference is held.
 */
package com.jallarel.wangxin.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.CountDownTextView;

public class MsgCodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the binding is already released.
   */
  private MsgCodeLoginActivity target;

  @UiThread
  public MsgCodeLoginActivity_ViewBinding(MsgCodeLoginActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.deletePhoneIv = Utils.findRequiredViewAsType(source, R.id.delete_phone_iv, "field 'deletePhoneIv'", ImageView.class);
    target.accountLine = Utils.findRequiredView(source, R.id.account_line, "field 'accountLine'");
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.smsCodeLine = Utils.findRequiredView(source, R.id.sms_code_line, "field 'smsCodeLine'");
    // The layout must use CountDownTextView for this id, because requestSmsCodeSuccess calls
    // startCountDown on it.
    target.cdtCountdown = Utils.findRequiredViewAsType(source, R.id.cdt_countdown, "field 'cdtCountdown'", CountDownTextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvRegProtocol = Utils.findRequiredViewAsType(source, R.id.tv_reg_protocol, "field 'tvRegProtocol'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvGotoLogin = Utils.findRequiredViewAsType(source, R.id.tv_goto_login, "field 'tvGotoLogin'", TextView.class);
    // This lookup requires tv_left to be a TextView, because the field here is declared with that
    // type.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCodeLoginActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etPhone = null;
    target.deletePhoneIv = null;
    target.accountLine = null;
    target.etSmsCode = null;
    target.smsCodeLine = null;
    target.cdtCountdown = null;
    target.checkbox = null;
    target.tvRegProtocol = null;
    target.btnLogin = null;
    target.tvGotoLogin = null;
    target.tvLeft = null;
  }
}
