/*
 * Wires the view fields of LoginActivity. The constructor looks up each id under the source view
 * and stores the view in the matching package-private field of the target; unbind sets those
 * fields back to null. Each lookup throws, naming the field, when the id is missing or, for the
 * typed lookups, when the view has another class. Only the target is held, so after unbind the
 * binding keeps no reference to the activity.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already released.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.showOrHideCb = Utils.findRequiredViewAsType(source, R.id.show_or_hide_cb, "field 'showOrHideCb'", CheckBox.class);
    // These lookups need no class check because the fields are declared as plain View.
    target.accountLine = Utils.findRequiredView(source, R.id.account_Line, "field 'accountLine'");
    target.pwdLine = Utils.findRequiredView(source, R.id.pwd_line, "field 'pwdLine'");
    target.deletePhoneIv = Utils.findRequiredViewAsType(source, R.id.delete_phone_iv, "field 'deletePhoneIv'", ImageView.class);
    target.tvLeft = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvFindPwd = Utils.findRequiredView(source, R.id.tv_find_pwd, "field 'tvFindPwd'");
    target.tvGotoRegiste = Utils.findRequiredView(source, R.id.tv_goto_registe, "field 'tvGotoRegiste'");
    target.tvRegProtocol = Utils.findRequiredViewAsType(source, R.id.tv_reg_protocol, "field 'tvRegProtocol'", TextView.class);
    target.tvMsgCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_msg_code_login, "field 'tvMsgCodeLogin'", TextView.class);
    target.zxwkUserTipsTv = Utils.findRequiredViewAsType(source, R.id.zxwk_user_tips_tv, "field 'zxwkUserTipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first means a failure while clearing the fields still leaves the binding
    // marked as released.
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.checkbox = null;
    target.btnLogin = null;
    target.showOrHideCb = null;
    target.accountLine = null;
    target.pwdLine = null;
    target.deletePhoneIv = null;
    target.tvLeft = null;
    target.tvFindPwd = null;
    target.tvGotoRegiste = null;
    target.tvRegProtocol = null;
    target.tvMsgCodeLogin = null;
    target.zxwkUserTipsTv = null;
  }
}
