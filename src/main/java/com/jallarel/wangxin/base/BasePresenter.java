/*
 * Base presenter for the MVP screens. A view attaches first. Subclasses then run RxJava requests
 * through subscribeTask, which subscribes on the io scheduler and delivers on the Android main
 * thread. detachView disposes the tracked subscriptions and drops the view. Requests made before
 * attachView or after detachView are never subscribed, because the disposable container is null at
 * those times.
 */
package com.jallarel.wangxin.base;

import com.jallarel.wangxin.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {
    protected V view;
    private WeakReference<V> viewRef;
    private CompositeDisposable disposables;

    public void attachView(V view) {
        // The weak reference is set only on the first attach; later attaches replace view but
        // leave viewRef pointing at the first one.
        if (viewRef == null) {
            viewRef = new WeakReference<>(view);
        }
        this.view = view;

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }

    protected <T> void subscribeTask(Observable<T> observable, Consumer<T> onNext) {
        if (disposables != null) {
            // Errors never reach the caller's consumer. They are logged and, while a view is
            // attached, shown as a generic message followed by the network-failure callback.
            Consumer<Throwable> onError = e -> {
                LogUtil.log("http", "throwable: ", e);
                if (view != null) {
                    view.showMsg("数据异常，请稍后重试或联系客服");
                    view.onNetworkConnectFailed();
                }
            };
            disposables.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError));
        }
    }

    public void detachView() {
        if (disposables != null && !disposables.isDisposed()) {
            this.disposables.dispose();
            this.disposables = null;
        }

        if (view != null) {
            view = null;
        }
    }
}
