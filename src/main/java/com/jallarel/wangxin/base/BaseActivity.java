/*
 * Base for the app's activities: onCreate binds the activity to RetrofitManager, sets a
 * translucent status bar, inflates the subclass layout, binds views with ButterKnife, stores the
 * device id in uuid, and then calls initViews, initData and initListeners in that order. Rx
 * subscriptions made through addDisposable or bindClick share one composite, which is disposed in
 * onDestroy. While pageTrackingEnabled is set, onResume and onPause report the start and end of
 * the page to TCAgent under getPageName. A static list of weak references lets closeAllActivities
 * and closeAllActivitiesExcept finish every tracked activity that is still alive.
 */
package com.jallarel.wangxin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.broadcast.MyJpushReceiver;
import com.tendcloud.tenddata.TCAgent;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 所有Activity的基类
 *
 */

public abstract class BaseActivity extends AppCompatActivity {

    static {
        // Runs once when the class is first loaded, so it is in effect before any subclass
        // inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Weak references keep this list from holding a destroyed activity in memory; entries are
     * added in onCreate, and a cleared reference is skipped when closing.
     */
    private final static List<WeakReference<BaseActivity>> activeActivities = new ArrayList<>();
    /**
     * A subclass sets this to false before super.onResume to report pages itself, as
     * BaseTabActivity does.
     */
    protected boolean pageTrackingEnabled = true;
    public Context mContext;

    public String uuid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        RetrofitManager.getInstance().bindActivity(this);
        // Added before setContentView, so the flag is already on the window when the layout is
        // first inflated.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        activeActivities.add(new WeakReference<>(this));
        // The layout must exist before ButterKnife looks up views in it, and the init hooks run
        // last so subclasses see bound views and already have mContext and uuid set.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        uuid = AppPrefs.getInstance().getDevice();
        initViews();
        initData();
        initListeners();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    protected void onStart() {
        super.onStart();

    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void bindClick(View view, Consumer<Object> consumer) {
        // throttleFirst passes the first click and drops further clicks for 2 seconds, so a double
        // tap runs the consumer once.
        addDisposable(RxView.clicks(view).throttleFirst(2,TimeUnit.SECONDS).subscribe(consumer));
    }

    @Override
    public void onResume() {
        // Bound again on every resume, so the receiver and RetrofitManager point at this activity
        // after the user returns from another one.
        MyJpushReceiver.setActivityReference(this);
        RetrofitManager.getInstance().bindActivity(this);
        super.onResume();
        if (pageTrackingEnabled) {
            String pageName = getPageName();
            if (!TextUtils.isEmpty(pageName)) {
                TCAgent.onPageStart(this, pageName);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // getPageName is called again here, so an override should return the same name it gave at
        // onResume for the start and end events to match.
        if (pageTrackingEnabled && !TextUtils.isEmpty(getPageName())) {
            TCAgent.onPageEnd(this, getPageName());
        }
    }

    /**
     * 获取页面的名称，用于统计，子类可覆写
     *
     */
    protected String getPageName() {
        // By default the page name is the activity's class name relative to the app package.
        return getLocalClassName();
    }

    /**
     * 设置全局透明状态栏
     */
    protected void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    public static void closeAllActivities() {
        for (WeakReference<BaseActivity> activeActivity : activeActivities) {
            BaseActivity activity = activeActivity.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有页面（排除指定的页面）
     *
     */
    public static void closeAllActivitiesExcept(Class<? extends BaseActivity> exClass) {
        for (WeakReference<BaseActivity> activeActivity : activeActivities) {
            BaseActivity activity = activeActivity.get();
            // equals matches the exact class only, so a subclass of exClass is still finished.
            if (activity != null && !activity.getClass().equals(exClass)) {
                activity.finish();
            }
        }
    }

    public void finishPage(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing ends every click and request subscription held here; anything added after this
        // point is disposed at once.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        super.onDestroy();
    }
}
