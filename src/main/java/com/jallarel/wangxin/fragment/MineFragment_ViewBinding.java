/*
 * Connects the view fields of a MineFragment to views found by id inside a given root view, and
 * later clears them. The constructor looks up each of the sixteen views by its layout id and
 * writes it straight into the matching field of the fragment, so every one of those ids must be
 * present under source. unbind() reverses this by nulling the same fields and dropping its own
 * reference to the fragment. Construction and unbind() are meant to happen once each, in that
 * order.
 */
package com.jallarel.wangxin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.RoundImageView;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind(); once it is null, the binding counts as cleared.
     */
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class. If the
        // view is missing or has another type, it fails with the quoted field name, so a layout
        // that drops or retypes one of these ids breaks construction here.
        target.mRoundImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mRoundImageView'", RoundImageView.class);
        target.mNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickname'", TextView.class);
        target.btnNoLogin = Utils.findRequiredViewAsType(source, R.id.btn_no_login, "field 'btnNoLogin'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mRefreshLayout'", CCMagicSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_horizontal, "field 'recyclerView'", RecyclerView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        // No type is given for this lookup, so msgRl stays a plain View and any kind of view under
        // msg_rl is accepted.
        target.msgRl = Utils.findRequiredView(source, R.id.msg_rl, "field 'msgRl'");
        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
        target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
        target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind() finds target already null and throws instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding cannot be used again, even though the
        // fragment itself lives on.
        this.target = null;

        // After this, the fragment holds no views from the released layout until a new binding
        // fills these fields again.
        target.mRoundImageView = null;
        target.mNickname = null;
        target.btnNoLogin = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.mRecycler = null;
        target.checkBox = null;
        target.bgIv = null;
        target.msgRl = null;
        target.llCoupon = null;
        target.llHelp = null;
        target.llWechat = null;
        target.llFeedback = null;
        target.llAbout = null;
        target.llSetting = null;
        target.ivBack = null;
    }
}
