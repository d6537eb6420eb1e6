/*
 * Attaches the title text and the bind button to UnbindActivity's fields. unbind clears both
 * fields and the activity reference, and a second call throws because the reference is already
 * null.
 */
package com.jallarel.wangxin.activity.mine.wallet.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class UnbindActivity_ViewBinding implements Unbinder {
    private UnbindActivity target;

    @UiThread
    public UnbindActivity_ViewBinding(UnbindActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.gotoBindBtn = Utils.findRequiredViewAsType(source, R.id.goto_bind_btn, "field 'gotoBindBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnbindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.gotoBindBtn = null;
    }
}
