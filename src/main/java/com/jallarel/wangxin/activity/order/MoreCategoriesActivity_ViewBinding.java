/*
 * Connects MoreCategoriesActivity's view fields to the views in the inflated layout, and clears
 * those fields again. The constructor fills the fields, and unbind sets them back to null.
 */
package com.jallarel.wangxin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;

/**
 * 更多查询
 */
public class MoreCategoriesActivity_ViewBinding implements Unbinder {

    private MoreCategoriesActivity target;

    /**
     * Each lookup uses Butter Knife's findRequired helpers. These throw when the id is missing
     * from the layout or the view is not of the expected type, so a mismatch between layout and
     * fields fails here instead of later at use.
     */
    @UiThread
    public MoreCategoriesActivity_ViewBinding(MoreCategoriesActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view_1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view_2, "field 'recyclerView2'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CCMagicSwipeRefreshLayout.class);
    }

    /**
     * The binding's reference to the activity is cleared first, so a second call throws
     * IllegalStateException. The view fields are then nulled so the activity no longer holds its
     * views. Overrides must call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        MoreCategoriesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.flToolbar = null;
        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.swipeRefreshLayout = null;
    }

}
