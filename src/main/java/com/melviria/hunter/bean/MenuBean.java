/*
 * Holds one grid entry built from a local icon and a name. iconUrl and tip have getters but no
 * setter or constructor argument, so within this class they stay null and 0.
 */
package com.melviria.hunter.bean;

/**
 * 「我的」页的一个入口格子：本地图标或网络图标、名称和角标数。
 */
public class MenuBean {
    private int iconRes;
    private String iconUrl;
    private String name;
    private int tip;//角标数，0不显示

    public MenuBean(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getTip() {
        return tip;
    }
}
