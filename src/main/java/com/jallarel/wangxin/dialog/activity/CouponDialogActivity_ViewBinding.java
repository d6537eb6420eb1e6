/*
 * Butter Knife binding for CouponDialogActivity. The constructor fills the activity's count label
 * and list fields from the layout and routes clicks on close_iv to close, and unbind undoes each
 * of these steps.
 */
package com.jallarel.wangxin.dialog.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class CouponDialogActivity_ViewBinding implements Unbinder {
    private CouponDialogActivity target;

    private View closeView;

    @UiThread
    public CouponDialogActivity_ViewBinding(final CouponDialogActivity target, View source) {
        this.target = target;

        View view;
        target.couponsNumberTv = Utils.findRequiredViewAsType(source, R.id.coupons_number_tv, "field 'couponsNumberTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponDialogActivity target = this.target;
        // A second unbind throws, because the first call clears the target before releasing the
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponsNumberTv = null;
        target.recyclerView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
