/*
 * Loads a page of help-centre entries with the stored token. The single HelpCenterModel reply
 * feeds the HelpCenterView twice: once as the whole list model and once as its service
 * information.
 */
package com.jallarel.wangxin.presenter;

import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.mine.HelpCenterModel;
import com.jallarel.wangxin.view.HelpCenterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮助中心presenter
 */

public class HelpCenterPresenter extends BasePresenter<HelpCenterView> {

    public void loadHelpList(int pages) {
        Map<String, String> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1.0.0");
        params.put("page", pages + "");
        params.put("token", AppPrefs.getInstance().getToken());

        subscribeTask(RetrofitManager.getInstance().createApiService().getHelpCenter(params),
                httpRespond -> handleHelpResponse(httpRespond));
    }

    /**
     * On code 1, getHelpList runs before getServiceBean, and both read the same data object. Any
     * other code only shows the server message.
     */
    private void handleHelpResponse(HttpRespond httpRespond) throws Exception {
        if (httpRespond.code == 1) {
            if (view != null)
                view.getHelpList((HelpCenterModel) httpRespond.data);// 帮助列表
            if (view != null)
                view.getServiceBean(((HelpCenterModel) httpRespond.data).getService());// 服务信息
        } else {
            if (view != null) view.showMsg(httpRespond.msg);
        }
    }
}
