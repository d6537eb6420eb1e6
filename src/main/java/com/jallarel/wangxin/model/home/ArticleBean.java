/*
 * A read-only holder of seven article fields, exposed through getters with no setters. All of them
 * are Strings, including views and create_time, so any number or date parsing falls to the code
 * that shows them.
 */
package com.jallarel.wangxin.model.home;

/**
 * 资讯文章（首页文章列表和发现页新闻列表共用）
 */
public class ArticleBean {

    private String title;
    private String category_name;
    private String description;
    private String views;
    private String create_time;
    private String thumb;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getDescription() {
        return description;
    }

    public String getViews() {
        return views;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
