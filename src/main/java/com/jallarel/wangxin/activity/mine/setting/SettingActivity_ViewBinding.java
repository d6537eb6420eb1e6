/*
 * Binds SettingActivity's six view fields by id from a root view and clears them on unbind.
 */
package com.jallarel.wangxin.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity activity;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity activity, View view) {
        this.activity = activity;
        // Each required lookup throws an error naming the field when the id is absent or the
        // view's class differs.
        activity.cacheSizeTv = Utils.findRequiredViewAsType(view, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.logoutBtn = Utils.findRequiredViewAsType(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
        activity.modifyPswLl = Utils.findRequiredViewAsType(view, R.id.modify_psw_ll, "field 'modifyPswLl'", LinearLayout.class);
        activity.modifyPayPswLl = Utils.findRequiredViewAsType(view, R.id.modify_pay_psw_ll, "field 'modifyPayPswLl'", LinearLayout.class);
        activity.clearCacheLl = Utils.findRequiredViewAsType(view, R.id.clear_cache_ll, "field 'clearCacheLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.activity;
        // A second unbind throws, because the first one nulled activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The back reference is cleared before the six fields, so this binder can no longer reach
        // the activity.
        this.activity = null;
        target.cacheSizeTv = null;
        target.tvTitle = null;
        target.logoutBtn = null;
        target.modifyPswLl = null;
        target.modifyPayPswLl = null;
        target.clearCacheLl = null;
    }
}
