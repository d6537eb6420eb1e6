/*
 * Fills the view fields of BalanceWithdrawalAlipayActivity from a source view, and clears them
 * again. The constructor assigns every field, so it must run before the activity uses any of them.
 * unbind nulls the fields, so the activity holds no views afterwards, and drops this object's own
 * reference to the activity.
 */
package com.jallarel.wangxin.activity.mine.wallet.withdrawal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class BalanceWithdrawalAlipayActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks it to reject a second call.
     */
    private BalanceWithdrawalAlipayActivity target;

    @UiThread
    public BalanceWithdrawalAlipayActivity_ViewBinding(BalanceWithdrawalAlipayActivity target,
            View source) {
        this.target = target;

        // Each lookup throws an exception with the quoted field name if the id is absent from the
        // source view or the view is not the given class. Every id bound here must therefore exist
        // in that view.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.accountPhoneTv = Utils.findRequiredViewAsType(source, R.id.account_phone_tv, "field 'accountPhoneTv'", TextView.class);
        target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);
        target.withdrawNumEt = Utils.findRequiredViewAsType(source, R.id.withdraw_num_et, "field 'withdrawNumEt'", EditText.class);
        target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
        target.serviceChargeTv = Utils.findRequiredViewAsType(source, R.id.service_charge_tv, "field 'serviceChargeTv'", TextView.class);
        target.changeAccount = Utils.findRequiredViewAsType(source, R.id.change_account, "field 'changeAccount'", TextView.class);
        target.withdrawAllTv = Utils.findRequiredViewAsType(source, R.id.withdraw_all_tv, "field 'withdrawAllTv'", TextView.class);
        target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceWithdrawalAlipayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later call to unbind throw.
        this.target = null;

        target.tvTitle = null;
        target.accountPhoneTv = null;
        target.accountNameTv = null;
        target.withdrawNumEt = null;
        target.balanceTv = null;
        target.serviceChargeTv = null;
        target.changeAccount = null;
        target.withdrawAllTv = null;
        target.sureBtn = null;
    }
}
