/*
 * Extends MineView's callbacks with one that delivers update data when a newer version is found.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.model.UpdateBean;

public interface AppUpdateView extends MineView {

    void findNewVersion(UpdateBean data);

}
