/*
 * Base for the app's dialog fragments: once the host activity is created it calls initViews,
 * initData and initListeners in order. Throttled click subscriptions are kept in a composite that
 * is cleared with the view. On destroy, the fragment is handed to the application's ref watcher.
 */
package com.jallarel.wangxin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.jallarel.wangxin.MyApplication;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class BaseDialogFragment extends DialogFragment {

    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateView, so the dialog's views exist when initViews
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

    protected abstract void initData();

    protected abstract void initListeners();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void bindClick(View view, Consumer<Object> consumer) {
        addDisposable(RxView.clicks(view).throttleFirst(2,TimeUnit.SECONDS).subscribe(consumer));
    }

    /**
     * Works like bindClick with a window the caller picks: with seconds = 5, clicks are dropped
     * for 5 seconds after each accepted click.
     */
    protected void bindClickWithInterval(View view, Consumer<Object> consumer, int seconds) {
        addDisposable(RxView.clicks(view).throttleFirst(seconds,TimeUnit.SECONDS).subscribe(consumer));
    }

    @Override
    public void onDestroyView() {
        // Subscriptions end with the view rather than with the fragment; clearing keeps the
        // composite usable for the clicks bound again when the view is rebuilt.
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
