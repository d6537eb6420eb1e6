/*
 * Binds MemberInfoActivity's eight view fields to views found under a given root view, and clears
 * them again. The constructor looks up each id with a required, type-checked lookup and assigns
 * the result to the matching field. unbind may run only once: it nulls its target first and throws
 * IllegalStateException on a second call.
 */
package com.jallarel.wangxin.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.RoundImageView;

public class MemberInfoActivity_ViewBinding implements Unbinder {
    private MemberInfoActivity target;

    @UiThread
    public MemberInfoActivity_ViewBinding(MemberInfoActivity target, View source) {
        this.target = target;

        // Each lookup passes the field name in its description, so a missing or wrongly typed view
        // is reported by field name.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", RoundImageView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
        target.tvIsInfo = Utils.findRequiredViewAsType(source, R.id.tv_is_info, "field 'tvIsInfo'", TextView.class);
        target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", EditText.class);
        target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'etIdCardNum'", EditText.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind fail the null check above.
        this.target = null;

        target.tvTitle = null;
        target.ivHeadImg = null;
        target.etNickName = null;
        target.tvIsInfo = null;
        target.etTrueName = null;
        target.etIdCardNum = null;
        target.tvPhoneNum = null;
        target.btnSave = null;
    }
}
