/*
 * Connects the views of a bank card binding screen to the fields of a BindBankCardActivity, and
 * later detaches them. The constructor looks up each view in the source view by resource id and
 * writes it straight into the activity's field. unbind sets the same fields back to null and drops
 * its reference to the activity. The constructor must run before the activity reads those fields,
 * and unbind can succeed only once.
 */
package com.jallarel.wangxin.activity.mine.wallet.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.CountDownTextView;

public class BindBankCardActivity_ViewBinding implements Unbinder {
    /**
     * Set only from construction until unbind; null marks the bindings as already cleared.
     */
    private BindBankCardActivity target;

    @UiThread
    public BindBankCardActivity_ViewBinding(BindBankCardActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing from the
        // source view or the view is not of the given class. A layout that loses one of these ids
        // therefore breaks the screen as soon as it is created.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
        target.bankCardEt = Utils.findRequiredViewAsType(source, R.id.bank_card_et, "field 'bankCardEt'", EditText.class);
        target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'bankNameEt'", EditText.class);
        target.bankCardAccountNameEt = Utils.findRequiredViewAsType(source, R.id.bank_card_account_name_et, "field 'bankCardAccountNameEt'", EditText.class);
        target.msgCodeEt = Utils.findRequiredViewAsType(source, R.id.msg_code_et, "field 'msgCodeEt'", EditText.class);
        // Only this lookup has no type check, so the field gets a plain View.
        target.dividingLineV = Utils.findRequiredView(source, R.id.dividing_line_v, "field 'dividingLineV'");
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.sendMsgCodeTv = Utils.findRequiredViewAsType(source, R.id.send_msg_code_tv, "field 'sendMsgCodeTv'", CountDownTextView.class);
        target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is cleared before the fields are nulled, so a second call hits the null
        // check and throws instead of repeating quietly.
        BindBankCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.flToolbar = null;
        target.bankCardEt = null;
        target.bankNameEt = null;
        target.bankCardAccountNameEt = null;
        target.msgCodeEt = null;
        target.dividingLineV = null;
        target.phoneTv = null;
        target.sendMsgCodeTv = null;
        target.sureBtn = null;
    }
}
