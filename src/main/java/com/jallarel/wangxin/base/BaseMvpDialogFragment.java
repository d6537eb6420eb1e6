/*
 * Adds a presenter to BaseDialogFragment: it is created and attached in onCreate, before
 * onActivityCreated runs the init hooks, and it is detached after super.onDestroy.
 */
package com.jallarel.wangxin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseMvpDialogFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseDialogFragment {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps any presenter that already exists instead of replacing it.
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract P createPresenter();
}
