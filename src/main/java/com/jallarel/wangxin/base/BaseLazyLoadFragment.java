/*
 * Delays lazyLoad until the fragment is visible to the user and has a view, and runs it at most
 * once per instance. The visibility hint can arrive before or after the view is created, so
 * onActivityCreated and setUserVisibleHint both attempt the load.
 */
package com.jallarel.wangxin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseLazyLoadFragment extends BaseFragment {

    protected boolean dataLoaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataIfVisible();
        }
    }

    private void loadDataIfVisible() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (getView() == null) {
            return;
        }
        // dataLoaded is set only after lazyLoad returns, so if lazyLoad throws, a later attempt
        // runs it again.
        if (dataLoaded) {
            return;
        }
        lazyLoad();
        dataLoaded = true;
    }

    protected abstract void lazyLoad();

}
