package com.jallarel.wangxin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base of the fragments that have a presenter. The presenter is created and attached in onCreate,
 * before onActivityCreated runs the init hooks; loadData runs after them, each time the view is
 * created. The presenter is detached in onDestroy.
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseLazyLoadFragment {

    protected P presenter;

    /**
     * Set by a subclass once its first data has arrived.
     */
    protected boolean isDataLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass must implement V for the cast.
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView((V) this);
            initPresenter();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs initViews, initData and initListeners, so the views are ready for loadData.
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    protected abstract P createPresenter();

    protected P getPresenter() {
        return presenter;
    }

    /**
     * Called once, right after the presenter is attached.
     */
    protected void initPresenter() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        initListener();
        initClickListeners();
    }

    protected void initListener() {
    }

    protected void initClickListeners() {
    }

    @Override
    protected void lazyLoad() {
        onLazyLoad();
    }

    protected void onLazyLoad() {
    }

    /**
     * The first load of the page; by default the same as a pull to refresh.
     */
    protected void loadData() {
        startRefresh();
    }

    protected void startRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
