/*
 * Loads the home screen's content through two API calls that take no parameters. subscribeTask
 * routes each reply to its own handler, which hands the data to the HomePageView on code 1 and
 * shows the server message otherwise.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.home.HomePageModel;
import com.jallarel.wangxin.view.HomePageView;

import java.util.List;

/**
 * Home page and broadcasts load independently, and each handler reads its response without a null
 * check.
 */
public class HomePresenter extends BasePresenter<HomePageView> {
    public void loadHomePage() {
        subscribeTask(RetrofitManager.getInstance()
                        .createApiService().getHomePage(),
                httpRespond -> handleHomePageResponse(httpRespond));
    }

    private void handleHomePageResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond.code == 1) {
            if (view != null)
                view.showHomePage((HomePageModel) httpRespond.data);
        } else {
            if (view != null) view.showMsg(httpRespond.msg);
        }
    }

    public void loadBroadcasts() {
        subscribeTask(RetrofitManager.getInstance()
                        .createApiService().getBroadcasts(),
                httpRespond -> handleBroadcastsResponse(httpRespond));
    }

    /**
     * The broadcast data is cast to a raw List, so its element type is not checked here;
     * showBroadcasts receives the list as it is.
     */
    private void handleBroadcastsResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond.code == 1) {
            if (view != null)
                view.showBroadcasts((List) httpRespond.data);
        } else {
            if (view != null)
                view.showMsg(httpRespond.msg);
        }
    }
}
