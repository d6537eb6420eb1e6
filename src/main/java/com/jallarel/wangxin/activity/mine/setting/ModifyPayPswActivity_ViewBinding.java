/*
 * Binds ModifyPayPswActivity's six view fields to views looked up by id inside a given root view,
 * and clears them again on unbind.
 */
package com.jallarel.wangxin.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.CountDownTextView;
import com.smartown.codeView.CodeView;
import com.smartown.codeView.KeyboardView;

public class ModifyPayPswActivity_ViewBinding implements Unbinder {

    private ModifyPayPswActivity activity;

    @UiThread
    public ModifyPayPswActivity_ViewBinding(ModifyPayPswActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted description names the field in that error; the layout must therefore contain
        // all six views.
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.passwordView = Utils.findRequiredViewAsType(view, R.id.password_view, "field 'passwordView'", CodeView.class);
        activity.etSmsCode = Utils.findRequiredViewAsType(view, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
        activity.cdtCountdown = Utils.findRequiredViewAsType(view, R.id.cdt_countdown, "field 'cdtCountdown'", CountDownTextView.class);
        activity.passwordInput = Utils.findRequiredViewAsType(view, R.id.password_input, "field 'passwordInput'", KeyboardView.class);
        activity.sureBtn = Utils.findRequiredViewAsType(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPayPswActivity target = this.activity;
        // A second unbind fails here, because the first call nulls activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The back reference is dropped first, then every bound field is nulled. After that,
        // activity code that runs later must check fields for null, as requestSmsCodeSuccess does.
        this.activity = null;
        target.tvTitle = null;
        target.passwordView = null;
        target.etSmsCode = null;
        target.cdtCountdown = null;
        target.passwordInput = null;
        target.sureBtn = null;
    }
}
