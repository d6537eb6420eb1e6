/*
 * Looks up the title, divider line, two choices and cancel view in the inflated root and assigns
 * them to the fragment's fields. Each lookup fails with a message naming the field if the id is
 * absent. The divider is fetched as a plain View, so its concrete type is not checked. unbind
 * nulls every field and the host reference, and throws IllegalStateException when called a second
 * time.
 */
package com.jallarel.wangxin.dialog.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class ChooseDialogFragment_ViewBinding implements Unbinder {
    private ChooseDialogFragment host;

    @UiThread
    public ChooseDialogFragment_ViewBinding(ChooseDialogFragment host, View root) {
        this.host = host;
        host.tvTitle = Utils.findRequiredViewAsType(root, R.id.tv_title, "field 'tvTitle'", TextView.class);
        host.titleLine = Utils.findRequiredView(root, R.id.view_title_line, "field 'titleLine'");
        host.tvChoiceOne = Utils.findRequiredViewAsType(root, R.id.tv_choice_one, "field 'tvChoiceOne'", TextView.class);
        host.tvChoiceTwo = Utils.findRequiredViewAsType(root, R.id.tv_choice_two, "field 'tvChoiceTwo'", TextView.class);
        host.tvCancel = Utils.findRequiredViewAsType(root, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null host here means the bindings were already cleared.
        ChooseDialogFragment host = this.host;
        if (host == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.host = null;

        host.tvTitle = null;
        host.titleLine = null;
        host.tvChoiceOne = null;
        host.tvChoiceTwo = null;
        host.tvCancel = null;

    }
}
