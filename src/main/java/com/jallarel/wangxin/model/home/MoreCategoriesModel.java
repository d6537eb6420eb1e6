/*
 * Both getters return the stored lists without copying, so a caller that changes one changes this
 * model's list too.
 */
package com.jallarel.wangxin.model.home;

import java.util.List;

/**
 * 全部分类：置顶分类和普通分类两个列表，未返回时为 null
 */
public class MoreCategoriesModel {

    private List<CategoryBean> topCategorys;
    private List<CategoryBean> categorys;

    public List<CategoryBean> getTopCategorys() {
        return topCategorys;
    }

    public List<CategoryBean> getCategorys() {
        return categorys;
    }
}
