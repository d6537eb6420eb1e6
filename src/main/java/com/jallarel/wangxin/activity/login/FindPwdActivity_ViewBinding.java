/*
 * Looks up the twelve FindPwdActivity views from the given root by id and assigns them to its
 * package-visible fields, then sets all twelve back to null on unbind. The activity's watchers and
 * click handlers depend on these fields, so the constructor must finish before initViews or
 * initListeners run. Each lookup fails at once with the quoted field name if the view is missing.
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

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.cdtCountdown = Utils.findRequiredViewAsType(source, R.id.cdt_countdown, "field 'cdtCountdown'", CountDownTextView.class);
    target.showOrHideCb = Utils.findRequiredViewAsType(source, R.id.show_or_hide, "field 'showOrHideCb'", CheckBox.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // These three underline views are stored as plain View, so no type check is done for them.
    // Only their presence is required.
    target.accountLine = Utils.findRequiredView(source, R.id.account_Line, "field 'accountLine'");
    target.smsCodeLine = Utils.findRequiredView(source, R.id.sms_code_Line, "field 'smsCodeLine'");
    target.pwdLine = Utils.findRequiredView(source, R.id.pwd_Line, "field 'pwdLine'");
    target.deletePhoneIv = Utils.findRequiredViewAsType(source, R.id.delete_phone_iv, "field 'deletePhoneIv'", ImageView.class);
    target.tvGotoLogin = Utils.findRequiredViewAsType(source, R.id.tv_goto_login, "field 'tvGotoLogin'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are. A failure partway through still leaves the binder
    // marked as unbound.
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etSmsCode = null;
    target.cdtCountdown = null;
    target.showOrHideCb = null;
    target.btnLogin = null;
    target.accountLine = null;
    target.smsCodeLine = null;
    target.pwdLine = null;
    target.deletePhoneIv = null;
    target.tvGotoLogin = null;
    target.tvLeft = null;
  }
}
