/*
 * Connects MyOrdersMainActivity's view fields to the views in its inflated layout, and clears them
 * again. The constructor fills the fields, and unbind sets them back to null.
 */
package com.jallarel.wangxin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class MyOrdersMainActivity_ViewBinding implements Unbinder {
    private MyOrdersMainActivity target;

    /**
     * The indicator uses findRequiredView because its field is a plain View, so no type check is
     * needed. Every other field is looked up by id and checked against its declared type, and a
     * missing or mismatched view throws during binding.
     */
    @UiThread
    public MyOrdersMainActivity_ViewBinding(MyOrdersMainActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
        target.indicatorView = Utils.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
        target.tabsLl = Utils.findRequiredViewAsType(source, R.id.tabs_ll, "field 'tabsLl'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * The reference to the activity is cleared before the fields, so a repeated call fails with
     * IllegalStateException instead of nulling the fields twice. Afterwards the activity holds
     * none of its views, and overrides must call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyOrdersMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.flToolbar = null;
        target.indicatorView = null;
        target.tabsLl = null;
        target.rootLayout = null;
        target.viewPager = null;
    }

}
