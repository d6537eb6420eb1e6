/*
 * Assigns the option and cancel views from the inflated root to the fragment's fields, failing
 * with a field-named message if either is missing. unbind nulls both fields and the host
 * reference. A second unbind call throws IllegalStateException.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class MenuDialogFragment_ViewBinding implements Unbinder {
    private MenuDialogFragment host;

    @UiThread
    public MenuDialogFragment_ViewBinding(MenuDialogFragment host, View root) {
        this.host = host;
        host.tvChoiceOne = Utils.findRequiredViewAsType(root, R.id.tv_choice_one, "field 'tvChoiceOne'", TextView.class);
        host.tvCancel = Utils.findRequiredViewAsType(root, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null host here means the bindings were already cleared.
        MenuDialogFragment host = this.host;
        if (host == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.host = null;

        host.tvChoiceOne = null;
        host.tvCancel = null;

    }
}
