/*
 * Fills FindFragment's tab row, indicator, pager and both tab text fields from the inflated
 * layout. It also attaches click listeners to the two tabs that forward to onViewClicked. The tab
 * views are kept in fields of their own, so unbind can detach those listeners and drop every
 * reference. A missing id or wrong view type makes the lookup throw, naming the field and method.
 */
package com.jallarel.wangxin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View newTvView;

  private View hotTvView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    target.tabsLl = Utils.findRequiredViewAsType(source, R.id.tabs_ll, "field 'tabsLl'", LinearLayout.class);
    target.indicatorView = Utils.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.new_tv, "field 'newTv' and method 'onViewClicked'");
    target.newTv = Utils.castView(view, R.id.new_tv, "field 'newTv'", TextView.class);
    newTvView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap forwards only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_tv, "field 'hotTv' and method 'onViewClicked'");
    target.hotTv = Utils.castView(view, R.id.hot_tv, "field 'hotTv'", TextView.class);
    hotTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsLl = null;
    target.indicatorView = null;
    target.viewPager = null;
    target.newTv = null;
    target.hotTv = null;

    // Detaching the listeners means the tab views no longer hold callbacks that reach the fragment
    // after unbinding.
    newTvView.setOnClickListener(null);
    newTvView = null;
    hotTvView.setOnClickListener(null);
    hotTvView = null;
  }
}
