/*
 * A single callback that passes a loaded FindNewsModel to the screen for display.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.news.FindNewsModel;

public interface FindNewsView extends BaseView {

    void showFindNews(FindNewsModel model);

}
