/*
 * Base for the app's fragments: once the host activity is created it calls initViews, initData and
 * initListeners in order. Throttled click subscriptions are kept in a composite that is cleared
 * with the view, and on destroy the fragment is handed to the application's ref watcher.
 * handleIntent is an empty hook for subclasses that take an Intent.
 */
package com.jallarel.wangxin.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jallarel.wangxin.MyApplication;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends Fragment {

    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateView, so the fragment's views exist when initViews
        // runs.
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected abstract void initViews();

    /**
     * Empty by default, so only subclasses that handle an Intent need to override it.
     */
    public void handleIntent(Intent intent){}

    protected abstract void initData();

    protected abstract void initListeners();


    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void bindClick(View view, Consumer<Object> consumer) {
        // The first click passes and later clicks within 2 seconds are dropped.
        addDisposable(RxView.clicks(view).throttleFirst(2,TimeUnit.SECONDS).subscribe(consumer));
    }

    @Override
    public void onDestroyView() {
        // Cleared together with the view, so subscriptions do not outlive it; the composite stays
        // usable for the clicks bound again when the view is rebuilt.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watch happens after super.onDestroy, once the fragment has finished its own
        // teardown.
        MyApplication.getRefWatcher().watch(this);
    }
}
