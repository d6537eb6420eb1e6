/*
 * Carries the Mine page's menu list; every Menu field is a string that has only a getter.
 */
package com.jallarel.wangxin.model.mine;

import java.util.ArrayList;

/**
 * 描述：“我的”页面的菜单列表
 */
public class MenuModel {

    /**
     * Null until filled, so check it before iterating.
     */
    private ArrayList<Menu> menus;

    public ArrayList<Menu> getMenus() {
        return menus;
    }

    /**
     * 一个菜单项：type 为 "1" 时点击以网页打开 action 地址
     */
    public static class Menu {

        private String name;
        private String icon;
        private String type;
        private String action;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public String getAction() {
            return action;
        }
    }
}
