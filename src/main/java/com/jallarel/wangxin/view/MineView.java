/*
 * Callbacks for the user's own page: user info on success, a failure without details, and the menu
 * list. AppUpdateView extends this interface.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.mine.MenuModel;
import com.jallarel.wangxin.model.mine.UserInfoBean;

import java.util.ArrayList;

public interface MineView extends BaseView {

    void userInfoSuccess(UserInfoBean data);

    void userInfoFail();

    void menus(ArrayList<MenuModel.Menu> menus);

}
