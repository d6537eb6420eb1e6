/*
 * Finds the four payment views in the inflated root by id and assigns them to the fragment's
 * package-visible fields. If a view is missing or has the wrong type, the lookup fails with a
 * message naming the field. unbind nulls those fields and drops the host, and a second unbind call
 * throws IllegalStateException.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.smartown.codeView.CodeView;
import com.smartown.codeView.KeyboardView;

public class BalancePayDialogFragment_ViewBinding implements Unbinder {
    private BalancePayDialogFragment host;

    @UiThread
    public BalancePayDialogFragment_ViewBinding(BalancePayDialogFragment host, View root) {
        this.host = host;
        host.codeView = Utils.findRequiredViewAsType(root, R.id.code_view, "field 'codeView'", CodeView.class);
        host.keyboradView = Utils.findRequiredViewAsType(root, R.id.keyborad_view, "field 'keyboradView'", KeyboardView.class);
        host.hideIv = Utils.findRequiredViewAsType(root, R.id.hide_iv, "field 'hideIv'", ImageView.class);
        host.forgetPwdTv = Utils.findRequiredViewAsType(root, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The host is copied to a local so the binding can forget it before clearing its fields. A
        // null host means unbind has already run.
        BalancePayDialogFragment host = this.host;
        if (host == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.host = null;

        host.codeView = null;
        host.keyboradView = null;
        host.hideIv = null;
        host.forgetPwdTv = null;

    }
}
