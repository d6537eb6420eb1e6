/*
 * Loads the service category lists. loadCategories sends only the client and version values, and
 * handleCategoriesResponse splits the MoreCategoriesModel reply into top categories and normal
 * categories for the CategoryView.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.home.MoreCategoriesModel;
import com.jallarel.wangxin.view.CategoryView;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务分类界面
 */

public class CategoriesPresenter extends BasePresenter<CategoryView> {
    public void loadCategories() {

        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");

        subscribeTask(RetrofitManager.getInstance().createApiService().getCategories(params),
                httpRespond -> handleCategoriesResponse(httpRespond));
    }

    /**
     * A null reply counts as a network failure. On code 1, each list is passed on only if it is
     * present, so a reply carrying just one list still updates that part and a reply without data
     * updates nothing. On any other code, only the server message is shown.
     */
    private void handleCategoriesResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond == null) {
            if (view != null) view.onNetworkConnectFailed();
            return;
        }
        if (httpRespond.code == 1) {
            if (view != null && httpRespond.data != null) {
                if (((MoreCategoriesModel) httpRespond.data).getTopCategorys() != null) {
                    view.topCategories(((MoreCategoriesModel) httpRespond.data).getTopCategorys());
                }
                if (((MoreCategoriesModel) httpRespond.data).getCategorys() != null) {
                    view.normalCategories(((MoreCategoriesModel) httpRespond.data).getCategorys());
                }
            }
        } else {
            if (view != null) view.showMsg(httpRespond.msg);
        }
    }
}
