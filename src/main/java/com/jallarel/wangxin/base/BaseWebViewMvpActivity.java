/*
 * Web-view activity that creates its presenter and attaches itself as the view before the
 * superclass onCreate runs, then detaches after the superclass onDestroy. The subclass must
 * implement BaseView, or the cast throws ClassCastException.
 */
package com.jallarel.wangxin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseWebViewMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseWebViewActivity {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract P createPresenter();
}
