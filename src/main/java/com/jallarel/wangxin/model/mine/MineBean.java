/*
 * Pairs a display name with an image resource id; the constructor sets both, and both are then
 * read through getters only.
 */
package com.jallarel.wangxin.model.mine;

/**
 * 本地图文条目（名称 + 图标资源），用于“我的”页横向入口和分享面板
 */
public class MineBean {

    private String name;
    private int mipmap;

    public MineBean(String name, int mipmap) {
        this.name = name;
        this.mipmap = mipmap;
    }

    public String getName() {
        return name;
    }

    public int getMipmap() {
        return mipmap;
    }
}
