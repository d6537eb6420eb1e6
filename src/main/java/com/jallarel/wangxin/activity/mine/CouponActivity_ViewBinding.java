/*
 * Sets and clears the eight view fields of CouponActivity. The constructor finds each view by id
 * under the root. indicatorView is taken as a plain View, while the others are cast to their
 * declared types. unbind nulls all eight fields and may run only once.
 */
package com.jallarel.wangxin.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // No cast is needed because the field is declared as View, so any view type under
    // indicator_view is accepted.
    target.indicatorView = Utils.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
    target.tabsLl = Utils.findRequiredViewAsType(source, R.id.tabs_ll, "field 'tabsLl'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.unusedTv = Utils.findRequiredViewAsType(source, R.id.unused_tv, "field 'unusedTv'", TextView.class);
    target.usedTv = Utils.findRequiredViewAsType(source, R.id.used_tv, "field 'usedTv'", TextView.class);
    target.overdueTv = Utils.findRequiredViewAsType(source, R.id.overdue_tv, "field 'overdueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A repeated unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds references to its views.
    target.tvTitle = null;
    target.indicatorView = null;
    target.tabsLl = null;
    target.rootLayout = null;
    target.viewPager = null;
    target.unusedTv = null;
    target.usedTv = null;
    target.overdueTv = null;
  }
}
