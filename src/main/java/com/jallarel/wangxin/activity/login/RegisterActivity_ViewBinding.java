/*
 * Binds RegisterActivity's fourteen view fields from an inflated layout and clears them again on
 * unbind. The constructor looks up each view by id. It uses a typed lookup for fields with a
 * specific widget type and a plain lookup for the three underline views. unbind nulls the same
 * fields and may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the binding as cleared.
     */
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // The required lookups fail instead of leaving a field null. Each one names its field in
        // the message, so a missing or mistyped view can be traced.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
        target.cdtCountdown = Utils.findRequiredViewAsType(source, R.id.cdt_countdown, "field 'cdtCountdown'", CountDownTextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tvRegProtocol = Utils.findRequiredViewAsType(source, R.id.tv_reg_protocol, "field 'tvRegProtocol'", TextView.class);
        target.showOrHideCb = Utils.findRequiredViewAsType(source, R.id.show_or_hide_cb, "field 'showOrHideCb'", CheckBox.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        // The underline fields are declared as plain View, so no cast is needed.
        target.accountLine = Utils.findRequiredView(source, R.id.account_line, "field 'accountLine'");
        target.smsCodeLine = Utils.findRequiredView(source, R.id.sms_code_line, "field 'smsCodeLine'");
        target.pwdLine = Utils.findRequiredView(source, R.id.pwd_line, "field 'pwdLine'");
        target.deletePhoneIv = Utils.findRequiredViewAsType(source, R.id.delete_phone_iv, "field 'deletePhoneIv'", ImageView.class);
        target.tvGotoLogin = Utils.findRequiredViewAsType(source, R.id.tv_goto_login, "field 'tvGotoLogin'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of quietly repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first, so the binding no longer holds the activity once the fields are released.
        this.target = null;

        // After this point, activity callbacks that run late see null views, which is why
        // requestSmsCodeSuccess checks for null.
        target.etPhone = null;
        target.etPwd = null;
        target.etSmsCode = null;
        target.cdtCountdown = null;
        target.checkbox = null;
        target.tvRegProtocol = null;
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
