/*
 * One page of the Discover news list: the total number of pages and this page's ArticleBean items,
 * which use the home package's article type.
 */
package com.jallarel.wangxin.model.news;

import com.jallarel.wangxin.model.home.ArticleBean;

import java.util.List;

/**
 * 描述：发现-新闻列表（分页）
 */
public class FindNewsModel {

    private int pageTotals;
    private List<ArticleBean> articles;

    public int getPageTotals() {
        return pageTotals;
    }

    public List<ArticleBean> getArticles() {
        return articles;
    }
}
