/*
 * Binds ModifyPwdActivity's eight view fields (title, three password fields, their three
 * visibility checkboxes and the confirm button) by id from a root view, and nulls them on unbind.
 */
package com.jallarel.wangxin.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity activity;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws an exception naming the field if the id is missing or the view is of
        // the wrong type, so the layout must contain all eight views.
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.pwdOldTv = Utils.findRequiredViewAsType(view, R.id.pwd_old_tv, "field 'pwdOldTv'", EditText.class);
        activity.pwdNewTv = Utils.findRequiredViewAsType(view, R.id.pwd_new_tv, "field 'pwdNewTv'", EditText.class);
        activity.pwdSureTv = Utils.findRequiredViewAsType(view, R.id.pwd_sure_tv, "field 'pwdSureTv'", EditText.class);
        activity.checkBoxOld = Utils.findRequiredViewAsType(view, R.id.check_box_old, "field 'checkBoxOld'", CheckBox.class);
        activity.checkBoxNew = Utils.findRequiredViewAsType(view, R.id.check_box_new, "field 'checkBoxNew'", CheckBox.class);
        activity.checkBoxSure = Utils.findRequiredViewAsType(view, R.id.check_box_sure, "field 'checkBoxSure'", CheckBox.class);
        activity.sureBtn = Utils.findRequiredViewAsType(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPwdActivity target = this.activity;
        // Unbinding twice throws, because the first call nulls activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The back reference is cleared first, then each of the eight fields, so this binder no
        // longer holds the activity or its views.
        this.activity = null;
        target.tvTitle = null;
        target.pwdOldTv = null;
        target.pwdNewTv = null;
        target.pwdSureTv = null;
        target.checkBoxOld = null;
        target.checkBoxNew = null;
        target.checkBoxSure = null;
        target.sureBtn = null;
    }
}
