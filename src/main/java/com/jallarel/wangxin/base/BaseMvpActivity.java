/*
 * Adds a presenter to BaseActivity: it is created and given this activity as its view before the
 * base onCreate, and it is detached in onDestroy.
 */
package com.jallarel.wangxin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Creating the presenter before super.onCreate means it is ready when initViews, initData
        // and initListeners run.
        if (presenter == null) {
            presenter = createPresenter();
            // The subclass is expected to implement V.
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty, so MVP subclasses need not override initData.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after super.onDestroy, which has already disposed the base subscriptions.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract P createPresenter();
}
