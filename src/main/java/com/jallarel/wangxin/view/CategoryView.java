/*
 * Callbacks delivering two separate category lists, the top ones and the normal ones, each as a
 * list of CategoryBean.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.home.CategoryBean;

import java.util.List;

public interface CategoryView extends BaseView {

    void topCategories(List<CategoryBean> categories);

    void normalCategories(List<CategoryBean> categories);

}
