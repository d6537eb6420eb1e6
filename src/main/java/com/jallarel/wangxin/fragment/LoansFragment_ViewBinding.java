/*
 * Connects LoansFragment's three view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id in source and fails if a required view is absent. unbind
 * sets the fields to null and may run only once, because a second call finds target already
 * cleared and throws.
 */
package com.jallarel.wangxin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.webview.X5WebView;

public class LoansFragment_ViewBinding implements Unbinder {
  private LoansFragment target;

  @UiThread
  public LoansFragment_ViewBinding(LoansFragment target, View source) {
    this.target = target;

    target.mX5WebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mX5WebView'", X5WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // flTitle is looked up as a plain View, with no type check.
    target.flTitle = Utils.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mX5WebView = null;
    target.progressBar = null;
    target.flTitle = null;
  }
}
