/*
 * Callbacks that deliver the home page model and, separately, the list of broadcast entries, so
 * each part can be shown when it arrives.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.home.HomePageBroadcastModel;
import com.jallarel.wangxin.model.home.HomePageModel;

import java.util.List;

public interface HomePageView extends BaseView {

    void showHomePage(HomePageModel model);

    void showBroadcasts(List<HomePageBroadcastModel> broadcastModelList);
}
