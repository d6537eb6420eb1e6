/*
 * Connects the view fields of MessageTypeActivity to a root view and later disconnects them. The
 * constructor looks up six views by id and casts each to its field's type. unbind nulls the same
 * six fields and can be called only once.
 */
package com.jallarel.wangxin.activity.message;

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

public class MessageTypeActivity_ViewBinding implements Unbinder {
    private MessageTypeActivity target;

    @UiThread
    public MessageTypeActivity_ViewBinding(MessageTypeActivity target, View source) {
        // Kept so unbind knows which activity to clear; it becomes null after unbinding.
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is missing from
        // the layout or the view has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CCMagicSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageTypeActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer holds its views after unbinding.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.flToolbar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
