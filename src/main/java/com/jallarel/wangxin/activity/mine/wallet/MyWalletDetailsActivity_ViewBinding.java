/*
 * Connects MyWalletDetailsActivity's annotated fields, including the toolbar, pager, tab strip and
 * indicator, to views in its layout, and nulls them again on unbind in the same order.
 */
package com.jallarel.wangxin.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class MyWalletDetailsActivity_ViewBinding implements Unbinder {
    private MyWalletDetailsActivity target;

    @UiThread
    public MyWalletDetailsActivity_ViewBinding(MyWalletDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type, so
        // the layout must contain all seven ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // indicatorView is declared as a plain View, so it is looked up without the type check
        // used for the other fields.
        target.indicatorView = Utils.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
        target.tabsLl = Utils.findRequiredViewAsType(source, R.id.tabs_ll, "field 'tabsLl'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletDetailsActivity target = this.target;
        // A second unbind call fails here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity's view fields are null and must not be used once the
        // binding is released.
        target.tvTitle = null;
        target.tvRight = null;
        target.flToolbar = null;
        target.viewPager = null;
        target.indicatorView = null;
        target.tabsLl = null;
        target.rootLayout = null;
    }
}
