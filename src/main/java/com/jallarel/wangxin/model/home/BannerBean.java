/*
 * Holds two String fields with getters and no setters. Either one is null when never filled.
 */
package com.jallarel.wangxin.model.home;

/**
 * 首页横幅：img 图片地址，jump_url 点击后打开的页面
 */
public class BannerBean {

    private String img;
    private String jump_url;

    public String getImg() {
        return img;
    }

    public String getJump_url() {
        return jump_url;
    }
}
