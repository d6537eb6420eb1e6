/*
 * Groups one BannerBean, three lists of CategoryBean and one list of ArticleBean behind getters
 * and setters. Lists are stored and returned as the same references, so changes made through a
 * getter's result show in the model; any field never set stays null.
 */
package com.jallarel.wangxin.model.home;

import java.util.List;

public class HomePageModel {

    private BannerBean banner;
    /**
     * The three CategoryBean lists share one element type and differ only by which field holds
     * them.
     */
    private List<CategoryBean> swiperCategorys;
    private List<CategoryBean> hotCategorys;
    private List<CategoryBean> recommendCategorys;
    private List<ArticleBean> article;


    public List<CategoryBean> getRecommendCategorys() {
        return recommendCategorys;
    }

    public void setRecommendCategorys(List<CategoryBean> recommendCategorys) {
        this.recommendCategorys = recommendCategorys;
    }

    public List<CategoryBean> getHotCategorys() {
        return hotCategorys;
    }

    public void setHotCategorys(List<CategoryBean> hotCategorys) {
        this.hotCategorys = hotCategorys;
    }

    public List<CategoryBean> getSwiperCategorys() {
        return swiperCategorys;
    }

    public void setSwiperCategorys(List<CategoryBean> swiperCategorys) {
        this.swiperCategorys = swiperCategorys;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }
}
