/*
 * Connects WalletWithdrawDepositDetailFragment's recyclerView and swipeRefreshLayout fields to the
 * inflated layout's views, and releases them again in unbind.
 */
package com.jallarel.wangxin.fragment.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;

public class WalletWithdrawDepositDetailFragment_ViewBinding implements Unbinder {
  private WalletWithdrawDepositDetailFragment target;

  @UiThread
  public WalletWithdrawDepositDetailFragment_ViewBinding(WalletWithdrawDepositDetailFragment target,
      View source) {
    this.target = target;

    // Each view is found by id and cast to the field's type; the quoted field name is used in the
    // error raised when the layout lacks that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CCMagicSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletWithdrawDepositDetailFragment target = this.target;
    // Because target is nulled right after this check, a second unbind call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    // Clearing the fields keeps the fragment from holding on to its destroyed views after
    // onDestroyView.
    target.swipeRefreshLayout = null;
  }
}
