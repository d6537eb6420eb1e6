/*
 * Loads one page of news of a given type for the FindNewsView. The request sends the page, the
 * type and the stored token. The reply shows the FindNewsModel on code 1, or the server message
 * otherwise.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.news.FindNewsModel;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.view.FindNewsView;

import java.util.HashMap;
import java.util.Map;

public class FindNewsPresenter extends BasePresenter<FindNewsView> {
    public void loadNews(int pages, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        // The page travels as text, so page 3 is sent as "3".
        params.put("page", pages + "");
        params.put("type", type);
        params.put("token", AppPrefs.getInstance().getToken());

        LogUtil.debug("FindNewsPresenter", "type: " + type);

        subscribeTask(RetrofitManager.getInstance().createApiService().getNewsList(params),
                httpRespond -> handleNewsResponse(httpRespond));

    }

    /**
     * Code 1 passes the data, cast to FindNewsModel, to showFindNews. Any other code only shows
     * the server message, and the news shown stays as it was.
     */
    private void handleNewsResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond.code == 1) {
            if (view != null) view.showFindNews((FindNewsModel) httpRespond.data);

        } else {
            if (view != null) view.showMsg(httpRespond.msg);
        }
    }
}
