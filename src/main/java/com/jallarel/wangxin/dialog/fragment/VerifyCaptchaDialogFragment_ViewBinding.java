/*
 * Finds the captcha input, captcha image, cancel and OK buttons and the phone label in the
 * inflated root and assigns them to the fragment's fields. Each lookup fails with a message naming
 * the field if the view is missing or has another type. unbind nulls all five fields and the host
 * reference. Calling unbind again throws IllegalStateException.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class VerifyCaptchaDialogFragment_ViewBinding implements Unbinder {
    private VerifyCaptchaDialogFragment host;

    @UiThread
    public VerifyCaptchaDialogFragment_ViewBinding(VerifyCaptchaDialogFragment host, View root) {
        this.host = host;
        host.cetCaptcha = Utils.findRequiredViewAsType(root, R.id.cet_captcha, "field 'cetCaptcha'", EditText.class);
        host.ivCaptcha = Utils.findRequiredViewAsType(root, R.id.iv_captcha, "field 'ivCaptcha'", ImageView.class);
        host.btnCancel = Utils.findRequiredViewAsType(root, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        host.btnOk = Utils.findRequiredViewAsType(root, R.id.btn_ok, "field 'btnOk'", Button.class);
        host.phoneTv = Utils.findRequiredViewAsType(root, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null host here means unbind has already run.
        VerifyCaptchaDialogFragment host = this.host;
        if (host == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.host = null;

        host.cetCaptcha = null;
        host.ivCaptcha = null;
        host.btnCancel = null;
        host.btnOk = null;
        host.phoneTv = null;

    }
}
